/*
 * Turns purchase SDK callbacks into Android Handler messages. Each callback clears the shared
 * isbusy flag and, if a Handler was given, posts a Message whose what matches a PayCallback
 * constant: 10000 for init, 10001 for billing, 10002 for query, 10003 for unsubscribe, and 10004
 * for the four apply/download hooks. The result code goes in arg1 and the SDK's map in obj, so the
 * Handler acts on its own thread.
 */
package com.braterio.shebao.pay.chinamobile;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG = "IAPListener";

	/**
	 * Static, so one flag is shared by every listener instance; each callback here resets it to
	 * false.
	 */
	public static boolean isbusy = false;
	/**
	 * May be null, in which case callbacks only reset isbusy and send nothing.
	 */
	Handler callback;

	public IAPListener(Handler h) {
		super();
		callback = h;

	}

	@Override
	public void onAfterApply() {
		isbusy = false;
		if (callback != null) {
			// All four apply/download hooks send the same code 10004 (UNSUB_OTHER), so a receiver
			// cannot tell them apart.
			Message m = new Message();
			m.what = 10004;
			callback.sendMessage(m);
		}
	}

	@Override
	public void onAfterDownload() {
		isbusy = false;
		if (callback != null) {
			Message m = new Message();
			m.what = 10004;
			callback.sendMessage(m);
		}
	}

	@Override
	public void onBeforeApply() {
		isbusy = false;
		if (callback != null) {
			Message m = new Message();
			m.what = 10004;
			callback.sendMessage(m);
		}
	}

	@Override
	public void onBeforeDownload() {
		isbusy = false;
		if (callback != null) {
			Message m = new Message();
			m.what = 10004;
			callback.sendMessage(m);
		}
	}

	@Override
	public void onInitFinish(int code) {
		isbusy = false;
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + Purchase.getReason(code);
		if (callback != null) {
			Message m = new Message();
			m.what = 10000;
			m.arg1 = code;
			callback.sendMessage(m);
		}

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		isbusy = false;
		Log.d(TAG, "license finish, status code = " + code);
		if (callback != null) {
			Message m = new Message();
			m.what = 10001;
			m.arg1 = code;
			// The SDK's HashMap is passed on unchanged; PayUtil's handler casts it back and reads
			// keys such as OrderId.
			m.obj = arg1;
			callback.sendMessage(m);
		}
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		isbusy = false;
		Log.d(TAG, "license finish, status code = " + code);
		if (callback != null) {
			Message m = new Message();
			m.what = 10002;
			m.arg1 = code;
			m.obj = arg1;
			callback.sendMessage(m);
		}

	}

	@Override
	public void onUnsubscribeFinish(int code) {
		isbusy = false;
		String result = "查询结果：" + Purchase.getReason(code);
		System.out.println(result);
		if (callback != null) {
			Message m = new Message();
			m.what = 10003;
			m.arg1 = code;
			callback.sendMessage(m);
		}

	}

}
