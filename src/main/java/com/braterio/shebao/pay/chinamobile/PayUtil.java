/*
 * Starts subscription queries and orders through the purchase SDK and handles their results. query
 * and payMoney each wrap a Handler from gethandler in a new IAPListener, so each result comes back
 * as a message bound to the calling Context. The handler sends billing results to onBillingFinish
 * and query results to onQueryFinish, which save the returned order fields into the "order"
 * SharedPreferences. It then passes every message on to the Context if that Context implements
 * PayCallback.
 */
package com.braterio.shebao.pay.chinamobile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.util.Base64;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

public class PayUtil {
	/**
	 * APPID：应用ID
	 */
	public static final String APPID = "YOUR_APP_ID";
	/**
	 * APPKEY：应用秘钥
	 */
	public static final String APPKEY = "YOUR_APP_KEY";

	/**
	 * LEASE_PAYCODE :包月
	 */
	public static final String LEASE_PAYCODE = "30000626601001";

	/**
	 * Matches payItemsCode by index, so both arrays must keep the same order and length.
	 */
	public static final String[] payItemsName = { "订购一个月", "订购半年", "订购两年" };

	public static final String[] payItemsCode = { "30000626601001", "30000626601002", "30000626601003" };

	public static Purchase purchase;

	/**
	 * 查询当前用户是否已经订购了月租业务
	 */
	public static void query(Context c, String ld) {
		IAPListener mListener;
		mListener = new IAPListener(gethandler(c));
		Purchase purchase = Purchase.getInstance();
		purchase.query(c, LEASE_PAYCODE, ld, mListener);
	}

	/**
	 * 订购业务(which表示订购的商品序号，name与snid经Base64编码后作为计费回执，IAPListener是购买结果回调接口)
	 */
	public static void payMoney(Context c, int which, String name, String snid) {
		try {
			IAPListener mListener;
			mListener = new IAPListener(gethandler(c));
			Purchase purchase = Purchase.getInstance();
			// which must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException, the
			// catch below prints it, and no order is placed.
			String paycode = payItemsCode[which];

			// The receipt is name and snid joined by '#' and then Base64-encoded, so name "a" with
			// snid "7" becomes the encoding of "a#7".
			String date = Base64.encode((name + "#" + snid).getBytes());
			// Orders quantity 1 of the chosen paycode; the outcome arrives later through mListener
			// as a 10001 message.
			purchase.order(c, paycode, 1, date, false, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Handler gethandler(final Context c) {
		// The no-argument Handler binds to the calling thread's Looper, so gethandler must run on
		// a thread that has one, and handleMessage runs on that thread.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000: // 表示应用初始化结果通知消息
					SharedPreferences sp = c.getSharedPreferences("order", Activity.MODE_PRIVATE);
					sp.getString("tradeID", "");
					break;
				case 10001: // 表示计费结果通知消息
					onBillingFinish(c, msg.arg1, (HashMap) msg.obj);
					break;
				case 10002: // 用户是否订购计费信息
					onQueryFinish(c, msg.arg1, (HashMap) msg.obj);
					break;
				}
				// Runs for every code, including 10003 and 10004, which have no case above; obj is
				// the SDK map for 10001 and 10002 and null for the others.
				if (c instanceof PayCallback)
					((PayCallback) c).onPayReturn(msg.what, msg.arg1, (Map<String, Object>) msg.obj);
				super.handleMessage(msg);
			}
		};
	}

	static int selecIndex;
	static DialogInterface.OnClickListener dialogListener;

	/**
	 * Any code other than 102 or 104 only toasts the SDK's reason text. On success with a non-null
	 * map, it sets SheBaoApp.ispay, saves each non-blank field (LeftDay, OrderId, Paycode,
	 * TradeID, OrderType) into "order", and finishes the Context. On success with a null map, it
	 * only prints the result.
	 */
	static void onBillingFinish(Context mc, int code, HashMap arg1) {

		String result = "订购结果：订购成\ufffd";
		// 102、104 表示订购成功
		if (code != 102 && code != 104) {
			result = "订购结果:" + Purchase.getReason(code);
			Toast.makeText(mc, result, Toast.LENGTH_SHORT).show();
		} else if (arg1 != null) {
			SheBaoApp.ispay = true;
			SharedPreferences sp = mc.getSharedPreferences("order", Activity.MODE_PRIVATE);
			SharedPreferences.Editor sped = sp.edit();

			// 保存订购信息
			String LeftDay = (String) arg1.get("LeftDay");
			if (null != LeftDay && LeftDay.trim().length() != 0) {
				result += "," + "剩余时间 \ufffd?" + LeftDay;
				sped.putString("leftday", LeftDay);
			}
			String OrderId = (String) arg1.get("OrderId");
			if (null != OrderId && OrderId.trim().length() != 0) {
				result += "," + "OrderID \ufffd?" + OrderId;
				sped.putString("orderID", OrderId);
			}
			String Paycode = (String) arg1.get("Paycode");
			if (null != Paycode && Paycode.trim().length() != 0) {
				result += "," + "Paycode:" + Paycode;
				sped.putString("paycode", Paycode);
			}
			String TradeID = (String) arg1.get("TradeID");
			if (null != TradeID && TradeID.trim().length() != 0) {
				result += "," + "tradeID:" + TradeID;
				sped.putString("tradeID", TradeID);
			}
			String ORDERTYPE = (String) arg1.get("OrderType");
			if (null != ORDERTYPE && ORDERTYPE.trim().length() != 0) {
				result += "," + "ORDERTYPE:" + ORDERTYPE;
				sped.putString("ordertype", ORDERTYPE);
			}
			// 提交保存信息
			sped.commit();
			// The Context must be an Activity, because this branch casts it in order to finish it.
			if (SheBaoApp.ispay) {
				Toast.makeText(mc, "支付成功，请继续", Toast.LENGTH_SHORT).show();
				((Activity) mc).finish();
			}
		}
		System.out.println(result);

	}

	/**
	 * Only code 101 saves data, and it reads arg1 directly, so that path expects the SDK to pass a
	 * map. Unlike billing, it stores no TradeID or OrderType and leaves ispay unchanged.
	 */
	static void onQueryFinish(Context mc, int code, HashMap arg1) {
		String result = "查询成功,该商品已购买";
		// 101 表示查询成功
		if (code == 101) {
			SharedPreferences sp = mc.getSharedPreferences("order", Activity.MODE_PRIVATE);
			SharedPreferences.Editor sped = sp.edit();

			// 保存订购信息
			String LeftDay = (String) arg1.get("LeftDay");
			if (null != LeftDay && LeftDay.trim().length() != 0) {
				result += "," + "剩余时间 \ufffd?" + LeftDay;
				sped.putString("leftday", LeftDay);
			}
			String OrderId = (String) arg1.get("OrderId");
			if (null != OrderId && OrderId.trim().length() != 0) {
				result += "," + "OrderID \ufffd?" + OrderId;
				sped.putString("orderID", OrderId);
			}
			String Paycode = (String) arg1.get("Paycode");
			if (null != Paycode && Paycode.trim().length() != 0) {
				result += "," + "Paycode:" + Paycode;
				sped.putString("paycode", Paycode);
			}

			// 提交保存信息
			sped.commit();
		} else {
			result = "查询结果:" + Purchase.getReason(code);
		}
		System.out.println(result);
	}

}
