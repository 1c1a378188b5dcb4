/*
 * Fetches guide listings and details over HTTP GET and turns the JSON replies into model objects
 * with Gson. Both query methods build a parameter map, send it through HttpConnection, check the
 * reply with ParseJson.checkResult, and parse the "item" field only when that check passes. Every
 * exception is caught and logged, so callers get null rather than an exception. The calls block,
 * and the shown activities run them on a single-thread executor.
 */
package com.braterio.shebao.function.guide.guideapi;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.guide.contant.CommonData;
import com.braterio.shebao.function.guide.model.GuideDetailsModel;
import com.braterio.shebao.function.guide.model.GuideListingModel;
import com.braterio.shebao.function.guide.model.GuideMapModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GuideAPI {
	private final String TAG = getClass().getName();
	private Gson gson = new Gson();
	/**
	 * One shared instance is made on the first getInstance call and reused; it holds only a Gson
	 * and a tag, so it keeps no per-request state.
	 */
	private static GuideAPI banshizhinan = null;

	public static GuideAPI getInstance() {
		if (banshizhinan == null) {
			banshizhinan = new GuideAPI();
		}
		return banshizhinan;
	}

	/**
	 * 
	 * 获取办事指南列表
	 * 
	 * @param type
	 *            （办事指南类型）
	 * @param page_num
	 *            （页码）
	 * @return
	 */
	public List<GuideListingModel> querybanshizhinan(String type, int page_num) {
		List<GuideListingModel> list_data = null;
		String url = CommonData.banshizhinanliebiao;
		String strResult = null;
		String strJson = null;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("wf_type", type);
		paramMap.put("page_num", page_num);

		try {

			strResult = HttpConnection.sendGetRequest(url, paramMap, "UTF-8");

			String strValue = ParseJson.checkResult(strResult);
			// A status of "0" or "2" skips parsing and leaves the result null; any other status is
			// treated as success.
			if (!strValue.equals("0") && !strValue.equals("2")) {
				// If "item" holds a JSON array of two objects, getString returns that array's text
				// and Gson builds two GuideListingModel objects, matching fields to keys by name.
				strJson = new JSONObject(strResult).getString("item");
				list_data = gson.fromJson(strJson,
						new TypeToken<List<GuideListingModel>>() {
						}.getType());
			}
		} catch (Exception e) {
			// Any failure, whether network or parsing, is only logged here, so the method returns
			// the null it started with.
			Log.w("获取办事指南,具体错误", e.fillInStackTrace());
		}
		return list_data;
	}

	/**
	 * 
	 * 获取办事指南详情
	 * 
	 * @param id
	 *            办事指南id
	 * @return
	 */
	public GuideDetailsModel querybanshizhinanxiangqing(String id) {
		GuideDetailsModel banshizhinan_data = null;
		String url = CommonData.banshizhinanxiangqing;
		String strResult = null;
		String strJson = null;
		Map<String, Object> paPramMap = new HashMap<String, Object>();
		JSONObject jsonObject = null;
		paPramMap.put("id", id);
		try {
			strResult = HttpConnection.sendGetRequest(url, paPramMap, "UTF-8");
			String strValue = ParseJson.checkResult(strResult);
			if (!strValue.equals("0") && !strValue.equals("2")) {
				jsonObject = new JSONObject(strResult);
				strJson = jsonObject.getString("item");
				banshizhinan_data = gson.fromJson(strJson,
						new TypeToken<GuideDetailsModel>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取办事指南详情,具体错误---->" + e.getMessage());
		}
		return banshizhinan_data;
	}

	/**
	 * Parses a JSON array straight into map entries; malformed JSON prints the stack trace and
	 * returns null.
	 */
	public List<GuideMapModel> querymaoinfo(String json) {
		List<GuideMapModel> list = null;
		try {
			list = gson.fromJson(json,
					new TypeToken<List<GuideMapModel>>() {
					}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return list;
	}

}
