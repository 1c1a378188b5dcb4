/*
 * Stand-in for ShareSDK's entry point (proprietary SDK, not the real one): no networking, no
 * accounts; it only hands out Platform objects by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
