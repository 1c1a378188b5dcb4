/*
 * Holds only GpsData, a plain latitude and longitude pair.
 */
package com.braterio.shebao.function.guide.view;

/**
 * GPS定位任务，结果交给GpsTaskCallBack
 */
public class GpsTask {

	public static class GpsData {
		public double latitude;
		public double longitude;
	}
}
