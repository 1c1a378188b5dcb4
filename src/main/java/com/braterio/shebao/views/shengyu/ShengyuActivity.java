/*
 * Shows the user's maternity insurance state on the activity_shi_ye layout and links to its detail
 * list. After the views are bound, initView opens a progress dialog and starts loadData on a
 * background thread. loadData fetches and parses the reply, then hands it to showResult or
 * showMsg; both run on the UI thread and close that dialog first. The detail button opens
 * CommentExList_ tagged with the ShengYu type.
 */
package com.braterio.shebao.views.shengyu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.imp.BaoXian;
import com.braterio.shebao.model.IO.IOuser;
import com.braterio.shebao.model.User;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;
import com.braterio.shebao.views.CommentExList_;

@EActivity(R.layout.activity_shi_ye)
public class ShengyuActivity extends BaseActivity {
	
	@RestService
	ShebaoServices services;
	
	@ViewById
	TextView shiyeState;
	
	@StringRes
	String loadding;
	
	ProgressDialog pd;
	

	@AfterViews
	void initView(){
		// Kept in pd so that showResult or showMsg can dismiss it once the request ends.
		pd=ProgressDialog.show(this, null, loadding);
		((Button)findViewById(R.id.shiye_btn)).setText("生育保险详情");
		loadData();
	}

	@Background
	void loadData(){
		// The start and end events bracket the request, so its duration is recorded under the
		// screen title. The end event also runs after a caught failure.
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		// Runs on a background thread because this is a blocking REST call; the user name and id
		// come from the static SheBaoApp fields set at login.
		// The response is parsed as an IOuser; a failure reply shows the server's message, a failed
		// request or parse a load error.
		try{
			String shengyu=services.loadShengyu(SheBaoApp.Name,SheBaoApp.Sn_id);
			Log.d("shengyu",shengyu);
			IOuser u=GsonUtil.g.fromJson(shengyu, IOuser.class);
			// Only a first status entry of "1" counts as success. A null reply or an empty status
			// array throws and is reported as a load error.
			if("1".equals(u.status[0]))showResult(u.item);
			else showMsg(u.msg);
		}catch(Exception e){
			showMsg("载入数据失败，请稍后重试");
		}
		StatService.onEventEnd(this, "request_interface", getTitle().toString());
	}
	
	@UiThread
	void showMsg(String msg){
		if(pd!=null&&pd.isShowing())pd.dismiss();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@UiThread
	void showResult(User u){
		if(pd!=null&&pd.isShowing())pd.dismiss();
		// An other-type of "3" hides the detail button and leaves only the state text.
		if(u.getOtherType().equals("3"))findViewById(R.id.shiye_btn).setVisibility(View.INVISIBLE);
		shiyeState.setText(u.getBiState());
	}
	@Click(R.id.shiye_btn)
	void showShengyu(){
		StatService.onEvent(this, "btn_click", getTitle()+"-详情", 1);
		Intent in=CommentExList_.intent(this).get();
		// This type extra is the only thing that separates this launch of the list screen from the
		// one in ShiYeActivity.
		in.putExtra(BaoXian.Type,BaoXian.ShengYu);
		startActivity(in);
	}
	
}
