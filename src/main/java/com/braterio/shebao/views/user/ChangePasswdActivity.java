/*
 * Lets a logged-in user change their password. Three after-text-change handlers store the current,
 * new and confirmation text, and each sets its own validity flag. Every handler enables the submit
 * button only when all three flags are true. A click sends the current and new password, with the
 * static login id and name, on a background thread. showResult then parses the reply on the UI
 * thread; on success it stores the new password in the "user" preferences and closes the screen,
 * and in every case it shows the server's message.
 */
package com.braterio.shebao.views.user;

import android.app.ProgressDialog;
import android.text.Editable;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterTextChange;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.model.IO.IOmsg;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;

@EActivity(R.layout.activity_change_passwd)
public class ChangePasswdActivity extends BaseActivity {
	
	@ViewById 
	Button userBtnChangePasswd;
	
	@RestService
	ShebaoServices services;
	
	
	/**
	 * Latest text of each field, updated by the handlers below. repasswd stays null until its
	 * field is first edited.
	 */
	String passwd,newpasswd,repasswd;
	/**
	 * All three start false, so the button can be enabled only after every field has been edited
	 * into a valid state.
	 */
	boolean passwdIsOk,newpasswdIsOk,repasswdIsOk;
	
	ProgressDialog pd;
	
	@StringRes String loadding; 
	
	@Click
	void userBtnChangePasswdClicked(){
		StatService.onEvent(this, "btn_click", getTitle()+"-修改密码", 1);
		// The field values are passed as arguments, so the background call uses the text as it was
		// at the moment of the click.
		submitPasswd(passwd, newpasswd);
	}
	
	@Background
	void submitPasswd(String passwd2,String newpasswd2){
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		String json=services.uploadChangePasswd(passwd2, newpasswd2, SheBaoApp.Sn_id, SheBaoApp.Name);
		showResult(json);
		StatService.onEventEnd(this, "request_interface", getTitle().toString());
	}
	
	@UiThread
	void showResult(String json){
		IOmsg  msg=GsonUtil.g.fromJson(json, IOmsg.class);
		// A first status entry of "1" means success. The password saved then is the one the server
		// accepted, and finish() closes the screen while the toast below still shows.
		if(msg.status[0].equals("1")){
			getSharedPreferences("user", MODE_PRIVATE).edit().putString("passwd", newpasswd).commit();
			finish();
		}
		Toast.makeText(this, msg.msg, Toast.LENGTH_SHORT).show();
	}

	@AfterTextChange
	void userEditPasswdAfterTextChanged(TextView tv, Editable s) {
		passwd=s.toString();
		// Only emptiness is checked for the current password; whether it is correct is left to the
		// server.
		passwdIsOk= (passwd.length()>0);
			if(!passwdIsOk)tv.setError("密码不能为空");
		userBtnChangePasswd.setEnabled(passwdIsOk&&repasswdIsOk&&newpasswdIsOk);
	}
	
	@AfterTextChange
	void userEditNewpasswdAfterTextChanged(TextView tv, Editable s) {
		newpasswd=s.toString();
		// Allowed new-password length is 5 to 16 characters, as at login.
		newpasswdIsOk= (newpasswd.length()>=5&&newpasswd.length()<=16);
			// For example, "abcd" (4 characters) or a 17-character entry marks the field with the
			// error and clears the flag.
			if(!newpasswdIsOk)tv.setError(getString(R.string.login_err_passwd));
		// the confirmation must still match after the new password is edited
		repasswdIsOk=newpasswd.equals(repasswd);
			// While repasswd is still null, equals returns false, so the button stays off until
			// the confirmation field is typed in.
			userBtnChangePasswd.setEnabled(passwdIsOk&&repasswdIsOk&&newpasswdIsOk);
	}
	
	@AfterTextChange
	void userEditRepasswdAfterTextChanged(TextView tv, Editable s) {
		repasswd=s.toString();
		// This handler compares against the new password, and the new-password handler does the
		// reverse. That keeps the match flag correct whichever of the two fields changes last.
		repasswdIsOk=(repasswd.equals(newpasswd));
			if(!repasswdIsOk)tv.setError("两次密码不一致");
		userBtnChangePasswd.setEnabled(passwdIsOk&&repasswdIsOk&&newpasswdIsOk);
	}
}
