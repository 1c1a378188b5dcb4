/*
 * Resolves a position from the system network provider's last cached fix. The APN and WiFi entry
 * points both go through the same locate call, which copies latitude and longitude into an
 * MLocation.
 */
package com.braterio.shebao.function.guide.view;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 网络定位：postType 0 为基站(APN)，1 为WIFI；取系统网络定位的最近位置，没有则返回null
 */
public class AddressTask implements IAddressTask {

	private final Context context;
	private final int postType;

	public AddressTask(Context context, int postType) {
		this.context = context;
		this.postType = postType;
	}

	@Override
	public MLocation doApnPost() throws Exception {
		return locate();
	}

	@Override
	public MLocation doWifiPost() throws Exception {
		return locate();
	}

	private MLocation locate() throws Exception {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// No cached network fix means null rather than an exception; no new fix is requested here.
		if (location == null) {
			return null;
		}
		MLocation m = new MLocation();
		m.Latitude = location.getLatitude();
		m.Longitude = location.getLongitude();
		return m;
	}
}
