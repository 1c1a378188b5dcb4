/*
 * Fetches a user's medical-insurance data over blocking HTTP GET requests and turns the response's
 * "item" field into model objects with Gson. Each query method builds a parameter map from sn_id,
 * an optional page number or date key, and the user name from PublicFile. It sends the map through
 * HttpConnection, reads the result code with ParseJson.checkResult, and parses only on a success
 * code. Exceptions are caught and printed, so a caller gets null instead of a thrown error.
 * Because every call blocks, the activities run these methods on an executor thread. One lazily
 * created instance is shared through getInstance.
 */
package com.braterio.shebao.function.medicare.mediacreapi;

import static com.braterio.shebao.function.medicare.contant.CommonData.YILIAO;
import static com.braterio.shebao.function.medicare.contant.CommonData.YILIAOLIST;
import static com.braterio.shebao.function.medicare.contant.CommonData.YILIAOSHUAKA;
import static com.braterio.shebao.function.medicare.contant.CommonData.YILIAOXIANGQING;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.medicare.model.MedicareCardModel;
import com.braterio.shebao.function.medicare.model.MedicareDetalisModel;
import com.braterio.shebao.function.medicare.model.MedicareModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MedicareAPI {

	/** log tag */
	private final String TAG = this.getClass().getName();

	/**
	 * One Gson instance parses every response; TypeToken supplies the generic list type that Gson
	 * needs for the list queries.
	 */
	private Gson gson = new Gson();

	// 医疗保险基本信息

	public MedicareModel queryyiliao(String sn_id) {
		MedicareModel mm = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("user_name", PublicFile.getUser_name());
		try {
			String json = HttpConnection.sendGetRequest(YILIAO, map, "UTF-8");
			Log.d("MedicareModel", json);
			String result = ParseJson.checkResult(json);
			// Only code "1" counts as success here. Any other code produces a placeholder model
			// with hiState "-99" and the code itself in total, which MedicareActivity detects and
			// shows in an alert.
			if (result.equals("1")) {
				JSONObject jsname = new JSONObject(json);
				String item = jsname.getString("item");
				mm = gson.fromJson(item, new TypeToken<MedicareModel>() {
				}.getType());
			} else {
				mm = new MedicareModel();
				mm.setHiState("-99");
				mm.setTotal(result);
			}
		} catch (Exception e) {
			System.out.println("获取医疗保险基本信息失败,具体错误---->" + e.getMessage());
		}
		// The result is null only when the request, the result check or the parsing throws.
		return mm;
	}

	public List<MedicareDetalisModel> queryyiliaolist(String sn_id, int page_num) {
		List<MedicareDetalisModel> yiliaolist = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		map.put("user_name", PublicFile.getUser_name());
		try {
			String json = HttpConnection
					.sendGetRequest(YILIAOLIST, map, "UTF-8");
			String result = ParseJson.checkResult(json);
			// Unlike queryyiliao, this treats every code except "0" and "2" as success. Those two
			// codes leave the result null, exactly as an exception does, so a caller cannot tell
			// them apart.
			if (!result.equals("0") && !result.equals("2")) {
				JSONObject jsname = new JSONObject(json);
				String item = jsname.getString("item");
				yiliaolist = gson.fromJson(item,
						new TypeToken<List<MedicareDetalisModel>>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取养老保险列表错误,具体错误---->" + e.getMessage());
		}
		return yiliaolist;
	}

	/**
	 * Same flow as queryyiliaolist, but against the card-swipe endpoint and parsed into
	 * MedicareCardModel rows.
	 */
	public List<MedicareCardModel> queryyiliaoshuak(String sn_id, int page_num) {
		List<MedicareCardModel> yiliaoshua = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		map.put("user_name", PublicFile.getUser_name());
		try {
			String json = HttpConnection.sendGetRequest(YILIAOSHUAKA, map,
					"UTF-8");
			String result = ParseJson.checkResult(json);
			if (!result.equals("0") && !result.equals("2")) {
				JSONObject jsname = new JSONObject(json);
				String item = jsname.getString("item");
				yiliaoshua = gson.fromJson(item,
						new TypeToken<List<MedicareCardModel>>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取医疗刷卡列表错误,具体错误---->" + e.getMessage());
		}
		return yiliaoshua;
	}

	/**
	 * Fetches one ledger entry selected by date_num. It uses the same success rule as the list
	 * queries and returns null on codes "0" or "2".
	 */
	public MedicareDetalisModel queryyiliaoxiangqing(String sn_id,
			String date_num) {
		MedicareDetalisModel yiliaoxiangqing = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("date_num", date_num);
		map.put("user_name", PublicFile.getUser_name());
		try {
			String json = HttpConnection.sendGetRequest(YILIAOXIANGQING, map,
					"UTF-8");
			System.out.println("json--" + json);
			String result = ParseJson.checkResult(json);
			if (!result.equals("0") && !result.equals("2")) {
				JSONObject jsname = new JSONObject(json);
				String item = jsname.getString("item");
				yiliaoxiangqing = gson.fromJson(item,
						new TypeToken<MedicareDetalisModel>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取医疗保险详情,具体错误---->" + e.getMessage());
		}
		return yiliaoxiangqing;
	}

	private static MedicareAPI yiliaoapi = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares its Gson field.
	 */
	public static MedicareAPI getInstance() {
		if (yiliaoapi == null) {
			yiliaoapi = new MedicareAPI();
		}
		return yiliaoapi;
	}

}
