/*
 * Shows the signed-in user's profile and insurance states, and offers logout and password change.
 * onCreate asks Power.loginpower whether the stored sn_id is logged in. If not, it sends the user
 * to LoginActivity and finishes; otherwise it shows a progress dialog and fetches the profile on a
 * single-thread executor. handlerperson receives the fetched UserModel on the main thread and
 * either shows a server message or fills the views. Logout clears the local session and then
 * notifies the server on the same executor.
 */
package com.braterio.shebao.function.user.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.user.model.UserModel;
import com.braterio.shebao.function.user.userapi.UserAPI;
import com.braterio.shebao.tool.util.Power;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserActivity extends Activity implements View.OnClickListener {

	static String DATA_URL = "/data/data/";
	AQuery btnback;
	AQuery logout;
	AQuery textgerenname;
	AQuery textgerensex;
	AQuery texticid;
	AQuery aiState;
	AQuery biState;
	AQuery hiState;
	AQuery imagetop;
	AQuery wiState;
	AQuery uiState;
	AQuery carNo;
	AQuery address;
	AQuery phone;
	AQuery company;
	AQuery zhuxiao;
	AQuery texttit;
	AQuery userState;
	private SharedPreferences setting;
	private UserModel geren;
	private ProgressDialog dialog;
	private String logoutSn_id;
	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置没有标题
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sb_gerenzhongxing);// 应用用户页面
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		logout = new AQuery(this).id(R.id.user_btn_logout).clicked(this);
		textgerenname = new AQuery(this).id(R.id.textgerenname);
		textgerensex = new AQuery(this).id(R.id.textgerensex);
		texticid = new AQuery(this).id(R.id.texticid);
		userState = new AQuery(this).id(R.id.txtrenyuanleibie);
		aiState = new AQuery(this).id(R.id.textaiState);
		hiState = new AQuery(this).id(R.id.texthiState);
		wiState = new AQuery(this).id(R.id.txtwiState);
		biState = new AQuery(this).id(R.id.textbiState);
		uiState = new AQuery(this).id(R.id.txtuiState);
		carNo = new AQuery(this).id(R.id.txtCarNo);
		address = new AQuery(this).id(R.id.txtAddress);
		phone = new AQuery(this).id(R.id.txtPhone);
		company = new AQuery(this).id(R.id.textcangongshijian);
		zhuxiao = new AQuery(this).id(R.id.personal_dynamic_header_other)
				.clicked(this);
		zhuxiao.visible();
		zhuxiao.text("修改密码");
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttit.text("个人中心");
		// A result of 0 means no login. The activity finishes right away, so dialog is never
		// created on that path.
		if (Power.getInstance().loginpower(PublicFile.getSn_id()) == 0) {
			Intent longinintent = new Intent(UserActivity.this,
					LoginActivity.class);
			startActivity(longinintent);
			this.finish();
		} else {
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
			// Both the profile fetch and the logout call run on this one executor, so they never
			// overlap.
			executorService.submit(taskperson);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_btn_logout:// 注销
			dialog();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.personal_dynamic_header_other:
			showChangaePasswd();
			break;
		default:
			break;
		}
	}

	private void showChangaePasswd() {
		Intent intent = new Intent(this, ChangePasswdActivity.class);
		// geren stays null until handlerperson has received a profile, so a tap before then passes
		// a null extra.
		intent.putExtra("person", geren);
		this.startActivity(intent);
	}

	private Runnable taskperson = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = UserAPI.getInstance().personinfor(
					PublicFile.getUser_name(), PublicFile.getSn_id());
			handlerperson.sendMessage(msg);
		}
	};

	/**
	 * Created on the main thread during construction, so handleMessage may update views directly.
	 */
	private Handler handlerperson = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空！", Toast.LENGTH_SHORT).show();
			} else {
				geren = (UserModel) msg.obj;
				// An sn_id of "-99" marks an error reply; the message text to show is carried in
				// the address field.
				if (geren.getSn_id().equals("-99")) {
					dialog.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(
							UserActivity.this);
					builder.setTitle("提示").setMessage(geren.getAddress())
							.setNeutralButton("确定", null).create().show();

				} else {
					dialog.dismiss();
					textgerenname.text(geren.getUser_name());// 设置用户名称
					textgerensex.text(geren.getSex());// 设置用户性别
					texticid.text(geren.getUser_card());// 身份证号

					aiState.text(geren.getAiState());// 养老
					hiState.text(geren.getHiState());// 医疗
					biState.text(geren.getBiState());// 生育
					uiState.text(geren.getUiState());// 失业
					wiState.text(geren.getWiState());// 工伤
					address.text(geren.getAddress());// 用户地址
					phone.text(geren.getPhone());// 用户联系方式
					carNo.text(geren.getCarNo());
					userState.text(geren.getUser_states());
					company.text(geren.getCompany_num());
				}

			}

		}
	};

	/* 注销系统 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定注销吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new AlertDialog.OnClickListener() {
			// The parameter dialog shadows the ProgressDialog field, so this dismisses the
			// confirmation dialog.
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Captured before PublicFile is reset to "" on the next line, because logoutTask
				// reads this field later on the executor thread and would otherwise send an empty
				// id.
				logoutSn_id = PublicFile.getSn_id();
				PublicFile.setSn_id("");
				setting = getSharedPreferences("shebaouerinfor",
						Context.MODE_PRIVATE);
				// Removes the sb, qx and user_name entries that LoginActivity saved, along with
				// anything else in that preferences file.
				setting.edit().clear().commit();
				UserActivity.this.finish();
				// The server call is queued after finish; the single executor thread runs it
				// independently of the activity.
				executorService.submit(logoutTask);
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	Runnable logoutTask = new Runnable() {
		@Override
		public void run() {
			// The result of querylogdown is not used; the local session has already been cleared.
			UserAPI.getInstance().querylogdown(logoutSn_id);
		}
	};
}
