/*
 * Stand-in for Baidu push's PushConstants (proprietary SDK, not the real one): the constant the
 * app names. No networking.
 */
package com.baidu.android.pushservice;

public class PushConstants {

	/** log in to the push service with the app's API key */
	public static final int LOGIN_TYPE_API_KEY = 0;
}
