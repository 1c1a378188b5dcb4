/*
 * Codes 10000 to 10004 match IAPListener's Message.what values; a Context implementing this gets
 * each message through onPayReturn.
 */
package com.braterio.shebao.pay.chinamobile;

import java.util.Map;

public interface PayCallback {
	int INIT_FINISH = 10000;
	int BILL_FINISH = INIT_FINISH + 1;
	int QUERY_FINISH = INIT_FINISH + 2;
	int UNSUB_FINISH = INIT_FINISH + 3;
	int UNSUB_OTHER = INIT_FINISH + 4;

	void onPayReturn(int type, int code, Map<String, Object> object);
}
