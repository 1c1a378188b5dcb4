/*
 * Contract for getting an MLocation by APN or WiFi; either call may throw.
 */
package com.braterio.shebao.function.guide.view;

/**
 * 通过基站(APN)或WIFI网络定位
 */
public interface IAddressTask {

	MLocation doApnPost() throws Exception;

	MLocation doWifiPost() throws Exception;

	/** 定位结果 */
	public static class MLocation {
		public double Latitude;
		public double Longitude;
	}
}
