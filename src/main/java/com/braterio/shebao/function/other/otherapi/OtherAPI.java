/*
 * Fetches paged record lists for one sn_id from the server over HTTP GET and turns the JSON reply
 * into model lists. Callers take the one shared instance from getInstance and call one query
 * method per list. Each method builds a parameter map of sn_id, page_num and, in every method but
 * queryyinhang, a fixed type number, and sends it through HttpConnection.sendGetRequest as UTF-8.
 * It then asks ParseJson.checkResult for a result code and, on any code except "0" or "2",
 * deserializes the "item" array with the shared Gson. Every method blocks on the network and
 * returns null instead of throwing when anything fails.
 */
package com.braterio.shebao.function.other.otherapi;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.other.model.OtherBankModel;
import com.braterio.shebao.function.other.model.OtherBrithListModel;
import com.braterio.shebao.function.other.model.OtherMissWorkListModel;
import com.braterio.shebao.function.other.model.OtherMissWorkModel;
import com.braterio.shebao.function.other.model.OtherWorkInjuryModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OtherAPI {
	/**
	 * Created lazily: getInstance builds it on the first call and returns the same object after
	 * that.
	 */
	private static OtherAPI qitaapi = null;
	private final String TAG = this.getClass().getName();
	/**
	 * One Gson is shared by all query methods. The anonymous TypeToken subclasses below carry the
	 * generic List element type, which a plain Class object cannot.
	 */
	private Gson gson = new Gson();

	public static OtherAPI getInstance() {
		if (qitaapi == null) {
			qitaapi = new OtherAPI();
		}
		return qitaapi;
	}

	public List<OtherWorkInjuryModel> querygongshang(String sn_id,int page_num) {
		// Stays null unless the reply passes the code check and parses, so null stands alike for a
		// network error, a "0" or "2" code and a malformed body.
		List<OtherWorkInjuryModel> list = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		map.put("type", 1);
		try {
			String jsonstr = HttpConnection
					.sendGetRequest(
							"http://server.example:20001/shebao_server/other_insurance_json/hurt_list",
							map,"UTF-8");
			String ret = ParseJson.checkResult(jsonstr);
			if (!ret.equals("0") && !ret.equals("2")) {
				JSONObject ob = new JSONObject(jsonstr);
				list = gson.fromJson(ob.getString("item"),
						new TypeToken<List<OtherWorkInjuryModel>>() {
						}.getType());

			}

		} catch (Exception e) {
			// Any exception is only printed, and the caller gets the null list.
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
		}
		return list;
	}

	public List<OtherMissWorkListModel> queryshiye(String sn_id, int page_num) {
		List<OtherMissWorkListModel> list = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		map.put("type", 1);
		try {
			String jsonstr = HttpConnection
					.sendGetRequest(
							"http://server.example:20001/shebao_server/other_insurance_json/unemploy_detail",
							map,"UTF-8");
			Log.d("queryshiye", jsonstr);
			String ret = ParseJson.checkResult(jsonstr);
			if (!ret.equals("0") && !ret.equals("2")) {
				JSONObject ob = new JSONObject(jsonstr);
				// The item array is deserialized once just for this log and again for the result.
				// A body Gson cannot parse therefore throws here, before list is assigned.
				Log.d("shiye", gson.fromJson(ob.getString("item"),
						new TypeToken<List<OtherMissWorkListModel>>() {
						}.getType())+"");
				list = gson.fromJson(ob.getString("item"),
						new TypeToken<List<OtherMissWorkListModel>>() {
						}.getType());
			}

		} catch (Exception e) {
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
		}
		return list;
	}

	public List<OtherBrithListModel> queryshengyu(String sn_id, int page_num) {
		List<OtherBrithListModel> list = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		map.put("type", 3);
		try {
			String jsonstr = HttpConnection
					.sendGetRequest(
							"http://server.example:20001/shebao_server/birthCost",
							map,"UTF-8");
			String ret = ParseJson.checkResult(jsonstr);
			// Unlike the other queries, the body is parsed as a JSONObject before the code check.
			// A reply that is not an object throws into the catch even when the code is "0" or
			// "2", and the result is null either way.
			JSONObject ob = new JSONObject(jsonstr);
			if (!ret.equals("0") && !ret.equals("2")) {
				list = gson.fromJson(ob.getString("item"),
						new TypeToken<List<OtherBrithListModel>>() {
						}.getType());

			}

		} catch (Exception e) {
			System.out.println("获取生育保险错误,具体错误---->" + e.getMessage());
		}
		return list;
	}
	
	public List<OtherMissWorkModel> querydabing(String sn_id, int page_num) {
		List<OtherMissWorkModel> list = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		map.put("type", 4);
		try {
			String jsonstr = HttpConnection
					.sendGetRequest(
							"http://server.example:20001/shebao_server/other_insurance_json/illness_list",
							map,"UTF-8");
			String ret = ParseJson.checkResult(jsonstr);
			if (!ret.equals("0") && !ret.equals("2")) {
				JSONObject ob = new JSONObject(jsonstr);
				list = gson.fromJson(ob.getString("item"),
						new TypeToken<List<OtherMissWorkModel>>() {
						}.getType());
				
				
			}
				
		} catch (Exception e) {
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
		}
		return list;
	}
	
	public List<OtherBankModel> queryyinhang(String sn_id, int page_num) {
		List<OtherBankModel> list = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		// No type parameter is sent to this endpoint, only sn_id and page_num.
		try {
			String jsonstr = HttpConnection
					.sendGetRequest(
							"http://server.example:20001/shebao_server/other_insurance_json/bank_deducted_list",
							map,"UTF-8");
			String ret = ParseJson.checkResult(jsonstr);
			if (!ret.equals("0") && !ret.equals("2")) {
				JSONObject ob = new JSONObject(jsonstr);
				list = gson.fromJson(ob.getString("item"),
						new TypeToken<List<OtherBankModel>>() {
						}.getType());
				
				
			}
				
		} catch (Exception e) {
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
		}
		return list;
	}

}
