/*
 * Reads the push switch as an int from the private "push" preferences file and returns whatever is
 * stored, including values other than 0 and 1.
 */
package com.braterio.shebao.function.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送设置
 */
public class PushUtils {

	/**
	 * 推送开关：0为推送，1为关闭（默认推送）
	 */
	public static int getPushConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		return sp.getInt("push_config", 0);
	}
}
