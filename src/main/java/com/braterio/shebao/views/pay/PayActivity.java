/*
 * Lets the user pay for one of three tiers through either the mobile-carrier purchase SDK or
 * Alipay, or share a text through the one-key share dialog. After the views are bound, initPay
 * registers the carrier SDK with a listener built on PayUtil's handler. Both pay paths get the
 * same tier index, app name and serial id. An SMS share is reported to the backend when its
 * content is prepared, and any other platform is reported when it completes. The report runs on a
 * background thread, and every toast is routed back to the UI thread.
 */
package com.braterio.shebao.views.pay;

import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.pay.aliplay.AliplaySdk_;
import com.braterio.shebao.pay.chinamobile.IAPListener;
import com.braterio.shebao.pay.chinamobile.PayUtil;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.Base64;
import com.braterio.shebao.views.BaseActivity;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

@EActivity(R.layout.activity_pay)
public class PayActivity extends BaseActivity {
	@RestService
	ShebaoServices services;

	@ViewById
	RadioGroup payGroup;

	/**
	 * Tier indexes passed to both pay SDKs: the first, second and third radio button of each
	 * provider map to 0, 1 and 2.
	 */
	private final int Level_1 = 0;
	private final int Level_2 = 1;
	private final int Level_3 = 2;

	@AfterViews
	void initPay() {
		Purchase purchase = Purchase.getInstance();
		IAPListener mListener = new IAPListener(PayUtil.gethandler(PayActivity.this));
		// An init failure is only printed, so the screen still opens and the pay buttons stay
		// usable.
		try {
			purchase.init(PayActivity.this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.request_pay)
	void pay() {
		StatService.onEvent(this, "btn_click", getTitle() + "-付款", 1);
		// With no button checked the id is -1, which matches no case, so the click only records
		// the stats event.
		int id = payGroup.getCheckedRadioButtonId();
		switch (id) {
		case R.id.p_china_mobile_1:
			PayUtil.payMoney(PayActivity.this, Level_1, SheBaoApp.Name, SheBaoApp.Sn_id);
			break;
		case R.id.p_china_mobile_2:
			PayUtil.payMoney(PayActivity.this, Level_2, SheBaoApp.Name, SheBaoApp.Sn_id);
			break;
		case R.id.p_china_mobile_3:
			PayUtil.payMoney(PayActivity.this, Level_3, SheBaoApp.Name, SheBaoApp.Sn_id);
			break;
		case R.id.p_alipay_1:
			AliplaySdk_.getInstance_(PayActivity.this).Pay(PayActivity.this, Level_1, SheBaoApp.Name, SheBaoApp.Sn_id);
			break;
		case R.id.p_alipay_2:
			AliplaySdk_.getInstance_(PayActivity.this).Pay(PayActivity.this, Level_2, SheBaoApp.Name, SheBaoApp.Sn_id);
			break;
		case R.id.p_alipay_3:
			AliplaySdk_.getInstance_(PayActivity.this).Pay(PayActivity.this, Level_3, SheBaoApp.Name, SheBaoApp.Sn_id);
			break;
		}
	}

	@Click(R.id.request_share)
	void share() {
		StatService.onEvent(this, "btn_click", getTitle() + "-分享", 1);
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// The shared text is the share_context string followed by the Base64 of the serial id's
		// bytes in the platform default charset.
		String text = getString(R.string.share_context) + Base64.encode(SheBaoApp.Sn_id.getBytes());
		oks.setText(text);
		oks.setAddress("");
		oks.setCallback(getShareListener());
		/** 提供一种便捷的途径，用于处理各平台在分享时内容的差异化编辑 */
		oks.setShareContentCustomizeCallback(getShareCong());
		oks.show(this);
	}

	private ShareContentCustomizeCallback getShareCong() {
		return new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// Only the SMS platform is reported at this point; onComplete skips SMS, so each
				// platform calls shareSuccess from just one of the two callbacks.
				if (platform.getName().equals(ShortMessage.NAME)) {
					shareSuccess();
				}
			}
		};
	}

	private PlatformActionListener getShareListener() {
		return new PlatformActionListener() {
			@Override
			public void onError(Platform platform, int errorCode, Throwable e) {
				Log.w("分享错误", e);
				showMsg("分享失败");
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
				// An SMS share was already reported from the customise callback.
				if (!platform.getName().equals(ShortMessage.NAME)) shareSuccess();
				// The success toast is shown for every platform, SMS included.
				showMsg("分享成功");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				// A cancelled share gets only a toast and is never reported to the backend.
				showMsg("取消分享");
			}
		};
	}

	/**
	 * Routed to the UI thread so the share callbacks and background code can call it from any
	 * thread.
	 */
	@UiThread
	void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Background
	void shareSuccess() {
		// The start and end events bracket the backend call so the stats service can time it; the
		// loadDoTask result is not read.
		StatService.onEventStart(this, "request_interface", getTitle() + "-分享成功");
		services.loadDoTask(SheBaoApp.Sn_id, SheBaoApp.Name);
		StatService.onEventEnd(this, "request_interface", getTitle() + "-分享成功");
	}
}
