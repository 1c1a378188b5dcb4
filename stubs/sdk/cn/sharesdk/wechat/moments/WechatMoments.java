/* Stand-in for ShareSDK's WechatMoments platform (proprietary SDK, not the real one): its name and params. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {

	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}
}
