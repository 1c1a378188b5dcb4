/*
 * Holds the two push endpoint URLs that PullAPI requests with GET.
 */
package com.braterio.shebao.function.service;

public class CommonData {
	public final static String TuiSong = "http://server.example/push/android";
	public final static String TuiSongtime = "http://server.example/push/android_set";
}
