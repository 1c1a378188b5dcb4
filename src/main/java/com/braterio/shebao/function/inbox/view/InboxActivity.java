/*
 * Inbox menu screen. It wires four entry buttons and a back button to itself as click listener and
 * routes each tap to a target screen. The card, question-and-answer and reminder entries pass a
 * login check first, while the policy entry opens directly with a "title" extra.
 */
package com.braterio.shebao.function.inbox.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.medicare.view.MedicareCardActivity;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

/**
 * 收信箱
 */

public class InboxActivity extends Activity implements OnClickListener {
	AQuery btnback, texttitle, shouxinshuaka, shouxinniwenwoda,
			shouxinzhengcefuwu, shouxinchuijiaoxinxi;

	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, otherwise the
		// window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_shouxinxiang);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		shouxinshuaka = new AQuery(this).id(R.id.shouxinshuaka).clicked(this);
		shouxinniwenwoda = new AQuery(this).id(R.id.shouxinniwenwoda).clicked(
				this);
		shouxinzhengcefuwu = new AQuery(this).id(R.id.shouxinzhengcefuwu)
				.clicked(this);
		shouxinchuijiaoxinxi = new AQuery(this).id(R.id.shouxinchuijiaoxinxi)
				.clicked(this);
		texttitle.text("收信箱");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shouxinshuaka:// 刷卡
			startAxtivity(MedicareCardActivity.class);
			break;
		case R.id.shouxinniwenwoda:
			startAxtivity(InboxEnquireActivity.class);
			break;
		case R.id.shouxinzhengcefuwu:
			Intent intent = new Intent(this, InboxPolicyCeActivity.class);

			intent.putExtra("title", "政策");
			startActivity(intent);
			break;
		case R.id.shouxinchuijiaoxinxi:
			startAxtivity(InboxUrgeActivity.class);
			break;
		case R.id.btn_back:// 返回
			this.finish();
			break;
		}

	}

	/**
	 * 已登录则打开目标页面，否则跳转到登录页面
	 */
	private void startAxtivity(Class<?> clazz) {
		String sn_id = PublicFile.getSn_id();
		// Any flag other than 0 counts as logged in and opens the requested screen.
		int flag = Power.getInstance().loginpower(sn_id);// 权限
		if (flag == 0) {
			// The login intent carries no reference to clazz, so this method does not open the
			// requested screen after logging in.
			Intent longinintent = new Intent(this, LoginActivity.class);
			startActivity(longinintent);
		} else {
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
		}
	}

}
