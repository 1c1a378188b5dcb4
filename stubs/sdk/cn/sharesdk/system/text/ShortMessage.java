/* Stand-in for ShareSDK's ShortMessage (SMS) platform (proprietary SDK, not the real one). */
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage {

	public static final String NAME = "ShortMessage";

	public static class ShareParams extends Platform.ShareParams {
		public String address;
	}
}
