/*
 * Shows the logged-in user's profile and insurance states, and offers logout and a route to the
 * password screen. After the views are bound, loadInfo shows a cancelable progress dialog, labels
 * the right-hand button and starts loadData on a background thread. The parsed User goes to
 * showResult, or an error text goes to showMsg; both run on the UI thread. Logging out asks for
 * confirmation, then clears the static login name and id and the "user" preferences before
 * finishing.
 */
package com.braterio.shebao.views.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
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
import com.braterio.shebao.model.IO.IOuser;
import com.braterio.shebao.model.User;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;

@EActivity(R.layout.activity_userinfor)
public class UserInforActivity extends BaseActivity {

	@RestService
	ShebaoServices services;
	@StringRes
	String loadding;
	ProgressDialog pd;
	
	@ViewById
	TextView userGongshangState,userName,userSex,userShebaoNo,userUnitName,userAddress,userPhone,userSnid,userShengyuState,
	userShiyeState,userState,userYanglaoState,userYiliaoState;

	@AfterViews
	void loadInfo(){
		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it before the request ends. The callbacks check isShowing to cover that case.
		pd=ProgressDialog.show(this, null, loadding,true,true);
		setRightBtn(R.string.changepasswd);
		
		loadData();
	}
	
	@Background
	void loadData(){
		// The events time the request under the screen title. The end event also runs after a
		// caught failure.
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		// Blocking request made with the static login name and id.
		// A failure reply shows the server's message, a failed request or parse a load error.
		try{
			String json=services.loadUserInfo(SheBaoApp.Name,SheBaoApp.Sn_id);
			Log.d("user",json);
			IOuser u=GsonUtil.g.fromJson(json, IOuser.class);
			// Only a first status entry of "1" is success. A null reply or an empty status array
			// throws into the catch.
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
	    // Several labels take fields with other names: the unit-name view gets company_num, the
	    // insurance-number view gets carNo, and the id view gets user_card.
	    userName.setText(u.getName());
	    userAddress.setText(u.getAddress());
	    // Each insurance view gets its own state field: Wi for Gongshang, Bi for Shengyu, Ui for
	    // Shiye, Ai for Yanglao and Hi for Yiliao.
	    userGongshangState.setText(u.getWiState());
	    userPhone.setText(u.getPhone());
	    userSex.setText(u.getSex());
	    userShebaoNo.setText(u.getCarNo());
	    userShengyuState.setText(u.getBiState());
	    userShiyeState.setText(u.getUiState());
	    userSnid.setText(u.getUser_card());
	    userState.setText(u.getUser_states());
	    userUnitName.setText(u.getCompany_num());
	    userYanglaoState.setText(u.getAiState());
	    userYiliaoState.setText(u.getHiState());	   
	}
	
	@Click
	void userLogoutClicked(){
		StatService.onEvent(this, "btn_click", getTitle()+"-退出登录-按钮", 1);
		// The negative button has no listener, so cancel only closes the dialog.
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("注销").setMessage("确定退出吗？")
		.setPositiveButton(android.R.string.ok, getListener()).setNegativeButton(android.R.string.cancel, null)
		.show();
	}
	
	private DialogInterface.OnClickListener getListener(){
		return new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StatService.onEvent(UserInforActivity.this, "btn_click", getTitle()+"-退出登录-对话框-确定", 1);
				// Empty strings replace the static name and id that the shown screens pass with
				// their requests.
				SheBaoApp.Name = "";
				SheBaoApp.Sn_id = "";
				SharedPreferences usercfg = getSharedPreferences("user", MODE_PRIVATE);
				// clear() removes every key in the "user" preferences, including the password
				// saved by ChangePasswdActivity. commit() writes this synchronously before the
				// screen finishes.
				Editor editor = usercfg.edit().clear();
				editor.commit();
				finish();
			}
			
		};
	}
	
	@Click
	void actBtnOtherClicked(){
		StatService.onEvent(this, "btn_click", getTitle()+"-修改密码", 1);
		// Opens the password screen and leaves this screen on the back stack underneath it.
		ChangePasswdActivity_.intent(this).start();
	}
}
