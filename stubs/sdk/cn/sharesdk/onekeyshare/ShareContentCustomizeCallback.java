/* Stand-in for ShareSDK's OnekeyShare customise callback (proprietary SDK, not the real one). */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
