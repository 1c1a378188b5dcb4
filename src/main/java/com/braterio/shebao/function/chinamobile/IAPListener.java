/*
 * Turns purchase SDK callbacks into Messages for a Handler. Each callback clears the static isbusy
 * flag, then, if a Handler was given, sends a Message whose what is a PayCallback code. Init,
 * billing, query and unsubscribe results carry the status code in arg1, and billing and query also
 * pass the SDK's HashMap in obj. The four apply and download hooks all send UNSUB_OTHER with no
 * code.
 */
package com.braterio.shebao.function.chinamobile;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	Handler callback;

	private final String TAG = "IAPListener";

	/**
	 * Shared by every instance; each callback sets it to false and nothing in this class sets it
	 * true.
	 */
	public static boolean isbusy = false;

	/**
	 * A null Handler is allowed: callbacks then only clear isbusy and, for some, log or print.
	 */
	public IAPListener(Handler call) {
		this.callback = call;
	}

	@Override
	public void onAfterApply() {
		isbusy = false;
		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.UNSUB_OTHER;
			callback.sendMessage(msg);
		}
	}

	@Override
	public void onAfterDownload() {
		isbusy = false;
		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.UNSUB_OTHER;
			callback.sendMessage(msg);
		}
	}

	@Override
	public void onBeforeApply() {
		isbusy = false;

		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.UNSUB_OTHER;
			callback.sendMessage(msg);
		}
	}

	@Override
	public void onBeforeDownload() {
		isbusy = false;
		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.UNSUB_OTHER;
			callback.sendMessage(msg);
		}
	}

	@Override
	public void onInitFinish(int code) {
		isbusy = false;
		Log.d(TAG, "Init finish, status code = " + code);

		String result = "初始化结果：" + Purchase.getReason(code);

		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.INIT_FINISH;
			msg.arg1 = code;
			callback.sendMessage(msg);
		}
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		isbusy = false;
		Log.d(TAG, "license finish, status code = " + code);

		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.BILL_FINISH;
			msg.arg1 = code;
			// The map is handed to the Handler as the same reference, not a copy.
			msg.obj = arg1;
			callback.sendMessage(msg);

		}
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		isbusy = false;
		Log.d(TAG, "license finish, status code = " + code);

		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.QUERY_FINISH;
			msg.arg1 = code;
			msg.obj = arg1;
			callback.sendMessage(msg);
			
		}

	}

	@Override
	public void onUnsubscribeFinish(int code) {
		isbusy = false;

		String result = "查询结果：" + Purchase.getReason(code);

		System.out.println(result);

		if (callback != null) {
			Message msg = new Message();
			msg.what = PayCallback.UNSUB_FINISH;
			msg.arg1 = code;
			callback.sendMessage(msg);
			
		}
	}

}
