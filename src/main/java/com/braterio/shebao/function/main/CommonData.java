/*
 * Holds one public static constant: the address of the advertisement JSON feed.
 */
package com.braterio.shebao.function.main;

public class CommonData {

		//开始界面广告
		public static final String SYAD="http://server.example/adv_json";

}
