/*
 * Shows the user's ShiYe insurance state and opens its detail list. After the views are bound,
 * initView shows a progress dialog and starts loadData on a background thread. The parsed reply
 * goes to showResult or showMsg; both run on the UI thread and each dismisses that dialog first.
 * The detail button keeps its label from the layout, and a click on it launches CommentExList_
 * with the ShiYe type.
 */
package com.braterio.shebao.views.shiye;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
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
public class ShiYeActivity extends BaseActivity{
	
	@RestService
	ShebaoServices services;
	
	@ViewById
	TextView shiyeState;
	
	@StringRes
	String loadding;
	
	ProgressDialog pd;
	
	@AfterViews
	void initView(){
		// Held in pd so that the UI-thread callbacks can close it when the request finishes.
		pd=ProgressDialog.show(this, null, loadding);
		loadData();
	}

	@Background
	void loadData(){
		// The start and end events time the request under the screen title. The end event also
		// runs after a caught failure.
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		// Blocking network call, so it must stay in the @Background method; the credentials are
		// the static login values.
		// A failure reply shows the server's message, a failed request or parse a load error.
		try{
			String shiye=services.loadShiYe(SheBaoApp.Name,SheBaoApp.Sn_id);
			Log.d("shiye",shiye);
			IOuser u=GsonUtil.g.fromJson(shiye, IOuser.class);
			// Success needs the first status entry to equal "1". A missing or empty status array
			// throws and ends in the catch.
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
		// When other-type is "3" the detail button is hidden. Because INVISIBLE is used rather
		// than GONE, the button still takes up its space.
		if(u.getOtherType().equals("3"))findViewById(R.id.shiye_btn).setVisibility(View.INVISIBLE);
		// This screen shows the UI state field, where the ShengYu screen shows the BI state.
		shiyeState.setText(u.getUiState());
	}
	@Click(R.id.shiye_btn)
	void showHhiye(){
		StatService.onEvent(this, "btn_click", getTitle()+"-详情", 1);
		Intent in=CommentExList_.intent(this).get();
		// The ShiYe type is what separates this launch of the list from the ShengYu one.
		in.putExtra(BaoXian.Type,BaoXian.ShiYe);
		startActivity(in);
	}
}
