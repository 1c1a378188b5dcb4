/*
 * Callback with two outcomes: connected, with a GpsTask.GpsData, or timed out.
 */
package com.braterio.shebao.function.guide.view;

public abstract interface GpsTaskCallBack {

	public abstract void gpsConnected(GpsTask.GpsData gpsData);

	public abstract void gpsConnectedTimeOut();
}
