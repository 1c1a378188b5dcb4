/* Stand-in for ShareSDK's SinaWeibo platform (proprietary SDK, not the real one): its name and params. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
