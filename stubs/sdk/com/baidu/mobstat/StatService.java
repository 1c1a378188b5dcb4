/*
 * Stand-in for Baidu statistics' StatService (proprietary SDK, not the real one): events are
 * written to the log only. No networking.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Each call here only logs, and only after setDebugOn(true); Baidu's real StatService sends these
 * page and event reports to its statistics service.
 */
public class StatService {

	private static final String TAG = "StatService(stand-in)";
	private static boolean debug;

	public static void setDebugOn(boolean on) {
		debug = on;
	}

	public static void onResume(Context context) {
		log("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause", context.getClass().getSimpleName());
	}

	public static void onPageStart(Context context, String page) {
		log("onPageStart", page);
	}

	public static void onPageEnd(Context context, String page) {
		log("onPageEnd", page);
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		log("onEvent " + eventId, label);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		log("onEventStart " + eventId, label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		log("onEventEnd " + eventId, label);
	}

	private static void log(String what, String label) {
		if (debug) {
			Log.d(TAG, what + ": " + label);
		}
	}
}
