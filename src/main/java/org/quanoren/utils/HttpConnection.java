/*
 * Names the three news endpoints under PublicFile.HOST and forwards GET requests to
 * NewListActivity.httpGetByMapParams, so every news screen shares one request path.
 */
package org.quanoren.utils;

import com.braterio.shebao.function.PublicFile;

import java.util.Map;

import org.quanoren.activity.NewListActivity;

/**
 * 新闻接口地址与GET请求
 */
public class HttpConnection {
	public static final String CATEGORY = PublicFile.HOST + "news/news_type";// 新闻分类
	public static final String NEWSLIST = PublicFile.HOST + "news/news_type_list";// 分类新闻列表
	public static final String NEWSDETAIL = PublicFile.HOST + "news/news_detail";// 新闻详情

	/**
	 * GET url?key=value&...; the body on HTTP 200, otherwise null.
	 */
	public static String httpGetByMapParams(String url, Map<String, Object> params) throws Exception {
		return NewListActivity.httpGetByMapParams(url, params);
	}
}
