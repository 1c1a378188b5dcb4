/*
 * Turns a tapped push notification into an activity launch for the matching inbox detail screen.
 */
package com.braterio.shebao.function.push;

import android.content.Context;
import android.content.Intent;

import com.braterio.shebao.function.inbox.view.InboxEnquireDetailsActivity;
import com.braterio.shebao.function.inbox.view.InboxPolicyDetailsActivity;

/**
 * 点击推送通知后进入对应的业务界面
 */
public class NotifyManager {

	/**
	 * @param type 1 非问答通知（政策等），2 问答通知
	 * @param id 消息id
	 */
	public static void intentNotifacion(Context context, int type, String id) {
		Intent intent;
		// Only 2 is special: every other type, not just 1, opens the policy detail screen with
		// type fixed to 1.
		if (type == 2) {
			intent = new Intent(context, InboxEnquireDetailsActivity.class);
			intent.putExtra("wendaid", id);
		} else {
			intent = new Intent(context, InboxPolicyDetailsActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("id", id);
		}
		context.startActivity(intent);
	}
}
