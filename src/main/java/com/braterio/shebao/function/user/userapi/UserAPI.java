/*
 * Wraps the login, personal-center and logout requests. Each builds a parameter map and sends a
 * GET to a URL from the user CommonData. login and personinfor check the reply with
 * ParseJson.checkResult before parsing the "item" object with Gson. Both put server refusals into
 * a returned model instead of returning null, while exceptions are printed and leave the result
 * null. querylogdown only prints the raw reply. One lazily created instance is shared through
 * getInstance.
 */
package com.braterio.shebao.function.user.userapi;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.user.contant.CommonData;
import com.braterio.shebao.function.user.model.LoginModel;
import com.braterio.shebao.function.user.model.UserModel;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserAPI {
	private static UserAPI geren = null;
	private final String TAG = getClass().getName();
	private Gson gson = new Gson();

	public static UserAPI getInstance() {
		if (geren == null) {
			geren = new UserAPI();
		}
		return geren;
	}

	/**
	 * 登陆
	 * 
	 * @param phone
	 *            手机号码
	 * @param user_card
	 *            身份证号
	 * @param userName
	 *            用户名
	 */
	public LoginModel login(String phone, String user_card, String userName) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("user_card", user_card);
		// phone_type is sent as the integer 2, and device_number repeats the phone number.
		params.put("phone_type", 2);
		params.put("device_number", phone);
		params.put("userName", userName);
		LoginModel oLoginModel = null;
		try {
			String strResult = HttpConnection.sendGetRequest(
					CommonData.login, params, "UTF-8");
			// A null reply skips parsing and returns null, which callers must tell apart from the
			// "-1" refusal model.
			if (strResult != null) {
				Log.i("login", strResult);
				String response = ParseJson.checkResult(strResult);
				if (!response.equals("0") && !response.equals("2")) {

					System.out.println("--"
							+ new JSONObject(strResult).getString("item"));
					oLoginModel = gson.fromJson(new JSONObject(strResult)
							.getString("item"),
							new TypeToken<LoginModel>() {
							}.getType());
				} else {
					// Status "0" or "2" yields a LoginModel whose result is "-1" instead of null.
					oLoginModel = new LoginModel();
					oLoginModel.setResult("-1");
				}
			}
		} catch (Exception e) {
			System.out.println("login,具体错误---->" + e.getMessage());
		}
		return oLoginModel;
	}

	/**
	 * 个人中心
	 * 
	 * @param user_name
	 *            用户名
	 * @param sn_id
	 *            流水id
	 */
	public UserModel personinfor(String user_name, String sn_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sn_id", sn_id);
		params.put("user_name", user_name);
		UserModel userModel = null;
		try {
			String strResult = HttpConnection.sendGetRequest(
					CommonData.GeRenZhongXin, params, "UTF-8");
			String response = ParseJson.checkResult(strResult);
			// Only status "1" counts as success here, a narrower test than login's, which accepts
			// anything but "0" and "2".
			if (response.equals("1")) {
				String itemJson = new JSONObject(strResult).getString("item");
				userModel = gson.fromJson(itemJson, new TypeToken<UserModel>() {
				}.getType());

			} else {
				// Any other status returns a model with sn_id "-99" and the status in address, so
				// status "0" gives address "0"; setAddress's check turns an empty status into "无".
				userModel = new UserModel();
				userModel.setSn_id("-99");
				userModel.setAddress(response);
			}
		} catch (Exception e) {
			System.out.println("个人中心具体错误---->" + e.getMessage());
		}
		return userModel;
	}
	/**
	 * Sends sn_id to the logout URL and only prints the reply; errors are printed with the
	 * personal-center message.
	 */
	public void querylogdown(String sn_id){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sn_id", sn_id);
		try {
			String strResult = HttpConnection.sendGetRequest(
					CommonData.loginout, params, "UTF-8");
			System.out.println(strResult);
		} catch (Exception e) {
			System.out.println("个人中心具体错误---->" + e.getMessage());
		}
	}

}
