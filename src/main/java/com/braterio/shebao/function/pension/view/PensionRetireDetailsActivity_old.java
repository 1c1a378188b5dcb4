/*
 * Shows one retirement-pension detail record for the period passed in the "qihao" intent extra.
 * onCreate shows a progress dialog and submits xiangqingtsk to a single-thread executor. The task
 * calls PensionAPI off the main thread and sends the result to handlerxiangqing. On the UI thread,
 * that handler closes the dialog and either toasts when the result is null or keeps the record in
 * yanglao.
 */
package com.braterio.shebao.function.pension.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.pension.model.PensionRetireDetailsModel;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 养老退休金详情
 */
public class PensionRetireDetailsActivity_old extends Activity implements
		OnClickListener {
	/** 标题 */
	AQuery btnback, texttitle;
	AQuery texttxzuidaoqihao;
	AQuery texttxzuimofangfa;
	AQuery texttxshijishijian;
	AQuery texttxshijiyanglaojin;
	/**
	 * Read from the intent in onCreate before the task is submitted, so the worker thread sees the
	 * period value.
	 */
	private String date_num;
	private PensionRetireDetailsModel yanglao;
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yanglaotuixiu);
		date_num = getIntent().getStringExtra("qihao");
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle.text("退休养老金详情");
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		// Submitted after the dialog is shown. The handler cannot run before onCreate returns, so
		// dialog is already assigned when it is dismissed.
		executorService.submit(xiangqingtsk);
	}

	private Runnable xiangqingtsk = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaotuixiuxiangqing(
					PublicFile.getSn_id(), date_num);
			handlerxiangqing.sendMessage(msg);
		}
	};

	/**
	 * A Handler built without a Looper binds to the creating thread's looper. Field initialisers
	 * run while the activity is constructed on the main thread, so handleMessage runs on the UI
	 * thread.
	 */
	private Handler handlerxiangqing = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				yanglao = new PensionRetireDetailsModel();
				yanglao = (PensionRetireDetailsModel) msg.obj;
			}

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		}
	}

}
