/*
 * Message codes that IAPListener sends and PayUtil's handler dispatches, and the hook an
 * implementing Context receives for each message.
 */
package com.braterio.shebao.function.chinamobile;

import java.util.Map;

public interface PayCallback {
	public static final int INIT_FINISH = 10000;

	public static final int BILL_FINISH = 10001;

	public static final int QUERY_FINISH = 10002;

	public static final int UNSUB_FINISH = 10003;

	public static final int UNSUB_OTHER = 10004;
	
	void onPayReturn(int type, int code, Map<String, Object> obj);
}
