/*
 * Login form that checks the name, id number and password locally, then sends them to the login
 * service on a background thread. On success it stores the user in the SheBaoApp fields and in
 * preferences, then closes. The check methods also copy each field's text into name, snid and
 * passwd, which doLogin and saveUser read, so they must run before doLogin. The saved name and id
 * refill the form whenever it resumes.
 */
package com.braterio.shebao.views;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.HtmlRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.model.IO.IOuser;
import com.braterio.shebao.model.User;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;

@EActivity(R.layout.activity_login)
@NoTitle
public class LoginActivity extends BaseActivity {

	@ViewById(R.id.login_name)
	EditText etName;

	@ViewById(R.id.login_passwd)
	EditText etPasswd;

	@ViewById(R.id.login_snId)
	EditText etSnid;

	@HtmlRes
	CharSequence loginErrName;
	@HtmlRes
	CharSequence loginErrPasswd;
	@HtmlRes
	CharSequence loginErrSnid;

	/**
	 * Filled by the check methods on each tap; doLogin reads them from the background thread.
	 */
	String name, passwd, snid;

	ProgressDialog pd;

	@RestService
	ShebaoServices services;

	SharedPreferences usercfg;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so values written by another screen appear when the user
		// returns here.
		usercfg = getSharedPreferences("user", MODE_PRIVATE);
		etName.setText(usercfg.getString("name", ""));
		etSnid.setText(usercfg.getString("snid", ""));
	}

	@Click(R.id.login_btn)
	void login() {
		StatService.onEvent(LoginActivity.this, "btn_click", "登录", 1);

		// Checks stop at the first failing field, which gets the error and the focus; later fields
		// are not checked.
		if (!chedkname()) {
			return;
		}
		if (!checkSnid()) {
			return;
		}
		if (!checkPasswd()) {
			return;
		}
		// Not cancelable, so the dialog stays until showResult or the failure path in doLogin
		// cancels it.
		pd = ProgressDialog.show(this, null, "正在登录");
		doLogin();
	}

	@Background
	void doLogin() {
		StatService.onEventStart(this, "request_interface", "登录");
		try {
			String res = services.login(name, snid, passwd);
			IOuser iuser = GsonUtil.g.fromJson(res, IOuser.class);
			showResult(iuser);
		} catch (Exception e) {
			// Any request or parse error only closes the dialog and logs it; the form stays open.
			pd.cancel();
			Log.w("login", e);
		}
		StatService.onEventEnd(this, "request_interface", "登录");
	}

	/**
	 * 显示登录信息
	 * 
	 * @param iuser
	 */
	@UiThread
	void showResult(IOuser iuser) {
		if (pd != null && pd.isShowing()) {
			pd.cancel();
		}
		// Status "1" means success; otherwise the server's msg text is shown and the form stays
		// open for another try.
		if (iuser.status[0].equals("1")) {
			saveUser(iuser.item);
			finish();
		} else {
			Toast.makeText(this, iuser.msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void saveUser(User u) {
		SheBaoApp.ispay = u.isPay();
		SheBaoApp.Name = u.getName();
		SheBaoApp.Sn_id = u.getSn_id();

		// Writes the keys LoaddingActivity reads at startup, so the next launch logs in again with
		// these values.
		usercfg.edit().putString("snid", u.getSn_id())
				.putString("name", u.getName()).putString("passwd", passwd)
				.commit();
	}

	private boolean chedkname() {
		name = etName.getText().toString();
		if (name.length() <= 0) {
			etName.setError(loginErrName);
			etName.requestFocus();
			return false;
		}
		return true;
	}

	private boolean checkSnid() {
		snid = etSnid.getText().toString();
		// Only lengths 15 and 18 pass, e.g. 17 characters fails; the characters themselves are not
		// checked.
		if (snid.length() != 15 && snid.length() != 18) {
			etSnid.setError(loginErrSnid);
			etSnid.requestFocus();
			return false;
		}
		return true;
	}

	private boolean checkPasswd() {
		passwd = etPasswd.getText().toString();
		// Passwords of 5 to 16 characters pass; e.g. 4 or 17 characters fail.
		if (passwd.length() < 5 || passwd.length() > 16) {
			etPasswd.setError(loginErrPasswd);
			etPasswd.requestFocus();
			return false;
		}
		return true;
	}

}
