/*
 * Shows one guide's detail. It reads the guide id from the "banshizhinanid" extra, fetches the
 * detail on one background thread, and hands the result to a main-thread Handler that fills in the
 * title, creation date and content. A progress dialog stays up from onCreate until the handler
 * runs, and a null result shows a toast instead. mapifos turns a JSON array into GuideMapModel
 * entries in the list field.
 */
package com.braterio.shebao.function.guide.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.braterio.shebao.R;
import com.braterio.shebao.function.guide.guideapi.GuideAPI;
import com.braterio.shebao.function.guide.model.GuideDetailsModel;
import com.braterio.shebao.function.guide.model.GuideMapModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideDetailsActivity extends Activity implements View.OnClickListener {

	AQuery texttitle;
	AQuery btnback;
	AQuery textbanshizhinanxiangqione;
	AQuery personal_dynamic_header_other;
	AQuery textTime;
	AQuery gidecontext;
	AQuery textbanshibumeng;
	AQuery textbanshileixing;
	AQuery textbanshishixian;
	AQuery textshifoshoucang;
	AQuery textlianxidianhua;
	AQuery textbanlidizhi;
	AQuery textqianzhitiaojian;
	Gson gson;
	/**
	 * Null if the starting intent lacks the extra; the value is passed to the query unchanged.
	 */
	private String titleid;
	private List<GuideMapModel> list;
	private GuideDetailsModel banshixiangqing;
	private String mapinfor;
	private GuideMapModel mapinfo;

	ProgressDialog dialog;

	/**
	 * One worker thread, so requests run one at a time in the order they are submitted.
	 */
	private ExecutorService executorservice = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_banshizhinanxiangqing);

		titleid = getIntent().getStringExtra("banshizhinanid");

		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttitle.text("办事指南");
		textbanshizhinanxiangqione = new AQuery(this)
				.id(R.id.textbanshizhinanxiangqione);
		textTime = new AQuery(this).id(R.id.sb_gride_time);
		gidecontext = new AQuery(this).id(R.id.sb_gride_content);

		textbanshibumeng = new AQuery(this).id(R.id.textbanshibumeng);
		textbanshileixing = new AQuery(this).id(R.id.textbanshileixing);
		textbanshishixian = new AQuery(this).id(R.id.textbanshishixian);
		textshifoshoucang = new AQuery(this).id(R.id.textshifoshoucang);
		textlianxidianhua = new AQuery(this).id(R.id.textlianxidianhua);
		textbanlidizhi = new AQuery(this).id(R.id.textbanlidizhi);
		textqianzhitiaojian = new AQuery(this).id(R.id.textqianzhitiaojian);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		// The dialog field is assigned before the task is queued, so the handler never sees it
		// unset.
		executorservice.submit(banshizhinantask);
	}

	/**
	 * Runs on the executor thread, where the network call blocks; the result, possibly null,
	 * travels in msg.obj.
	 */
	private Runnable banshizhinantask = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = GuideAPI.getInstance().querybanshizhinanxiangqing(
					titleid);
			handlerbanshizhinan.sendMessage(msg);
		}
	};

	/**
	 * Built during construction on the main thread, so it uses the main Looper and handleMessage
	 * may update views.
	 */
	private Handler handlerbanshizhinan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Null here covers every failure in the API call: an error status, a network exception
			// or a parse exception.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "获取数据为空,请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				banshixiangqing = (GuideDetailsModel) msg.obj;

				textbanshizhinanxiangqione.text(banshixiangqing.getWf_title());
				textTime.text(banshixiangqing.getCreate_date());

				gidecontext.text(banshixiangqing.getContent());
			}

		}
	};

	@Override
	protected void onDestroy() {
		// shutdown accepts no new tasks but does not stop a running request, whose result can
		// still reach the handler.
		executorservice.shutdown();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Each array element needs name, address, map_j and map_w; getString and getDouble throw on a
	 * missing key, the catch ends the loop, and entries added earlier stay. For example, three
	 * elements with the second lacking "address" leave a list of one.
	 */
	private void mapifos(String strJson) {
		list = new ArrayList<GuideMapModel>();
		try {
			JSONArray jsonArray = new JSONArray(strJson);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.get(i);
				// After the loop, mapinfo refers to the last entry that was created.
				mapinfo = new GuideMapModel();
				mapinfo.setName(item.getString("name"));
				mapinfo.setAddress(item.getString("address"));
				mapinfo.setMap_j(item.getDouble("map_j"));
				mapinfo.setMap_w(item.getDouble("map_w"));
				list.add(mapinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
