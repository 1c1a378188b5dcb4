/*
 * Stand-in for ShareSDK's Platform (proprietary SDK, not the real one). Sharing is not rebuilt:
 * share() sends nothing and ends at once in the listener's onComplete.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {

	static final int ACTION_SHARE = 9;

	public static class ShareParams {
		public String text;
	}

	final Context context;
	final String name;
	PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls onComplete at once on the caller's thread; the real ShareSDK calls back later from
	 * another thread.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
