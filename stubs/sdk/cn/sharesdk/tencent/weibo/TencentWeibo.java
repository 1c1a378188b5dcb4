/* Stand-in for ShareSDK's TencentWeibo platform (proprietary SDK, not the real one): its name and params. */
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo {

	public static final String NAME = "TencentWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
