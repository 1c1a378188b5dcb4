/*
 * Fetches push data from the server for the polling service. Each method sends a GET to one of the
 * push URLs and passes the body to ParseJson.checkResult. When the status is neither "0" nor "2",
 * it parses the JSON "item" field with Gson into a model. Any exception is printed and the method
 * returns null, so callers only ever see a model or null. One lazily created instance is shared
 * through getInstance.
 */
package com.braterio.shebao.function.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PullAPI {
	private static PullAPI pullapi = null;
	private final String TAG = getClass().getName();
	private Gson gson = new Gson();

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PullAPI getInstance() {
		if (pullapi == null) {
			pullapi = new PullAPI();
		}
		return pullapi;
	}

	/**
	 * 请求时间
	 * 
	 */
	public PullTimes querypulltime() {
		PullTimes pullTimes = null;
		try {
			String strResult = HttpConnection.sendGetRequest(
					CommonData.TuiSongtime, null, "UTF-8");
			String response = ParseJson.checkResult(strResult);
			// Statuses "0" and "2" leave pullTimes null, the same result a failed request or parse
			// gives.
			if (!response.equals("0") && !response.equals("2")) {
				String itemJson = new JSONObject(strResult).getString("item");
				pullTimes = gson.fromJson(itemJson, new TypeToken<PullTimes>() {
				}.getType());
				return pullTimes;
			}
		} catch (Exception e) {
			System.out.println("推送时间,具体错误---->" + e.getMessage());
		}
		return pullTimes;
	}

	/**
	 * 推送
	 * @param sn_id  流水id
	 */
	public PullModel TuiSong(String sn_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// sn_id is the only query parameter; PullService calls this only after checking that
		// PublicFile holds a non-null sn_id.
		params.put("sn_id", sn_id);
		PullModel pullModel = null;
		try {
			String strResult = HttpConnection.sendGetRequest(
					CommonData.TuiSong, params, "UTF-8");
			String response = ParseJson.checkResult(strResult);
			if (!response.equals("0") && !response.equals("2")) {
				String itemJson = new JSONObject(strResult).getString("item");
				pullModel = gson.fromJson(itemJson, new TypeToken<PullModel>() {
				}.getType());

			}
		} catch (Exception e) {
			System.out.println("推送,具体错误---->" + e.getMessage());
		}
		return pullModel;
	}


}
