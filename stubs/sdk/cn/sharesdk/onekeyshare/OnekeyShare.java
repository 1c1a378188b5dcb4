/*
 * Stand-in for ShareSDK's OnekeyShare menu (proprietary SDK, not the real one): show() opens a
 * plain dialog listing the platforms; picking one runs the customise callback and then the
 * platform's share, which ends in the callback's onComplete. Nothing is sent anywhere.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

	static final String[] NAMES = { SinaWeibo.NAME, TencentWeibo.NAME, Wechat.NAME, WechatMoments.NAME,
			ShortMessage.NAME };
	static final String[] LABELS = { "新浪微博", "腾讯微博", "微信好友", "微信朋友圈", "短信" };

	String text;
	PlatformActionListener callback;
	ShareContentCustomizeCallback customizeCallback;

	public void setNotification(int icon, String title) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setAddress(String address) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(final Context context) {
		new AlertDialog.Builder(context).setTitle("分享")
				.setItems(LABELS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Platform p = ShareSDK.getPlatform(context, NAMES[which]);
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.text = text;
						if (customizeCallback != null) {
							customizeCallback.onShare(p, sp);
						}
						p.setPlatformActionListener(callback);
						p.share(sp);
					}
				}).show();
	}
}
