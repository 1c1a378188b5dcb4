package com.braterio.shebao.tool.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseJson {
	private static final String  TAG = "ParseJson";
	/**
	 * Returns "0" for an empty or unparsable reply, "2" for "9999", "1" for other status codes, and the
	 * server's "msg" text when the code is "0".
	 */
	public static String checkResult(String result) {
		String status = "0";
		if (result == null || "".equals(result)) {
			status = "0";
		} else {
			try {
			    JSONObject mJsonObject = new JSONObject(result); 
			    String statuchange  = mJsonObject.getString("status"); 
			    // The status is an array such as ["1"]; its first element is the code.
			    statuchange = new JSONArray(statuchange).getString(0);
			    if (statuchange.equals("9999")) {
			    	status = "2";
				}else if (statuchange.equals("0")) {
					status = mJsonObject.getString("msg");
				}else {
					status = "1";
				}
			} catch (Exception e) {
				System.out.println("请求数据失败,具体原因--->"+e.getMessage());
				status = "0";
			}
		}

		return status;

	}
}
