/*
 * Reports connectivity through Android system services, and each method returns a plain boolean
 * instead of letting runtime exceptions escape. NetworkAvailable needs an active, connected
 * network and answers true if the lookup throws. GprsNetworkAvailable only asks whether the active
 * network of any type is available and answers false on failure. WifiNetworkAvailable needs Wi-Fi
 * enabled and a nonzero IP address.
 */
package com.braterio.shebao.tool.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 用来判断网络状态
 */
public class Gprs {
	/**
	 * 检查网络状态
	 */
	public static boolean NetworkAvailable(Context context) {
		// Starting at true is what makes a thrown lookup report a network.
		boolean result = true;
		try {
			ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cmg.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.isRoaming()) {
					result = true;
				} else {
					result = true;
				}
			} else {
				result = false;
			}
		} catch (NullPointerException e) {
			// result keeps its current value
		} catch (RuntimeException e) {
			// result keeps its current value
		}
		return result;
	}

	/**
	 * 检查GPRS网络状态
	 */
	public static boolean GprsNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cmg = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cmg != null) {
				NetworkInfo info = cmg.getActiveNetworkInfo();

				// isAvailable is checked here rather than isConnected, so a network that is
				// available but still connecting counts as true.
				if (info != null && info.isAvailable()) {
					result = true;
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			result = false;
		} catch (RuntimeException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 检查Wifi网络状态
	 */
	public static boolean WifiNetworkAvailable(Context context) {
		boolean result = false;
		try {
			WifiManager mWifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
			// A missing connection info counts as address 0, so Wi-Fi that is switched on but has
			// no address reports false.
			int ipAddress = mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();
			if (mWifiManager.isWifiEnabled() && ipAddress != 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
