/*
 * Stand-in for Baidu Frontia's FrontiaApplication (proprietary SDK, not the real one): a plain
 * Application the app's SheBaoApp extends. No networking.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
