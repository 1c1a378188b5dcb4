/*
 * Shows the user's medical insurance summary, which is fetched on a background thread once the
 * views exist, while a progress dialog is open. A reply with status "1" fills the text views
 * through showResult. Anything else, including a failed request or parse, ends in showMsg, and
 * both paths close the dialog on the UI thread. Two buttons open the payment detail list and
 * YiliaoShuakaActivity.
 */
package com.braterio.shebao.views.yiliao;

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

@EActivity(R.layout.activity_yi_liao)
public class YiliaoActivity extends BaseActivity {
	ProgressDialog pd;
	@RestService
	ShebaoServices server;
	@StringRes
	String loadding;
	@ViewById
	TextView yiliaoSupmed;
	@ViewById
	TextView yiliaoXianZhongState;
	@ViewById
	TextView yiliaoUserState;
	@ViewById
	TextView yiliaoMoney;

	@AfterViews
	void initView() {
		// The dialog is cancelable, so the user may close it before the reply arrives.
		pd = ProgressDialog.show(this, null, loadding, true, true);
		loadYiliao();
	}

	@Background
	void loadYiliao() {
		StatService.onEventStart(this, "request_interface", getTitle()
				.toString());
		// A failure reply shows the server's message, a failed request or parse a load error.
		try {
			String res = server.loadYiliao(SheBaoApp.Name, SheBaoApp.Sn_id);
			Log.d("yiloao", res);
			IOuser iuser = GsonUtil.g.fromJson(res, IOuser.class);
			if ("1".equals(iuser.status[0])) {
				showResult(iuser.item);
			} else {
				showMsg(iuser.msg);
			}
		} catch (Exception e) {
			showMsg("载入数据失败，请稍后重试");
		}
		StatService.onEventEnd(this, "request_interface", getTitle()
				.toString());
	}

	@UiThread
	void showMsg(String msg) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Dismisses the dialog before filling the views, as showMsg does on the other path.
	 */
	@UiThread
	void showResult(User u) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// A hiType of "3" hides yiliao_btn while keeping its space; other values leave it as laid
		// out.
		if (u.getHiType().equals("3")) {
			findViewById(R.id.yiliao_btn).setVisibility(View.INVISIBLE);
		}
		yiliaoXianZhongState.setText(u.getHiState());
		yiliaoUserState.setText(u.getUser_status());
		yiliaoSupmed.setText(u.getSupMed());
		yiliaoMoney.setText(u.getTotal());
	}

	@Click(R.id.yiliao_jiaofei)
	void jiaofei() {
		StatService.onEvent(this, "btn_click", getTitle() + "-" + "缴费明细", 1);
		// The type extra tells CommentExList_ which detail list to load, here BaoXian.YiLiao.
		Intent in = CommentExList_.intent(this).get();
		in.putExtra(BaoXian.Type, BaoXian.YiLiao);
		startActivity(in);
	}

	@Click(R.id.yiliao_shuaka)
	void shuaka() {
		StatService.onEvent(this, "btn_click", getTitle() + "-" + "刷卡明细", 1);
		// Opens the paged record list in YiliaoShuakaActivity, which does its own loading.
		YiliaoShuakaActivity_.intent(this).start();
	}
}
