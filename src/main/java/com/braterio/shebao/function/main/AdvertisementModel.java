/*
 * Read-only pair of strings for one advertisement; the class has only getters, no setters.
 */
package com.braterio.shebao.function.main;

/**
 * 广告
 */
public class AdvertisementModel {
	private String pic_url;// 图片地址
	private String web_url;// 点击打开的网页

	public String getPic_url() {
		return pic_url;
	}

	public String getWeb_url() {
		return web_url;
	}
}
