/*
 * Stand-in for Baidu push's PushManager (proprietary SDK, not the real one): no push service is
 * reached; the calls only log. No networking.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class PushManager {

	private static final String TAG = "PushManager(stand-in)";

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d(TAG, "startWork " + loginType);
	}

	public static void setTags(Context context, List<String> tags) {
		Log.d(TAG, "setTags " + tags);
	}

	public static void enableLbs(Context context) {
		Log.d(TAG, "enableLbs");
	}
}
