/*
 * Runs the change-password screen: it checks the three password fields on the device, posts the
 * old and new password to the server, and reacts to the server's reply. A tap on the change button
 * runs checkPasswd, which reuses the focus-loss validator to mark field errors and compares the
 * two new entries. Only if that passes does changePasswd show a blocking progress dialog and start
 * an AQuery ajax request. AQuery then calls callback on this activity, which closes that dialog.
 */
package com.braterio.shebao.function.user.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.user.model.UserModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswdActivity extends Activity implements
		View.OnClickListener {

	AQuery aq;
	private UserModel geren;
	TextView apasswd, anewpasswd, arepasswd;
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sb_change_passwd);
		// Filled from the "person" extra, which UserActivity.showChangaePasswd sets from its
		// loaded UserModel.
		geren = (UserModel) getIntent().getSerializableExtra("person");
		aq = new AQuery(this);
		aq.find(R.id.btn_back).clicked(this);
		aq.find(R.id.user_btn_changePasswd).clicked(this);
		aq.find(R.id.personal_dynamic_header_name).text("修改密码");
		apasswd = (TextView) findViewById(R.id.user_edit_passwd);
		anewpasswd = (TextView) findViewById(R.id.user_edit_newPasswd);
		arepasswd = (TextView) findViewById(R.id.user_edit_repasswd);
		apasswd.setOnFocusChangeListener(fouctchange);
		anewpasswd.setOnFocusChangeListener(fouctchange);
		arepasswd.setOnFocusChangeListener(fouctchange);
		arepasswd.setOnEditorActionListener(editorlistener);
		anewpasswd.setOnEditorActionListener(editorlistener);
		apasswd.setOnEditorActionListener(editorlistener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_btn_changePasswd:
			changePasswd();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	TextView.OnEditorActionListener editorlistener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean flag = false;
			// Returning true consumes the editor action, so only action ids above 16 are swallowed
			// and lower ones get the default keyboard handling.
			if (actionId > 16) {
				flag = true;
			}
			return flag;
		}
	};

	private void changePasswd() {
		if (checkPasswd()) {
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setCancelable(false);
			dialog.setMessage("请稍后...");
			dialog.show();
			String changePasswdPath = "http://shebao.example:20001/shebao_server/updatePwd";
			Map<String, String> map = new HashMap<String, String>();
			// The session id comes from PublicFile, which LoginActivity fills after a successful
			// login.
			map.put("sn_id", PublicFile.getSn_id());
			map.put("oldPwd", apasswd.getText().toString());
			map.put("newPwd", anewpasswd.getText().toString());
			// AQuery finds the method named "callback" on this object by reflection, so callback
			// must stay public with the (String, JSONObject, AjaxStatus) signature.
			aq.ajax(changePasswdPath, map, JSONObject.class, this, "callback");
		}
	}

	private boolean checkPasswd() {

		boolean flag = false;
		// Runs the validator as if each field had just lost focus, so fields the user never
		// touched still get their empty or length error.
		fouctchange.onFocusChange(arepasswd, false);
		fouctchange.onFocusChange(anewpasswd, false);
		fouctchange.onFocusChange(apasswd, false);
		if (apasswd.getError() != null || anewpasswd.getError() != null) {
			flag = false;
		} else {
			String passwd = anewpasswd.getText().toString();
			String repasswd = arepasswd.getText().toString();
			// For example, new "abcde" and repeat "abcdf" fail here even though both pass the
			// length rules.
			if (!passwd.equals(repasswd)) {
				arepasswd
						.setError(Html.fromHtml("<font color=red>两次密码不一致</font>"));
				flag = false;
			} else if (arepasswd.getError() == null) {
				flag = true;
			}
		}
		return flag;
	}

	private View.OnFocusChangeListener fouctchange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only acts when focus leaves a field. A length from 5 to 16 sets no error, while
			// "abcd" (4 characters) gets the minimum-length error.
			if (!hasFocus) {
				TextView tv = (TextView) v;
				if (tv.getText().length() <= 0) {
					tv.setError(Html.fromHtml("<font color=red>密码不能为空</font>"));
				} else if (tv.getText().length() < 5) {
					tv.setError(Html.fromHtml("<font color=red>密码长度至少5位</font>"));
				} else if (tv.getText().length() > 16) {
					tv.setError(Html.fromHtml("<font color=red>密码长度最大16位</font>"));
				}
			}
		}
	};

	public void callback(String url, JSONObject jo, AjaxStatus state) {
		// A null body means AQuery got no usable JSON back, so the user sees the same failure
		// toast as a rejected change.
		if (jo != null) {
			try {
				String res = jo.getString("item");
				Log.d("callback", res);
				// Success is recognised only by an exact match of the server's "item" text; any
				// other text counts as failure.
				if (res.equals("密码修改成功")) {
					Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
					this.finish();
				} else {
					Toast.makeText(this, "密码修改失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "密码修改失败", Toast.LENGTH_SHORT).show();
			Log.d("callback", "return is null");
		}
		// Runs on every path, including the JSONException path, so the non-cancelable dialog
		// always closes.
		dialog.dismiss();
	}

}
