/*
 * Detail screen for one question-and-answer entry. It reads the "wendaid" extra, fetches the
 * record on a single-thread executor and fills the views through handlerwendaxq on the UI thread.
 * The views filled are the title, question time, question text, answer and reply time, and the
 * header text is replaced with the entry's title.
 */
package com.braterio.shebao.function.inbox.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.inbox.inboxapi.InboxAPI;
import com.braterio.shebao.function.inbox.model.InboxEnquierDetailsModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InboxEnquireDetailsActivity extends Activity implements
		OnClickListener {

	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private InboxEnquierDetailsModel lyxqm;
	private String titleid;
	ProgressDialog dialog;
	AQuery texttitle, shouxinwendatiwentitle, shouxinwendantiwentime,
			shouxinwendatiwencontent, btnback, zhengcexiangqineirong,
			shouxinwedahuifutime;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_shouxinxiangwendaxiangqing);
		Intent intent = getIntent();
		// Read once here, then used by wendaxqtsk on the worker thread as the request's id
		// parameter.
		titleid = intent.getStringExtra("wendaid");
		System.out.println("titleid" + titleid);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttitle.text("收信箱");
		shouxinwendatiwentitle = new AQuery(this).id(R.id.shouxinwendatiwentitle);
		shouxinwendantiwentime = new AQuery(this).id(
				R.id.shouxinwendantiwentime);
		shouxinwendatiwencontent = new AQuery(this)
				.id(R.id.shouxinwendatiwencontent);
		zhengcexiangqineirong = new AQuery(this).id(R.id.zhengcexiangqineirong);
		shouxinwedahuifutime = new AQuery(this).id(R.id.shouxinwedahuifutime);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		// The dialog is shown before the task is queued, and the handler dismisses it on both
		// outcomes.
		dialog.show();
		executorservice.submit(wendaxqtsk);
	}

	private Runnable wendaxqtsk = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = InboxAPI.getInstance().queryshouxinwendaxiangqing(
					titleid);
			handlerwendaxq.sendMessage(msg);
		}
	};
	/**
	 * Bound to the UI thread because it is created during construction there. A null result shows
	 * a toast and leaves every field as the layout set it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerwendaxq = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "获取数据为空,请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				lyxqm = (InboxEnquierDetailsModel) msg.obj;
				shouxinwendatiwentitle.text(lyxqm.getTitle());
				shouxinwendantiwentime.text(lyxqm.getSubmit_time());
				// Question and answer bodies get five leading spaces as an indent; the title and
				// times are shown unchanged.
				shouxinwendatiwencontent.text("     " + lyxqm.getContent());
				zhengcexiangqineirong.text("     " + lyxqm.getAnswer());
				shouxinwedahuifutime.text(lyxqm.getReply_date());
				// Replaces the "收信箱" header text set in onCreate.
				texttitle.text(lyxqm.getTitle());
			}
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			this.finish();
			break;
		}

	}

}
