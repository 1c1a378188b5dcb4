/*
 * Stand-in for Baidu push's PushSettings (proprietary SDK, not the real one). No networking.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	static boolean debug;

	public static void enableDebugMode(Context context, boolean on) {
		debug = on;
	}
}
