/*
 * Declares one GET call to the advertisement path under a fixed server root, with the response
 * delivered as a plain String.
 */
package com.braterio.shebao.serves;

import com.googlecode.androidannotations.annotations.rest.Get;
import com.googlecode.androidannotations.annotations.rest.Rest;

import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(rootUrl = "http://api.example:20001/shebao_server", converters = {
    StringHttpMessageConverter.class })
public interface AdvNewServices {
	//获取广告
	@Get("/adv")
	String loadAds();
}
