/*
 * Stand-in for the app's Alipay payment (the Alipay SDK is proprietary; billing is not rebuilt).
 * No networking and no payment: every Pay answers NOT PAID and the screen is told so, unless a
 * test has called setPaid(true) itself; then it ends as PayUtil ends a paid order.
 */
package com.braterio.shebao.pay.aliplay;

import android.app.Activity;
import android.widget.Toast;

import com.braterio.shebao.SheBaoApp;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

@EBean(scope = Scope.Singleton)
public class AliplaySdk {

	private static boolean paid;

	/** For tests only: the answer Pay gives from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** level: 0 one month, 1 half a year, 2 two years (as PayUtil.payItemsName) */
	public void Pay(Activity activity, int level, String name, String snid) {
		if (!paid) {
			Toast.makeText(activity, "支付宝支付结果：未支付", Toast.LENGTH_SHORT).show();
			return;
		}
		SheBaoApp.ispay = true;
		Toast.makeText(activity, "支付成功，请继续", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
