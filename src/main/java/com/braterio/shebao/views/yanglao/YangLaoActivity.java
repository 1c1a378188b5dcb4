/*
 * Shows the user's pension record. Once the views exist, a progress dialog opens and the record is
 * fetched on a background thread, then showResult fills the text views on the UI thread. The
 * record's aiType decides whether the detail button is shown and which detail list it opens, and
 * that choice is kept in type for the click handler. A failed request or parse reaches showResult
 * as null and ends in a toast.
 */
package com.braterio.shebao.views.yanglao;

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

@EActivity(R.layout.activity_yanglao)
public class YangLaoActivity extends BaseActivity {
	ProgressDialog pd;
	@StringRes
	String loadding;
	@RestService
	ShebaoServices services;
	@ViewById
	TextView yanglaoUsertype;
	@ViewById
	TextView yanglaoState;
	@ViewById
	TextView yanglaoUnitname;
	@ViewById
	TextView yanglaoShiye;
	@ViewById
	TextView yanglaoQiye;
	@ViewById
	Button yanglaoBtn;
	private int type = 0;

	@AfterViews
	void initView() {
		pd = ProgressDialog.show(this, null, loadding, true, true);
		loaddata();
	}

	/**
	 * Values for type, set from aiType "1" and "2"; 0 means neither was received.
	 */
	private static final int STATE_ZAIZHI = 1;
	private static final int STATE_TUIXIU = 2;

	@Background
	void loaddata() {
		StatService.onEventStart(this, "request_interface", getTitle()
				.toString());
		// Any exception from the request or from parsing is caught, so the dialog is still closed
		// through showResult(null); a reply without item also arrives as null.
		try {
			String res = services.loadyanglao(SheBaoApp.Name, SheBaoApp.Sn_id);
			IOuser iuser = GsonUtil.g.fromJson(res, IOuser.class);
			showResult(iuser.item);
		} catch (Exception e) {
			showResult(null);
		}
		StatService.onEventEnd(this, "request_interface", getTitle()
				.toString());
	}

	@UiThread
	void showResult(User u) {
		// The dialog is closed first so that it goes away on both success and failure.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (u == null) {
			Toast.makeText(this, "载入数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
		} else {
			yanglaoUsertype.setText(u.getAiState());
			yanglaoState.setText(u.getUser_status());
			yanglaoUnitname.setText(u.getCompany_num());
			yanglaoShiye.setText(u.getInstitutions());
			yanglaoQiye.setText(u.getEnterprise());

			String ai = u.getAiType();
			if (ai.equals("1")) {
				type = STATE_ZAIZHI;
				yanglaoBtn.setText(R.string.yang_lao_btn_jiaofei);
				yanglaoBtn.setVisibility(View.VISIBLE);
			} else if (ai.equals("2")) {
				type = STATE_TUIXIU;
				yanglaoBtn.setText(R.string.yang_lao_btn_daiyu);
				yanglaoBtn.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.yanglao_row_qiye).setVisibility(View.GONE);
				findViewById(R.id.yanglao_row_shiye).setVisibility(View.GONE);
				findViewById(R.id.yanglao_btns).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Click
	void YanglaoBtnClicked() {
		Intent in = CommentExList_.intent(this).get();
		switch (type) {
		case STATE_ZAIZHI:
			StatService.onEvent(this, "btn_click",
					getTitle() + "-" + "养老缴费明细", 1);
			in.putExtra(BaoXian.Type, BaoXian.YangLao_JiaoFei);
			break;
		case STATE_TUIXIU:
			StatService.onEvent(this, "btn_click",
					getTitle() + "-" + "养老待遇明细", 1);
			in.putExtra(BaoXian.Type, BaoXian.YangLao_DaiYu);
			break;
		}
		startActivity(in);
	}
}
