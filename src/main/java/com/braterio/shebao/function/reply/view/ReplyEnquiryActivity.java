/*
 * Lets a logged-in user post a question made of a title and some content. onCreate checks the
 * login state through Power with PublicFile.getSn_id(). When that check returns 0 it opens
 * LoginActivity and calls finish(), though the rest of onCreate still runs in that pass. Tapping
 * publish checks that both fields are non-empty, shows a dialog and submits fabutask to a worker
 * thread. The handler then closes the screen on a "成功" result or keeps it open with a failure
 * toast.
 */
package com.braterio.shebao.function.reply.view;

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
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.reply.model.ReplyEnquiryModel;
import com.braterio.shebao.function.reply.replyapi.ReplyAPI;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//你问我答资讯界面
public class ReplyEnquiryActivity extends Activity implements OnClickListener {

	AQuery texttit;
	AQuery btnback;
	//标题
	private  String title;
	//内容
	private  String contetn;
	//资讯标题
	AQuery niwenwodazixuntitle;
	//资讯内容
	AQuery editText1;
	//发布按钮
	AQuery niwenwodazixunfabubtn;
	private ProgressDialog dialog;
	private ExecutorService executorservice=Executors.newSingleThreadExecutor();
	private ReplyEnquiryModel  niwen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//首先判断 用户是否登录过，若存在登陆保持状态，直执行下一步骤，若不存在则 跳转到登陆界面
		if(Power.getInstance().loginpower(PublicFile.getSn_id())==0){//等于0的话  说明没有登陆 则调到登陆界面
			Intent longinintent=new Intent(this, LoginActivity.class);
			startActivity(longinintent);
			// finish() only schedules the close; the layout below is still set up for this pass.
			finish();
		}
		setContentView(R.layout.sb_niwenwodazixun);
		texttit=new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttit.text("你问我答");
		btnback=new AQuery(this).id(R.id.btn_back).clicked(this);
		niwenwodazixuntitle=new AQuery(this).id(R.id.niwenwodazixuntitle);
		editText1=new AQuery(this).id(R.id.editText1);
		niwenwodazixunfabubtn=new AQuery(this).id(R.id.niwenwodazixunfabubtn).clicked(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_back){
			finish();
		}else if(v.getId()==R.id.niwenwodazixunfabubtn){
			// Both values go into fields because fabutask reads them later on the worker thread.
			title =niwenwodazixuntitle.getText().toString();
			contetn=editText1.getText().toString();
			  // An empty title stops here, before any dialog or request is made.
			  if((title.equals(""))||(title.equals(null))){
				  Toast.makeText(getApplicationContext(), "标题不能为空", Toast.LENGTH_SHORT).show(); 
				  return;
			  }
			    // The content is checked only after the title, so at most one warning toast shows
			    // per tap.
			    if((contetn.equals(""))||(contetn.equals(null))){
				  Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show(); 
				  return;
			  }
					  // The dialog is created before the submit, so the handler always has one to
					  // dismiss.
					  dialog=new ProgressDialog(this);
					  dialog.setTitle("发布中");
					  dialog.setMessage("请稍后...");
					  dialog.show();
					  executorservice.submit(fabutask);
		}
	}
	/**
	 * 发布资讯
	 */
	private Runnable fabutask=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			// The post is sent with the same session id that the login check in onCreate used.
			msg.obj=ReplyAPI.getInstance().queryniwenzhixun(title, contetn,PublicFile.getSn_id());
			handlermorem.sendMessage(msg);
		}
	};
	private Handler handlermorem=new Handler(){
		// Runs on the main thread because the handler was created there.
		public void handleMessage(Message msg) {
			try{
				niwen=new ReplyEnquiryModel();
				// The object built on the line above is discarded; a null result (a failed request)
				// counts as a failure.
				niwen=(ReplyEnquiryModel) msg.obj;
				if (niwen != null && "成功".equals(niwen.getResult())) {
					 // The dialog is dismissed on both paths, before the toast.
					 dialog.dismiss();
					Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
					// The screen closes only on success; on failure it stays open with the typed
					// title and content so the user can try again.
					finish();
				}else{
					 dialog.dismiss();
					Toast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e) {
			}
		};
	};
}
