/*
 * Wraps the question-and-answer requests. Each public method fills a parameter map and hands it to
 * query, which sends a GET request, checks the result code and parses the item field with Gson
 * into the requested type.
 */
package com.braterio.shebao.function.reply.replyapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.reply.model.ReplyDetailsModel;
import com.braterio.shebao.function.reply.model.ReplyEnquiryModel;
import com.braterio.shebao.function.reply.model.ReplyListingModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 你问我答请求；失败或无数据时返回null
 */
public class ReplyAPI {
	// 你问我答列表（可带关键字）
	public static final String WENDAliebiao = "http://server.example/question/question_list";
	// 你问我答详情
	public static final String WENDAxiangqing = "http://server.example/inbox/question_detail";
	// 发布资讯
	public static final String WENDAzixun = "http://server.example/question/question_add";

	private Gson gson = new Gson();

	private static ReplyAPI replyapi = null;

	/**
	 * Lazily creates one shared instance on the first call.
	 */
	public static ReplyAPI getInstance() {
		if (replyapi == null) {
			replyapi = new ReplyAPI();
		}
		return replyapi;
	}

	/**
	 * 默认的问答列表
	 */
	public List<ReplyListingModel> queryniwenshousuomoren(int page_num) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_num", page_num);
		// The anonymous TypeToken subclass keeps the full List<ReplyListingModel> type, which
		// erasure would otherwise lose, so Gson builds model objects rather than generic maps.
		return query(WENDAliebiao, map, new TypeToken<List<ReplyListingModel>>() {}.getType());
	}

	/**
	 * 按关键字搜索问答列表
	 */
	public List<ReplyListingModel> queryniwenshousuo(String keyword, int page_num) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("keyword", keyword);
		map.put("page_num", page_num);
		// Same endpoint as the default list; the added keyword parameter is what turns it into a
		// search.
		return query(WENDAliebiao, map, new TypeToken<List<ReplyListingModel>>() {}.getType());
	}

	public ReplyDetailsModel queryniwenxiangqing(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		return query(WENDAxiangqing, map, ReplyDetailsModel.class);
	}

	public ReplyEnquiryModel queryniwenzhixun(String title, String content, String sn_id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("title", title);
		map.put("content", content);
		// Even this posting call goes out as a GET, with sn_id, title and content as parameters.
		return query(WENDAzixun, map, ReplyEnquiryModel.class);
	}

	private <T> T query(String url, Map<String, Object> map, Type type) {
		try {
			String json = HttpConnection.sendGetRequest(url, map, "UTF-8");
			String result = ParseJson.checkResult(json);
			// A result of "0" or "2" from ParseJson.checkResult ends the request with null before
			// the item field is read.
			if (result.equals("0") || result.equals("2")) {
				return null;
			}
			// getString throws if item is missing; that exception, like any other here, is caught
			// below and becomes null.
			String item = new JSONObject(json).getString("item");
			return gson.fromJson(item, type);
		} catch (Exception e) {
			System.out.println("获取你问我答,具体错误---->" + e.getMessage());
			return null;
		}
	}
}
