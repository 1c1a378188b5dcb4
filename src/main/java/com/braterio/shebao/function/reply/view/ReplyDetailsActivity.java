/*
 * Shows one question-and-answer entry. onCreate reads its id from the "numid" extra, shows a
 * progress dialog and submits wendaxqtsk to a single worker thread. That task fetches the details
 * through ReplyAPI and posts them to handlerwendaxq. On the UI thread the handler dismisses the
 * dialog and either fills the title, submit time, content, answer and reply date fields, or shows
 * a toast when the result is null. The back button closes the screen.
 */
package com.braterio.shebao.function.reply.view;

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
import com.braterio.shebao.function.reply.model.ReplyDetailsModel;
import com.braterio.shebao.function.reply.replyapi.ReplyAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//你问我答详情界面
public class ReplyDetailsActivity extends Activity implements OnClickListener {
	//标题id
	private String  titleid;
	AQuery niwendantiwentime;
	AQuery niwendatiwencontent;
	AQuery nixiangqineirong;
	AQuery niwedahuifutime;
	AQuery btnback;
	AQuery texttitle;
	ProgressDialog dialog; 
	AQuery niwendatiwentitle;
	AQuery personal_dynamic_header_name;
	private ExecutorService executorservice=Executors.newSingleThreadExecutor();
	private ReplyDetailsModel nwwd;
	/**
	 * Runs on the worker thread and reads titleid, which onCreate sets before the task is
	 * submitted.
	 */
	private Runnable wendaxqtsk=new Runnable() {
		public void run() {
			Message msg=new Message();
			msg.obj=ReplyAPI.getInstance().queryniwenxiangqing(titleid);
			handlerwendaxq.sendMessage(msg);
		}
	};
	/**
	 * Created on the main thread, so handleMessage may update the views directly.
	 */
	private Handler handlerwendaxq=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.obj==null) {
				// The dialog is dismissed on both paths, so the screen never stays blocked after a
				// reply.
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "获取数据为空,请重试！", Toast.LENGTH_SHORT).show();
			}else{
				dialog.dismiss();
				nwwd=(ReplyDetailsModel) msg.obj;
				niwendatiwentitle.text(nwwd.getTitle());
				niwendantiwentime.text(nwwd.getSubmit_time());
				niwendatiwencontent.text(nwwd.getContent());
				nixiangqineirong.text(nwwd.getAnswer());
				niwedahuifutime.text(nwwd.getReply_date());
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_niwenwodaxiangqing);
		// This is null if the caller did not put a "numid" extra.
		titleid=getIntent().getStringExtra("numid");
		System.out.println("titleid"+titleid);
		btnback=new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle=new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttitle.text("你问我答详情");
		niwendatiwentitle=new AQuery(this).id(R.id.niwendatiwentitle);
		niwendantiwentime=new AQuery(this).id(R.id.niwendantiwentime);
		niwendatiwencontent=new AQuery(this).id(R.id.niwendatiwencontent);
		nixiangqineirong=new AQuery(this).id(R.id.nixiangqineirong);
		niwedahuifutime=new AQuery(this).id(R.id.niwedahuifutime);
		dialog=new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		// Submitted last, after every view the handler writes to is bound and the dialog is
		// showing.
		executorservice.submit(wendaxqtsk);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

}
