/* Stand-in for ShareSDK's Wechat platform (proprietary SDK, not the real one): its name and params. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}
}
