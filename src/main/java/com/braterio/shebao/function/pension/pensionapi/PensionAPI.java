/*
 * Fetches pension-insurance data with HTTP GET requests and turns the JSON replies into model
 * objects with Gson. Most query methods put their arguments into a parameter map and send the
 * request. They read a flag through ParseJson.checkResult and parse the reply's "item" field into
 * the target type only when that flag passes. Any exception sets the result to null, so callers
 * see null for both failure and rejected data. The instance from getInstance and its Gson field
 * are shared by all callers.
 */
package com.braterio.shebao.function.pension.pensionapi;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.main.AdvertisementModel;
import com.braterio.shebao.function.pension.model.PensionDetailsModel;
import com.braterio.shebao.function.pension.model.PensionModel;
import com.braterio.shebao.function.pension.model.PensionRetireDetailsModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @描述 JSON解析
 */
public class PensionAPI  {
	private final String TAG = getClass().getName();
	/**
	 * Singleton holder, filled on the first getInstance call and reused after that.
	 */
	private static PensionAPI yanglaoapi = null;
	private Gson gson = new Gson();

	/**
	 * Creates the instance on the first call and returns that same object on every later call;
	 * there is no locking around the check.
	 */
	public static PensionAPI getInstance() {
		if (yanglaoapi == null) {
			yanglaoapi = new PensionAPI();
		}
		return yanglaoapi;
	}

	/**
	 * 广告
	 * 
	 * @return
	 */
	public List<AdvertisementModel> queryguanggao() {
		// Stays null when the flag is "0" or "2" and on any exception, so null covers both "no
		// data" and "request failed".
		List<AdvertisementModel> advlist = null;
		try {
			String advjson = HttpConnection.sendGetRequest(
					"http://ads.portal.example/adv_json", null, "UTF-8");
			// If checkResult returned null, the equals call below would throw
			// NullPointerException, and the catch block would turn that into a null result.
			String flag = ParseJson.checkResult(advjson); // 获取json数据中的flag
			// Every flag other than "0" and "2" counts as success here, for example "1".
			if (!flag.equals("0")
					&& !flag.equals("2")) {
				JSONObject js2;
				js2 = new JSONObject(advjson);
				// getString throws JSONException when "item" is absent; the catch below returns
				// null in that case.
				String json = js2.getString("item"); // 获取json数据中的item
				// The anonymous TypeToken subclass keeps the element type AdvertisementModel at
				// runtime, which a plain List.class would lose.
				advlist = gson.fromJson(json,
						new TypeToken<List<AdvertisementModel>>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取广告,具体错误---->" + e.getMessage());
			advlist = null;
		}
		return advlist;
	}

	/**
	 * 养老保险基本信息
	 * 
	 * @param sn_id
	 * @return
	 */
	public PensionModel queryyanglao(String sn_id) {
		// Three outcomes: null on a null reply or any exception, a parsed model when the flag is
		// "1", and a placeholder model for every other flag.
		PensionModel yanglaomodle = null;
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("sn_id", sn_id);
		// The user name is read from PublicFile at call time, so it reflects whatever login state
		// is current.
		item.put("user_name", PublicFile.getUser_name());

		try {
			String json = HttpConnection.sendGetRequest(
					"http://api.portal.example:20001/shebao_server/endowment_json", item, "UTF-8");
			Log.d("养老保险", json);
			if (json == null) {
				yanglaomodle = null;
			} else {
				String flag = ParseJson.checkResult(json);
				// This method is stricter than the list queries: only "1" is accepted, so "0", "2"
				// and any other flag all produce the placeholder.
				if (flag.equals("1")) {
					JSONObject js = new JSONObject(json);
					String itm = js.getString("item");
					yanglaomodle = gson.fromJson(itm,
							new TypeToken<PensionModel>() {
							}.getType());
				} else {
					// The placeholder's sn_id "-99" and its aiState holding the raw flag are what
					// PensionActivity checks and shows in its alert dialog.
					yanglaomodle = new PensionModel();
					yanglaomodle.setSn_id("-99"); // -99 标记该条数据无效
					yanglaomodle.setAiState(flag); // 保存服务器返回的flag
				}
			}
		} catch (Exception e) {
			System.out.println("获取养老保险基本信息失败,具体错误---->" + e.getMessage());
			yanglaomodle = null;
		}
		return yanglaomodle;
	}

	/**
	 * 养老保险 在职缴费信息
	 * 
	 * @param sn_id
	 * @return
	 */

	public List<PensionDetailsModel> queryyanglaolist(String sn_id,
			int page_num) {
		List<PensionDetailsModel> lists = null;
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("sn_id", sn_id);
		item.put("page_num", page_num);
		try {
			// Logs a hand-built copy of the request URL; the actual request is built by
			// HttpConnection from the map below.
			Log.d("PensionDetailsModel", "http://api.portal.example:20001/shebao_server/endowment_json/num_list_detail?"
					+ "sn_id=" + sn_id + "&page_num=" + page_num);
			String json = HttpConnection.sendGetRequest(
					"http://api.portal.example:20001/shebao_server/endowment_json/num_list_detail", item, "UTF-8");
			Log.d("PensionDetailsModel", json);
			String flag = ParseJson.checkResult(json);
			// Same flag rule as the advertisement query: anything except "0" and "2" is parsed as
			// a list.
			if (!flag.equals("0") && !flag.equals("2")) {
				JSONObject js = new JSONObject(json);
				String itm = js.getString("item");
				lists = gson.fromJson(itm,
						new TypeToken<List<PensionDetailsModel>>() {
						}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			lists = null;
		}
		return lists;
	}

	/**
	 * 养老保险退休缴费信息
	 * 
	 * @param sn_id
	 * @return
	 */
	public List<PensionRetireDetailsModel> queryyanglaotuixiulist(
			String sn_id, int page_num) {
		List<PensionRetireDetailsModel> lists = null;
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("sn_id", sn_id);
		item.put("page_num", page_num);
		try {
			// Uses the retirement endpoint with the same sn_id and page_num paging as the
			// in-service list.
			String json = HttpConnection.sendGetRequest(
					"http://api.portal.example:20001/shebao_server/endowment_json/oldage_pension_detail", item,
					"UTF-8");
			String flag = ParseJson.checkResult(json);
			if (!flag.equals("0") && !flag.equals("2")) {
				JSONObject js = new JSONObject(json);
				String itm = js.getString("item");
				lists = gson.fromJson(itm,
						new TypeToken<List<PensionRetireDetailsModel>>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取养老保险列表错误,具体错误---->" + e.getMessage());
			lists = null;
		}
		return lists;
	}
	
	
	/**
	 * 养老保险详情
	 * 
	 * @param sn_id
	 * @param date_num
	 * @return
	 */
	public PensionDetailsModel queryyanglaoxiangqing(String sn_id,
			String date_num) {
		// Uses the same endpoint as the in-service list but sends date_num instead of page_num.
		// Here "item" must be a single JSON object; any other shape makes Gson throw, and the
		// method returns null.
		PensionDetailsModel pm = null;
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("sn_id", sn_id);
		item.put("date_num", date_num);
		try {
			String json = HttpConnection.sendGetRequest(
					"http://api.portal.example:20001/shebao_server/endowment_json/num_list_detail", item, "UTF-8");
			String flag = ParseJson.checkResult(json);
			if (!flag.equals("0") && !flag.equals("2")) {
				JSONObject js = new JSONObject(json);
				String itm = js.getString("item");
				pm = gson.fromJson(itm,
						new TypeToken<PensionDetailsModel>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取养老保险详情,具体错误---->" + e.getMessage());
			pm = null;
		}
		return pm;
	}
	
	/**
	 * 养老保险退休金详情
	 * 
	 * @param sn_id
	 * @param date_num
	 * @return
	 */
	public PensionRetireDetailsModel queryyanglaotuixiuxiangqing(String sn_id,
			String date_num) {
		// Retirement counterpart of the detail query, keyed by date_num; it follows the same flag
		// and null rules.
		PensionRetireDetailsModel pm = null;
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("sn_id", sn_id);
		item.put("date_num", date_num);
		try {
			String json = HttpConnection.sendGetRequest(
					"http://api.portal.example:20001/shebao_server/endowment_json/oldage_pension_detail", item, "UTF-8");
			String flag = ParseJson.checkResult(json);
			if (!flag.equals("0") && !flag.equals("2")) {
				JSONObject js = new JSONObject(json);
				String itm = js.getString("item");
				pm = gson.fromJson(itm,
						new TypeToken<PensionRetireDetailsModel>() {
						}.getType());
			}
		} catch (Exception e) {
			System.out.println("获取养老保险退休金,具体错误---->" + e.getMessage());
			pm = null;
		}
		return pm;
	}

}
