/*
 * Shows the current user's work-injury insurance status, fetched once in the background using the
 * stored name and id. initView opens a progress dialog, and loadData requests and parses the
 * reply. Either showResult or showMsg then closes the dialog on the UI thread, so every outcome
 * ends it. The two buttons open the shared expandable list screen with a BaoXian type extra that
 * selects the contribution detail or the benefit detail.
 */
package com.braterio.shebao.views.gong_shang;

import android.app.ProgressDialog;
import android.content.Intent;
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

@EActivity(R.layout.activity_gong_shang)
public class GongShangActivity extends BaseActivity{

	@ViewById
	Button gongshang_btn_right;
	@ViewById
	TextView gongshangXianZhongState;
	@ViewById
	TextView gongshangShangcanLevel;
	@ViewById
	TextView gongshangHuliLevel;
	@StringRes
	String loadding;
	ProgressDialog pd;
	@RestService
	ShebaoServices services;
	@AfterViews
	void initView(){
		pd = ProgressDialog.show(this, null, loadding);
		loadData();
	}
	@Background
	void loadData() {
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		// A failed request or parse shows a load error, as a failure reply shows its message.
		try{
			String res = services.loadGongShang(SheBaoApp.Name,SheBaoApp.Sn_id);
			IOuser iuser = GsonUtil.g.fromJson(res,
					IOuser.class);
			// Only the first status entry is checked; any other value shows the server's own msg
			// text in a toast.
			if(iuser.status[0].equals("1")){
				showResult(iuser.item);
			}else{
				showMsg(iuser.msg);
			}
		}catch(Exception e){
			showMsg("载入数据失败，请稍后重试");
		}
		StatService.onEventEnd(this, "request_interface", getTitle().toString());
	}

	@UiThread
	void showMsg(String msg) {
		if(pd!=null&&pd.isShowing()){
			pd.dismiss();
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@UiThread
	void showResult(User u) {
		if(pd!=null&&pd.isShowing()){
			pd.dismiss();
		}
		// A wiType of "3" hides both level rows and the benefit button; the state and level texts
		// are still set below.
		if(u.getWiType().equals("3")){
			findViewById(R.id.gongshang_level).setVisibility(View.GONE);
			findViewById(R.id.gongshang_hilevel).setVisibility(View.GONE);
			findViewById(R.id.gongshang_btn).setVisibility(View.INVISIBLE);
		}
		gongshangXianZhongState.setText(u.getWiState());
		gongshangShangcanLevel.setText(u.getDisabilityLev());
		gongshangHuliLevel.setText(u.getCareLev());
	}
	
	@Click(R.id.gongshang_btn_right)
	void showDetail(){
		StatService.onEvent(this, "btn_click", "工伤保险-缴费明细", 1);
		// The intent is built rather than started directly, so the type extra can be put on it
		// before startActivity.
		Intent in = CommentExList_.intent(this).get();
		in.putExtra(BaoXian.Type, BaoXian.GongShang_jiaofei);
		startActivity(in);
	}
	@Click(R.id.gongshang_btn)
	void showDaiyu(){
		StatService.onEvent(this, "btn_click", "工伤保险-待遇明细", 1);
		// The contribution-detail event is logged here as well as the benefit one, so each tap on
		// this button counts under both names.
		StatService.onEvent(this, "btn_click", "工伤保险-缴费明细", 1);
		Intent in = CommentExList_.intent(this).get();
		in.putExtra(BaoXian.Type, BaoXian.GongShang_diayu);
		startActivity(in);
	}
}
