/*
 * Shows one inbox entry's title, time and content. If the intent carries type 1, the activity
 * fetches the entry by id on a worker thread (run calls getData) and reports back through mHandler
 * with codes 0 (no response), 1 (failure or non-success status) or 2 (fields ready). Otherwise it
 * takes the fields from the intent extras and sends code 2 at once. mHandler dismisses any dialog
 * and, on code 2, calls freshView. The title, time and content fields are written before code 2 is
 * sent and read on the UI thread after it arrives.
 */
package com.braterio.shebao.function.inbox.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.quanoren.utils.HttpConnection;

/**
 * Implements Runnable so that the activity itself can be handed to the executor.
 */
public class InboxPolicyDetailsActivity extends Activity implements View.OnClickListener,Runnable
{
	AQuery btnback, texttit,  zhengcexiangxititle, zhengcexiangqitime, zhengcexiangqineirong;

	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	private String policyUrl = "http://server.example/inbox/policy_detail";
	private Context mContext;
	private String id = "";
	private String title = "";
	private String time = "";
	private String content = "";
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_shouxinxiangzhengcexiangqing);
		mContext = InboxPolicyDetailsActivity.this;
		btnback = new AQuery(InboxPolicyDetailsActivity.this).id(R.id.btn_back).clicked(this);
		texttit = new AQuery(InboxPolicyDetailsActivity.this).id(R.id.personal_dynamic_header_name);
		texttit.text("收信箱");
		
		zhengcexiangxititle = new AQuery(InboxPolicyDetailsActivity.this).id(R.id.zhengcexiangxititle);
		zhengcexiangqitime = new AQuery(InboxPolicyDetailsActivity.this).id(R.id.zhengcexiangqitime);
		zhengcexiangqineirong = new AQuery(InboxPolicyDetailsActivity.this).id(R.id.zhengcexiangqineirong);
		Intent zc = this.getIntent();
		// The type defaults to 0 when the extra is absent, as when InboxPolicyCeActivity starts
		// this screen.
		int type = zc.getIntExtra("type", 0);
		if (type == 1)
		{
			id = zc.getStringExtra("id");
			
			mDialog = new ProgressDialog(mContext);
			mDialog.setMessage(this.getResources().getString(R.string.loading));
			mDialog.show();
			
			//开启子线程
			executorService.execute(this);
		}else
		{
			title = zc.getStringExtra("title");
			time = zc.getStringExtra("time");
			content = zc.getStringExtra("content");
			// Going through the handler delays freshView until onCreate returns; mDialog is null
			// on this path, which the check in handleMessage allows for.
			mHandler.sendEmptyMessage(2);
			
		}
		
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// mContext is set in onCreate before any message can be sent.
			if (mContext != null)
			{
				if (null != mDialog && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
				switch (msg.what)
				{
					case 0:
						Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
						break;
					// Failure shows nothing beyond dismissing the dialog.
					case 1:
						break;
					case 2:
						freshView();
				}
			}
		}
	};

	/**
	 * 更新界面数据
	 */
	protected void freshView()
	{
		zhengcexiangxititle.text(title);
		zhengcexiangqitime.text(time);
		// The content is indented by five leading spaces.
		zhengcexiangqineirong.text("     "+content);
	}
	
	
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btn_back)
		{
			finish();
		}
		
	}

	
	public void run() {
	getData();	
		
	}
	private void getData()
	{
		try
		{
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("id", id);
			// The id is sent as a query parameter; a null response is reported as code 0.
			String mRespon = HttpConnection.httpGetByMapParams(policyUrl, paramsMap);
			
			if (mRespon == null)
			{
				mHandler.sendEmptyMessage(0);
			} else
			{
				try
				{
					JSONObject jsonObject = new JSONObject(mRespon);
					// status is read as an array whose first element is "1" on success; any other
					// value gives code 1.
					JSONArray jsStatus = jsonObject.getJSONArray("status");
					String success = jsStatus.getString(0);
					if (!success.equals("1"))
					{
						mHandler.sendEmptyMessage(1);
					} else
					{
						// item is read as a string and then parsed, so it works whether the server
						// sends a nested object or a JSON-encoded string.
						JSONObject jsObject  = new JSONObject(jsonObject.getString("item"));
						title = jsObject.optString("title");
						time = jsObject.optString("time");
						content = jsObject.optString("content");
						mHandler.sendEmptyMessage(2);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
		
	}
}
