/*
 * Runs the login screen: it reads a password, an ID-card number and a user name, validates them,
 * and logs in on a background thread. onClick copies the field texts into fields and runs check.
 * If check passes, it submits logintask to a single-thread executor and shows a progress dialog.
 * logintask calls UserAPI.login and posts the result to handlerlog on the main thread. On success
 * handlerlog starts PullService, fills PublicFile and saves the session to the "shebaouerinfor"
 * preferences that UserActivity clears on logout.
 */
package com.braterio.shebao.function.user.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.service.PullService;
import com.braterio.shebao.function.user.model.LoginModel;
import com.braterio.shebao.function.user.userapi.UserAPI;
import com.braterio.shebao.tool.util.IDCardCheck;
import com.braterio.shebao.tool.util.MD5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the text of the loginphone field, the same view bound to passwd and validated as a
	 * password.
	 */
	private String phone;
	private String name;
	private String shengfenno;
	private LoginModel loginmodel;
	AQuery btnback;
	AQuery btnlogin;
	AQuery texttit;
	AQuery textphone;
	AQuery texticid;
	AQuery ausername;
	private ProgressDialog dialog;
	private SharedPreferences setting;

	/**
	 * One worker thread, so repeated login taps run one after another instead of in parallel.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	// 编辑框监听,监听软键盘按键
	TextView.OnEditorActionListener editorlistener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
			boolean flag = false;

			// Only the ID-card and password fields are matched, so the user-name field never
			// consumes an action. The ID-card field consumes ids above 18, the password field ids
			// above 16.
			if (tv == username) {
				if (actionId > 18) {
					flag = true;
				}
			}
			if (tv == passwd) {
				if (actionId > 16) {
					flag = true;
				}
			}
			return flag;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置没有标题
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sb_loginactivity);
		textphone = new AQuery(this).id(R.id.loginphone);
		texticid = new AQuery(this).id(R.id.logineicid);
		ausername = new AQuery(this).id(R.id.loginusername);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		btnlogin = new AQuery(this).id(R.id.loginbtn).clicked(this);
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		// passwd and textphone wrap the same view, and username and texticid wrap the same view.
		passwd = (TextView) findViewById(R.id.loginphone);
		passwd.setOnEditorActionListener(editorlistener);
		username = (TextView) findViewById(R.id.logineicid);
		username.setOnFocusChangeListener(checkusername);
		username.setOnEditorActionListener(editorlistener);
		etUsername = (TextView) findViewById(R.id.loginusername);
		etUsername.setOnFocusChangeListener(checkusername);
		etUsername.setOnEditorActionListener(editorlistener);
		texttit.text("登录");
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
	}

	private TextView etUsername;// 登录者的用户名
	private TextView passwd;// 密码
	private TextView username;// 身份证号

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			this.finish();
		} else if (v.getId() == R.id.loginbtn) {
			// Copied on the UI thread before submit, because logintask reads these fields from the
			// executor thread.
			phone = textphone.getText().toString();
			shengfenno = texticid.getText().toString();
			name = ausername.getText().toString();
			if (check()) {
				executorService.submit(logintask);
				// Shown after submit: handlerlog runs on the main thread, so its dismiss cannot
				// run before this click handler returns.
				dialog.show();
			}

		}

	}

	/*
	 * 数据正确性检查 用户名 手机号 身份证号
	 */
	private boolean check() {
		boolean flag = true;
		// Applies the focus-loss rules to all three fields even if the user never focused them.
		checkusername.onFocusChange(passwd, false);
		checkusername.onFocusChange(username, false);
		checkusername.onFocusChange(etUsername, false);
		if (username.getError() == null) {
			checkusername.onFocusChange(username, true);
		}
		// Only the ID-card and password errors decide the result; an error on the user-name field
		// is shown but does not block login.
		if (username.getError() != null || passwd.getError() != null) {
			flag = false;
		}
		return flag;
	}

	private View.OnFocusChangeListener checkusername = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			TextView tv = (TextView) v;
			String name = tv.getText().toString();
			if (!hasFocus) {
				if (tv.getText().length() <= 0) {
					tv.setError(Html.fromHtml("<font color=red>"
							+ "用户名或密码不能为空" + "</font>"));
				} else if (v.getId() == R.id.loginphone
						&& (name.length() < 5 || name.length() > 16)) {
					tv.setError(Html.fromHtml("<font color=red>" + "密码长度在5~16之间"
							+ "</font>"));
				} else if (v.getId() == R.id.logineicid) {
					// The ID-card field is checked only by IDCardCheck.validateCard, and only when
					// it is not empty.
					if (!IDCardCheck.validateCard(name)) {
						tv.setError(Html.fromHtml("<font color=red>"
								+ "身份证号格式不正确" + "</font>"));
					}
				}
			}
		}
	};

	private Runnable logintask = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			// A null result is reported as a network failure by handlerlog.
			msg.obj = UserAPI.getInstance().login(phone, shengfenno, name);
			handlerlog.sendMessage(msg);
		}
	};

	/**
	 * Created while the activity is being built on the main thread, so its messages are handled on
	 * the main thread, where touching views is allowed.
	 */
	private Handler handlerlog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "登录失败！请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				LoginModel returnMsg = (LoginModel) msg.obj;
				// The server marks success with the result string "1"; any other value shows the
				// wrong-ID-or-password toast.
				if (returnMsg.getResult().equals("1")) {
					dialog.dismiss();
					loginmodel = (LoginModel) msg.obj;
					Toast.makeText(getApplicationContext(), "登录成功！", Toast.LENGTH_SHORT).show();
					Intent intentpull = new Intent(LoginActivity.this,
							PullService.class);
					startService(intentpull);
					// PublicFile holds the session in memory; Power.loginpower in UserActivity is
					// given this sn_id to decide whether a login is needed.
					PublicFile.setSn_id(returnMsg.getSn_id());
					PublicFile.setIs_pay(returnMsg.getIs_pay());
					PublicFile.setUser_name(returnMsg.getUser_name());
					setting = getSharedPreferences("shebaouerinfor",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = setting.edit();
					// Each value is passed through MD5.convertMD5 before storing under the keys
					// "sb", "qx" and "user_name".
					String shebaohao = MD5.convertMD5(loginmodel.getSn_id());
					String quanxianhao = MD5.convertMD5(loginmodel.getIs_pay());
					String user_name = MD5.convertMD5(loginmodel.getUser_name());
					editor.putString("sb", shebaohao);

					editor.putString("qx", quanxianhao);

					editor.putString("user_name", user_name);
					// commit writes synchronously, so the preferences are saved before the
					// activity finishes.
					editor.commit();
					LoginActivity.this.finish();
				} else {
					dialog.dismiss();
					Toast.makeText(getApplicationContext(),
							"登录失败！请确认当前身份证号码及密码输入正确，谢谢。", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

}
