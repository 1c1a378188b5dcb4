/*
 * Shows the state and pay_base summary of one kind of record for the current sn_id and puts its
 * detail list behind a payment check. The type extra picks the kind: 1 selects the birth_list
 * endpoint and biState key, and any other value selects unemployment_list and uiState. If Power
 * reports no login power, the activity opens LoginActivity and closes. Otherwise it loads the
 * summary through an AQuery ajax call under a progress dialog. The billing path through Purchase,
 * getDialogListener and onPayReturn, shares the purchase, mListener and pd fields and ends by
 * opening OtherDetailListActivity with the same type.
 */
package com.braterio.shebao.function.other.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.JsonSyntaxException;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.IAPListener;
import com.braterio.shebao.function.chinamobile.PayCallback;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherDetailActivity extends Activity implements PayCallback{
	private ExecutorService executorservice = Executors.newSingleThreadExecutor();
	private AQuery aq;
	ProgressDialog pd;
	AQuery btnback;
	AQuery texttitle;
	private TextView headValue1;
	private TextView headValue2;
	private TextView headkey1;
	private TextView headkey2;
	ProgressDialog dialog;
	private Purchase purchase;
	private IAPListener mListener;
	private String num = "0";
	private int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read first because the title, button text and endpoint below all depend on it. A missing
		// extra counts as 1.
		type = getIntent().getIntExtra("type", 1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_otherdetailactivity);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		headValue1 = (TextView) findViewById(R.id.other_ke_value1);
		headValue2 = (TextView) findViewById(R.id.other_ke_value2);
		aq = new AQuery(this);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn = (Button) findViewById(R.id.qitamingxi);
		if(type==1){
			texttitle.text("生育保险");
			btn.setText("生育保险详情");
		}else{
			btn.setText("失业保险详情");
			texttitle.text("失业保险");
		}
		

		// A result of 0 sends the user to LoginActivity and finishes this screen without loading,
		// so no progress dialog is made on that path.
		if (Power.getInstance().loginpower(PublicFile.getSn_id()) == 0) {
			Intent longinintent = new Intent(OtherDetailActivity.this, LoginActivity.class);
			startActivity(longinintent);
			finish();
		} else {
			loadMissorikBaseInfo();
			// The ajax callback below dismisses this dialog once a reply arrives.
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
		}
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When PayUtil.checkPay returns false, nothing opens here; onPayReturn can also
				// open the same list.
				if(PayUtil.checkPay(OtherDetailActivity.this)){
					Intent in = new Intent(OtherDetailActivity.this,OtherDetailListActivity.class);
					in.putExtra("type", type);
					startActivity(in);
				}
			}
		});
	}

	/**
	 * Builds the listener for a confirmation dialog. Only the positive button acts: it shows pd if
	 * none exists yet, then clears the cache, sets the app info and initialises Purchase with
	 * mListener. Each step's exception is printed and does not stop the next step.
	 */
	private DialogInterface.OnClickListener getDialogListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (pd == null) {
						pd = new ProgressDialog(OtherDetailActivity.this);
						pd.setMessage("正在初始化服务");
						pd.show();
					}
					purchase = Purchase.getInstance();
					purchase.clearCache(OtherDetailActivity.this);
					try {
						purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {
						purchase.init(OtherDetailActivity.this, mListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	private void loadMissorikBaseInfo() {
		// The query string is built inline; type 1 requests birth_list?sn_id= followed by the id,
		// and any other type requests unemployment_list.
		String pathString = "http://server.example:20001/shebao_server/other_insurance_json/" + (type == 1 ? "birth_list" : "unemployment_list") + "?sn_id=" + PublicFile.getSn_id();
		Log.d("loadMissorikBaseInfo", pathString);
		aq.ajax(pathString, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				try {
					if (json != null) {
						Log.d("loadMissorikBaseInfo", url);
						Log.d("loadMissorikBaseInfo", json.toString());
						// item must be a single object here, not an array as in OtherAPI. A
						// missing key throws JSONException, which is printed and leaves the views
						// unchanged.
						JSONObject jo = json.getJSONObject("item");
						Log.d("item", jo.toString());
						String state="";
						if(type==1){
							
							 state = jo.getString("biState");
						}else{
							 state = jo.getString("uiState");
						}
						
						String pay_base = jo.getString("pay_base");
						// getString returns the text "null" for a JSON null, so that value and an
						// empty state both show 无.
						if ("".equals(state) || "null".equals(state)) {
							headValue1.setText("无");
						} else {
							headValue1.setText(state);
						}
						headValue2.setText(pay_base + "");
						// An otherType of "3" hides other_btn but keeps its space in the layout,
						// since INVISIBLE is used rather than GONE.
						if(jo.getString("otherType").equals("3")){
							findViewById(R.id.other_btn).setVisibility(View.INVISIBLE);
						}
						Log.d("item", String.valueOf(state) + "," + String.valueOf(pay_base));
					} else {
						// A null json means the request failed, and the toast shows
						// status.getCode().
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(aq.getContext(), "Error:" + status.getCode(), Toast.LENGTH_LONG).show();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs on every path through the callback, so parse errors also close the
					// loading dialog.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}

		});
	}

	
	
	
	@Override
	public void onPayReturn(int state, int code, Map<String, Object> map) {
		// Every return first shows the library's description of code and then logs state, code and
		// reason, with the map or null.
		Toast.makeText(this, Purchase.getDescription(code), Toast.LENGTH_SHORT).show();
		if (map != null) {
			Log.d(
					"onPayReturn", 
					"state:" + state +
					",code:" + code + 
					",msg:" + Purchase.getReason(code) + 
					",map:" + map.toString() 
				);
		} else {
			Log.d(
					"onPayReturn", 
					"state:" + state + 
					",code:" + code + 
					",msg:" + Purchase.getReason(code) +
					",map:" + null 
				);
		}
		switch (state) {
			// billing service ready: place the order
			case 10000:
				if (pd != null) {
					pd.setMessage("正在付费");
				}
				
				try {
					// Orders one unit of the pay code with the same mListener used for init, and
					// only prints any exception.
					purchase.order(OtherDetailActivity.this, "YOUR_PAY_CODE", 1, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// payment done: open the detail list
			case 10001:
				if (pd != null) {
					pd.dismiss();
				}
				// Opens the list with the same type extra that the detail button passes.
				Intent in = new Intent(this,OtherDetailListActivity.class);
				in.putExtra("type", type);
				startActivity(in);
				break;
			default:
				if (pd != null) {
					pd.dismiss();
				}
				break;
		}
	}

}
