/*
 * Singleton client for the inbox endpoints. Each query builds a parameter map and passes it with a
 * CommonData URL and UTF-8 to HttpConnection.sendGetRequest. It then checks the response code with
 * ParseJson.checkResult and uses one shared Gson to deserialize the JSON under the "item" key.
 * Every method returns null both for server codes "0" and "2" and for any thrown exception, so
 * callers cannot tell an empty page from a failed request.
 */
package com.braterio.shebao.function.inbox.inboxapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.inbox.content.CommonData;
import com.braterio.shebao.function.inbox.model.InboxEnquierDetailsModel;
import com.braterio.shebao.function.inbox.model.InboxEnquireModel;
import com.braterio.shebao.function.inbox.model.InboxModel;
import com.braterio.shebao.function.inbox.model.InboxUrgeModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InboxAPI {
	private final String TAG = this.getClass().getName();

	private Gson gson = new Gson();

	private static InboxAPI shouxinapi = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static InboxAPI getInstance() {
		if (shouxinapi == null) {
			shouxinapi = new InboxAPI();
		}
		return shouxinapi;
	}

	/**
	 * Fetches one page of policy messages, with page_num as the only parameter.
	 */
	public List<InboxModel> queryshouxinxinag(int page_num) {
		List<InboxModel> list;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_num", page_num);
		try {
			String json = HttpConnection.sendGetRequest(CommonData.SHOUXINZHNGCExinxi, map, "UTF-8");
			String result = ParseJson.checkResult(json);
			// Codes "0" and "2" both yield null. Any other code counts as success, and the body is
			// parsed again as a JSONObject to pull out "item".
			if (result.equals("0") || result.equals("2")) {
				list = null;
			} else {
				JSONObject jo = new JSONObject(json);
				String item = jo.getString("item");
				// The anonymous TypeToken subclass keeps the generic element type, which erasure
				// would otherwise lose, so Gson builds InboxModel objects.
				list =gson.fromJson(item,new TypeToken<List<InboxModel>>() {}.getType());
			}
		} catch (Exception e) {
			// Network, JSON and Gson failures all end up as null here; only the message is printed
			// to standard output.
			list = null;
			System.out.println("获取收信箱,具体错误---->" + e.getMessage());
		}
		return list;
	}

	/**
	 * Same flow as the policy query, for reminder entries, with sn_id sent alongside the page
	 * number.
	 */
	public List<InboxUrgeModel> queryshouxincuijiao(String sn_id, int page_num) {
		List<InboxUrgeModel> list;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page_num", page_num);
		map.put("sn_id", sn_id);
		try {
			String json = HttpConnection.sendGetRequest(CommonData.SHOUXINjiaofei, map, "UTF-8");
			String result = ParseJson.checkResult(json);
			if (result.equals("0") || result.equals("2")) {
				list = null;
			} else {
				JSONObject jo = new JSONObject(json);
				String item = jo.getString("item");
				list =gson.fromJson(item,new TypeToken<List<InboxUrgeModel>>() {}.getType());
			}
		} catch (Exception e) {
			list = null;
			System.out.println("获取催缴信箱,具体错误---->" + e.getMessage());
		}
		return list;

	}

	public List<InboxEnquireModel> queryshouxinwenda(String sn_id, int page_num) {
		List<InboxEnquireModel> list;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sn_id", sn_id);
		map.put("page_num", page_num);
		try {
			String json = HttpConnection.sendGetRequest(CommonData.SHOUXINwenda, map, "UTF-8");
			String result = ParseJson.checkResult(json);
			if (result.equals("0") || result.equals("2")) {
				list = null;
			} else {
				JSONObject jo = new JSONObject(json);
				String item = jo.getString("item");
				list = gson.fromJson(item,new TypeToken<List<InboxEnquireModel>>() {}.getType());
			}
		} catch (Exception e) {
			list = null;
			System.out.println("获取问答列表,具体错误---->" + e.getMessage());
		}
		return list;
	}

	/**
	 * Fetches one question-and-answer record by id. Here "item" holds a single object rather than
	 * an array.
	 */
	public InboxEnquierDetailsModel queryshouxinwendaxiangqing(String id) {
		InboxEnquierDetailsModel lyxqm;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		try {
			String json = HttpConnection
					.sendGetRequest(CommonData.SHOUXINXiangXiwenda, map, "UTF-8");
			String result = ParseJson.checkResult(json);
			if (result.equals("0") || result.equals("2")) {
				lyxqm = null;
			} else {
				JSONObject jo = new JSONObject(json);
				String item = jo.getString("item");
				lyxqm = gson.fromJson(item, new TypeToken<InboxEnquierDetailsModel>() {}.getType());
			}
		} catch (Exception e) {
			lyxqm = null;
			System.out.println("获取问答详情列表,具体错误---->" + e.getMessage());
		}
		return lyxqm;
	}

}
