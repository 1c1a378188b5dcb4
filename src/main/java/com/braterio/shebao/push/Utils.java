/*
 * Static helpers over the default shared preferences and the application's manifest meta-data.
 * logStringCache is a public mutable string shared across the process.
 */
package com.braterio.shebao.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 百度推送的辅助方法：绑定标记、日志缓存和manifest中的meta-data
 */
public class Utils {

	public static String logStringCache = "";

	// 推送是否已绑定
	public static boolean hasBind(Context context) {
		// A missing flag reads as false, so a fresh install counts as not bound.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bind_flag", false);
	}

	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	// 获取manifest中application的meta-data值，如api_key
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares none, and a missing key also comes
			// back as null from getString.
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
