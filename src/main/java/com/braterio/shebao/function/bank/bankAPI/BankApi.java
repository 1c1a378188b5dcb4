/*
 * Fetches the bank-deduction records for a user. A lazily created single instance sends a GET
 * request to CommonData.BankInfo with sn_id and a page number. The result code is then checked
 * with ParseJson.checkResult, and the "item" field is parsed into a BankInfo list with Gson. The
 * method returns null on codes "0" or "2", and also on any exception.
 */
package com.braterio.shebao.function.bank.bankAPI;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braterio.shebao.function.bank.common.CommonData;
import com.braterio.shebao.function.bank.model.BankInfo;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.util.ParseJson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BankApi {

	private Gson gson = new Gson();
	private final String TAG = this.getClass().getName();
	private static BankApi bank = null;

	public static BankApi getInstance() {
		// The instance is created on first use. The check is not synchronized.
		if (bank == null) {
			bank = new BankApi();
		}

		return bank;
	}

	/**
	 * 银行代扣参保以及具体详情信息查询
	 */
	public List<BankInfo> personinfor(String sn_id, int page) {

        List<BankInfo> items = null;

        try {

            Map<String, Object> params = new HashMap<String, Object>();

            params.put("sn_id", sn_id);
            // The page number is sent as an Integer under the key "pag_num".
            params.put("pag_num", page);

            String link = CommonData.BankInfo;
            String returnString = HttpConnection.sendGetRequest(link, params, "UTF-8");

            Log.d(TAG, returnString);

            String check = ParseJson.checkResult(returnString);
            // Example: code "1" goes on to parsing, while "0" or "2" leave items null. Any code
            // other than those two is parsed.
            if (!(check.equals("0") || check.equals("2"))) {
                JSONObject jsonObject = new JSONObject(returnString);
                // If the "item" key is missing, a JSONException is thrown, which the catch below
                // turns into a null return.
                String jsonData = jsonObject.getString("item");
                Type type = new TypeToken<List<BankInfo>>() {}.getType();
                items = gson.fromJson(jsonData, type);
                Log.d(TAG, items.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("银行代扣具体错误---->" + e.getMessage());
            // Network, JSON and Gson failures all return null, the same as a "0" or "2" code, so
            // callers cannot tell them apart.
            items = null;
        }

		return items;
	}

}
