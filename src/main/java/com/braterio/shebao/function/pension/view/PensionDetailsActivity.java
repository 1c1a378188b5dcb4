package com.braterio.shebao.function.pension.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.pension.model.PensionDetailsModel;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the in-service payment detail for one period, whose key arrives in the intent extra
 * "qihao". onCreate reads that key, shows a progress dialog and submits a task to a single-thread
 * executor. The task calls PensionAPI.queryyanglaoxiangqing with the current sn_id and posts the
 * result to a main-thread handler. The handler either toasts an error or writes the model's fields
 * into the layout.
 */
public class PensionDetailsActivity extends Activity implements View.OnClickListener {

	/**
	 * Written in onCreate before the task is submitted and then read by the task on the executor
	 * thread.
	 */
	private String date_num;
	private PensionDetailsModel yanglao;
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	AQuery texttitle, btnback, textmxqihao, textmxgerenshijiao,
			textmxdanweishijiao, textmxhuarugerenzhangfu,
			textmxshishoushijian, textmxyue, textmxjiaofeinianxian;

	private Runnable xiangqingtsk = new Runnable() {
		// Runs on the executor thread; a null result covers a failed request, a flag of "0" or
		// "2", and a parse error.
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaoxiangqing(
					PublicFile.getSn_id(), date_num);
			handlerxiangqing.sendMessage(msg);
		}
	};
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yanglaomingxi);
		// getStringExtra returns null when "qihao" is missing; that null is then put into the
		// request map as date_num.
		date_num = this.getIntent().getStringExtra("qihao");
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle.text("养老保险详情");
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		// The task is queued only after the dialog exists, because the handler dismisses it on
		// both paths.
		executorService.submit(xiangqingtsk);
	}

	/**
	 * 加载详情信息
	 */
	private Handler handlerxiangqing = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				yanglao = new PensionDetailsModel();
				yanglao = (PensionDetailsModel) msg.obj;
				// A single AQuery is reused here: each id() call points it at a new view before
				// text() sets that view.
				AQuery aq = new AQuery(PensionDetailsActivity.this);
				aq.id(R.id.txt_y_pay_base).text(yanglao.getPay_base());
				aq.id(R.id.txt_y_unityPay).text(yanglao.getUnityPay());
				aq.id(R.id.txt_y_person).text(yanglao.getPersonPay());
				aq.id(R.id.txt_y_unityPayBase).text(yanglao.getUnityPayBase());
				aq.id(R.id.txt_y_personPayTotal).text(yanglao.getPersonPayTotal());
				aq.id(R.id.txt_y_unityPayPro).text(yanglao.getUnityPayPro());
				aq.id(R.id.txt_y_personPayPro).text(yanglao.getPersonPayPro());
			}
		}
	};

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

}
