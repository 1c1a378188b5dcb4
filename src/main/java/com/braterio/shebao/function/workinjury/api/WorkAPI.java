/*
 * Fetches work-injury data from the server over HTTP GET and turns the JSON into model objects
 * with Gson. One shared instance, created on the first getInstance call, serves all three
 * requests. Each request builds its query from sn_id, plus page_num for the two paged lists. It
 * checks the response status with ParseJson.checkResult and parses the "item" field only when that
 * status allows, turning any exception into a null result.
 */
package com.braterio.shebao.function.workinjury.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.workinjury.contant.CommonData;
import com.braterio.shebao.function.workinjury.model.WorkInjuryDaiyuModel;
import com.braterio.shebao.function.workinjury.model.WorkInjuryInfo;
import com.braterio.shebao.function.workinjury.model.WorkInjuryJiaoModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkAPI {

	private final String TAG = this.getClass().getName();
	private static WorkAPI workapi = null;
	private Gson gson = new Gson();

	/**
	 * Lazily creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static WorkAPI getInstance() {
		if (workapi == null) {
			workapi = new WorkAPI();
		}
		return workapi;
	}

	/**
	 * 获取工伤的详细信息
	 */
	public WorkInjuryInfo getWorkInjuryInfo(String sn_id) {

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("sn_id", sn_id);

		WorkInjuryInfo workinjuryinfo = null;
		try {
			 String result = HttpConnection.sendGetRequest(CommonData.GongShangBaoXian, param, "UTF-8");

			Log.d("mingxi", result);
			Log.d("WorkInjuryInfo", result);
			String flag = ParseJson.checkResult(result);
			// Only status "1" counts as data. Any other status yields a new object with wiState
			// set to -99 and careLev carrying the status, so callers can tell an empty answer from
			// an exception, which returns null.
			if (flag.equals("1")) {
				//有数据
				String item = new JSONObject(result).getString("item");
				Type type = new TypeToken<WorkInjuryInfo>() {
				}.getType();
				workinjuryinfo = gson.fromJson(item, type);
			}else{
				//无数据
				workinjuryinfo = new WorkInjuryInfo();
				workinjuryinfo.setWiState("-99");
				workinjuryinfo.setCareLev(flag);
			}

		} catch (Exception e) {
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
			workinjuryinfo = null;
		}

		return workinjuryinfo;
	}

	/**
	 * 获取缴费详细信息
	 */
	public List<WorkInjuryJiaoModel> getWorkJiaoFeiList(String sn_id,int page_num) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("sn_id", sn_id);
		param.put("page_num", page_num);
		List<WorkInjuryJiaoModel> list = null;
		try {
			String result = HttpConnection.sendGetRequest(CommonData.GongShangBaoXian_Detail,
					param, "UTF-8");

			String flag = ParseJson.checkResult(result);
			Log.d("date", result);
			// Statuses "0" and "2" leave the list null. Every other status, not only "1", is
			// parsed as a list.
			if (!flag.equals("0")&&!flag.equals("2")) {
				String item = new JSONObject(result).getString("item");
				Type type = new TypeToken<List<WorkInjuryJiaoModel>>() {
				}.getType();
				list = gson.fromJson(item, type);
			}
		} catch (Exception e) {
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
			list = null;
		}
		return list;
	}

	/**
	 * 获取待遇详细信息
	 */
	public List<WorkInjuryDaiyuModel> getWorkDaiyuList(String sn_id,int page_num) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("sn_id", sn_id);
		param.put("page_num", page_num);
		List<WorkInjuryDaiyuModel> list = null;
		try {
			String result = HttpConnection.sendGetRequest(CommonData.GongShangBaoXian_TreatMent,
					param, "UTF-8");
			Log.d("daiyu", result);

			String flag = ParseJson.checkResult(result);
			// Same status rule as the payment list. The item string is parsed once for the log
			// line and again for the returned list.
			if (!flag.equals("0")&&!flag.equals("2")) {
				String item = new JSONObject(result).getString("item");
				Type type = new TypeToken<List<WorkInjuryDaiyuModel>>() {
				}.getType();
				Log.d("daiyu2", gson.fromJson(item, type).toString());
				list = gson.fromJson(item, type);
			}
		} catch (Exception e) {
			System.out.println("获取工伤保险错误,具体错误---->" + e.getMessage());
			list = null;
		}
		return list;

	}



}
