/*
 * Stand-in for China Mobile MM billing's Purchase (proprietary SDK, not the real one). No
 * networking and no payment: every order and query answers NOT PAID (code 401) unless a test has
 * called setPaid(true) itself. Codes as the app reads them: 100 init done, 101 query "bought",
 * 102 order done; the map carries LeftDay, OrderId, Paycode, TradeID, OrderType.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;

	private static Purchase instance;
	private static boolean paid;

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: the answer orders and queries give from now on. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void clearCache(Context context) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		if (listener != null) {
			listener.onInitFinish(INIT_OK);
		}
	}

	public void query(Context context, String paycode, String tradeId, OnPurchaseListener listener) {
		if (listener != null) {
			listener.onQueryFinish(paid ? QUERY_OK : NOT_PAID, paid ? receipt(paycode) : null);
		}
	}

	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		order(context, paycode, count, "", false, listener);
	}

	public void order(Context context, String paycode, int count, String userData, boolean nextCycle,
			OnPurchaseListener listener) {
		if (listener != null) {
			listener.onBillingFinish(paid ? ORDER_OK : NOT_PAID, paid ? receipt(paycode) : null);
		}
	}

	private static HashMap<String, String> receipt(String paycode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("LeftDay", "30");
		map.put("OrderId", "ORDER" + System.currentTimeMillis());
		map.put("Paycode", paycode);
		map.put("TradeID", "TRADE" + System.currentTimeMillis());
		map.put("OrderType", "1");
		return map;
	}

	public static String getReason(int code) {
		return getDescription(code);
	}

	public static String getDescription(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case QUERY_OK:
			return "已订购";
		case ORDER_OK:
			return "订购成功";
		case NOT_PAID:
			return "未订购";
		default:
			return "错误码 " + code;
		}
	}
}
