/*
 * Installs a process-wide handler for uncaught exceptions and holds the session values shared
 * across screens in static fields: sn_id, is_pay, times and user_name. Welcome fills sn_id and
 * user_name at startup from stored preferences, and other code reads them through the static
 * getters. These values live only in memory, so each new process starts again from the defaults.
 * HOST and LESHAN_HOST end with "/", so callers such as CommonData append paths that have no
 * leading slash.
 */
package com.braterio.shebao.function;

import android.app.Application;
import android.util.Log;

/**
 * 共有文件
 */
public class PublicFile extends Application {

	public static final String HOST = "http://server.example/";
	public static final String LESHAN_HOST = "http://appserver.example:20001/shebao_server/";

	// 当前用户的sn_id
	private static String sn_id = "";

	/**
	 * Kept as a string that defaults to "0", not as a boolean, so callers compare it as text.
	 */
	private static String is_pay = "0";

	private static String times = "0";

	private static String user_name = "";

	@Override
	public void onCreate() {
		// 捕获程序未处理异常
		final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// The previous default handler is captured before it is replaced, so the new handler can
		// log the exception and then pass it on, which keeps the platform's normal crash
		// behaviour. If no handler existed before, the exception is only logged.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.w("undefind exception", "未知异常", ex);
				if (old != null) {
					old.uncaughtException(thread, ex);
				}
			}
		});
		super.onCreate();
	}

	public static String getTimes() {
		return times;
	}

	public static void setTimes(String times) {
		PublicFile.times = times;
	}

	public static String getIs_pay() {
		return is_pay;
	}

	public static void setIs_pay(String is_pay) {
		PublicFile.is_pay = is_pay;
	}

	public static String getSn_id() {
		return sn_id;
	}

	public static void setSn_id(String sn_id) {
		PublicFile.sn_id = sn_id;
	}

	public static String getUser_name() {
		return user_name;
	}

	public static void setUser_name(String user_name) {
		PublicFile.user_name = user_name;
	}

}
