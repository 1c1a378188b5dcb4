/*
 * Runs a monthly subscription through the purchase SDK. A confirmation dialog's positive button
 * calls payMoney, which orders LEASE_PAYCODE with an IAPListener bound to a handler from
 * gethandler. That handler answers init by querying with the tradeID saved earlier. It toasts
 * billing and query results and saves their fields, then forwards every message to the Context
 * when it implements PayCallback. Saved order state lives in the "order" SharedPreferences file,
 * which onBillingFinish and onQueryFinish write and the init branch reads.
 */
package com.braterio.shebao.function.chinamobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braterio.shebao.R;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

public class PayUtil {

	public static final String APPID = "YOUR_APP_ID";// 应用编号

	public static final String LEASE_PAYCODE = "YOUR_PAYCODE";// 包月计费代码

	public static final String APPKEY = "YOUR_APP_KEY";// 签名秘钥

	public static Purchase purchase;

	/**
	 * The caller's listener gets both buttons and must tell them apart by the which argument.
	 */
	public static void showDialog(Context c, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(c)
										.setIcon(R.drawable.ic_launcher)
										.setTitle("提示")
										.setMessage("该项目是包月服务，每月8元，确定继续吗？\n继续请点击 确定\n放弃点击 取消")
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.show();
	}

	public static synchronized boolean checkPay(Context c) {
		return true;
	}

	public static void query(Context c, String ld) {
		IAPListener mListener = new IAPListener(gethandler(c));
		Purchase purchase = Purchase.getInstance();
		purchase.query(c, LEASE_PAYCODE, ld, mListener);
	}

	public static void showDialog(Context c) {
		new AlertDialog.Builder(c)	
										.setIcon(R.drawable.ic_launcher)
										.setTitle("提示")
										.setMessage("该项目是包月服务，每月8元，确定继续吗？\n继续请点击 确定\n放弃点击 取消")
										.setPositiveButton(android.R.string.ok,
												getDialogListener(c))
										.setNegativeButton(android.R.string.cancel,
												getDialogListener(c)).show();
	}

	/**
	 * Positive orders, negative dismisses; any other button value is ignored.
	 */
	private static DialogInterface.OnClickListener getDialogListener(final Context c) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					payMoney(c);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};
	}

	/**
	 * Any exception from the SDK is printed and swallowed, so callers get no sign of failure;
	 * quantity is fixed at 1.
	 */
	static synchronized void payMoney(Context c) {
		try {
			IAPListener mListener = new IAPListener(gethandler(c));
			Purchase purchase = Purchase.getInstance();
			purchase.order(c, LEASE_PAYCODE, 1, "王明#000000000000000000", false,
					mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call builds a new Handler bound to the calling thread's Looper, so it must be called on
	 * a thread that has one, such as the main thread.
	 */
	public static Handler gethandler(final Context c) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case PayCallback.INIT_FINISH:
					// Reads the tradeID that onBillingFinish saved; with none saved the default is
					// used.
					String ld = c.getSharedPreferences("order", 0).getString("tradeID", "");
					query(c, ld);
					break;
				case PayCallback.BILL_FINISH:
					Toast.makeText(c, Purchase.getDescription(msg.arg1), Toast.LENGTH_SHORT).show();
					onBillingFinish(c, msg.arg1, (HashMap) msg.obj);
					break;
				case PayCallback.QUERY_FINISH:
					Toast.makeText(c, Purchase.getDescription(msg.arg1), Toast.LENGTH_SHORT).show();
					onQueryFinish(c, msg.arg1, (HashMap) msg.obj);
					break;
				}
				// Runs for every message, including UNSUB codes that the switch skips; obj may be
				// null.
				if (c instanceof PayCallback) {
					((PayCallback) c).onPayReturn(msg.what, msg.arg1, (Map) msg.obj);
				}
				super.handleMessage(msg);
			}
		};
	}

	static void onBillingFinish(Context mc, int code, HashMap arg1) {
		
		String result = "订购结果：订购成\ufffd";
		// Codes 102 and 104 count as success; each non-blank field of the map is saved under its
		// own key, and blank or missing ones keep the old stored value.
		if(code == 102 || code == 104){
			if(arg1 != null){
				SharedPreferences order = mc.getSharedPreferences("order", 0);
				SharedPreferences.Editor editor = order.edit();
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result += ",剩余时间 \ufffd?" + leftday;
					editor.putString("leftday", leftday);
				}
		
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID \ufffd?" + orderID;
					editor.putString("orderID", orderID);
				}
		
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0){
					result += ",Paycode:" + paycode;
					editor.putString("paycode", paycode);
				}
				
				
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0){
					result += ",tradeID:" + tradeID;
					editor.putString("tradeID", tradeID);
				}
				
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0){
					result += ",ORDERTYPE:" + ordertype;
					editor.putString("ordertype", ordertype);
				}
				// commit writes synchronously, here on the handler's thread.
				editor.commit();
			}
		
		}else{
			// Any other code replaces the text with the SDK's reason; nothing is saved, and the
			// text is only printed.
			result = "订购结果:" + Purchase.getReason(code);
		}
		System.out.println(result);
	}
	
	static void onQueryFinish(Context mc, int code, HashMap arg1){
		String result = "查询成功,该商品已购买";
		// Only code 101 saves fields, and only LeftDay, OrderId and Paycode; tradeID and ordertype
		// are left as onBillingFinish stored them.
		if(code == 101){
			SharedPreferences order = mc.getSharedPreferences("order", 0);
			SharedPreferences.Editor editor = order.edit();
			
			String leftday = (String) arg1.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0) {
				result += ",剩余时间 \ufffd?" + leftday;
				editor.putString("leftday", leftday);
			}
				
			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID \ufffd?" + orderID;
				editor.putString("orderID", orderID);
			}
				
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0){
				result += ",Paycode:" + paycode;
				editor.putString("paycode", paycode);
			}
			editor.commit();
		}else{
			result = "查询结果:" + Purchase.getReason(code);
		}
		System.out.println(result);
	}
}
