/*
 * Shows the user's membership: once the views exist, a table row is built for each level in
 * SheBaoApp.vipleves, and every resume fetches the user's membership on a background thread. The
 * reply is parsed and handed to showRes on the UI thread. showRes fills in the name, end time and
 * paid flag, then finds each level's value cell by the VipLevel tag that addTr put on it. The
 * progress dialog opened in onResume is the state the two threads share, and showRes closes it.
 */
package com.braterio.shebao.views.vip;

import android.app.ProgressDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.SystemService;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.model.IO.IOvipInfor;
import com.braterio.shebao.model.vip.VipInfor;
import com.braterio.shebao.model.vip.VipLevel;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;
import com.braterio.shebao.views.pay.PayActivity_;

import java.util.List;

@EActivity(R.layout.activity_vip)
public class VIPActivity extends BaseActivity {
	ProgressDialog pd;
	@SystemService
	LayoutInflater inf;
	@RestService
	ShebaoServices services;
	@ViewById
	TextView vipUserName;
	@ViewById
	TextView vipEndTime;
	@ViewById
	TextView vipIspay;
	@ViewById
	TableLayout vipTab;
	@StringRes
	String loadding;
	/**
	 * Format strings: key takes a level's months (vip.time) as HTML, value takes shares done and
	 * shares needed, and oks is the HTML mark appended to a completed level.
	 */
	String key = "<font color=#075db3>%d个月会员奖励</font>";
	String value = "已分享%d/%d次";
	String oks = "(<font color='#ff0000'>已达成</font>)";

	@AfterViews
	void addTask() {
		setRightBtn("充值");
		List<VipLevel> tasks = SheBaoApp.vipleves;
		if (tasks.isEmpty()) {
			return;
		}
		// Before any rows are added, the table's current last row gets a middle background,
		// because it stops being the bottom row.
		vipTab.getChildAt(vipTab.getChildCount() - 1).setBackgroundResource(
				R.drawable.tablerow_center_black);
		for (int i = 0; i < tasks.size(); i++) {
			addTr(tasks.get(i), i);
		}
		// The new last row gets a bottom background chosen by child count parity: 5 children gives
		// the black bottom, 4 gives the white one.
		int bottomBg = vipTab.getChildCount() % 2 == 1 ? R.drawable.tabrow_bottom_black
				: R.drawable.tabrow_bottom_write;
		vipTab.getChildAt(vipTab.getChildCount() - 1).setBackgroundResource(bottomBg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The dialog is created on every resume, and it is dismissed when the reply arrives.
		pd = ProgressDialog.show(this, null, loadding, true, true);
		loadVipInfor();
	}

	@Background
	void loadVipInfor() {
		StatService.onEventStart(this, "request_interface", getTitle()
				.toString());
		String res = services.loadVipInfor(SheBaoApp.Sn_id, SheBaoApp.Name);
		IOvipInfor infor = GsonUtil.g.fromJson(res, IOvipInfor.class);
		// Only status "1" updates the rows; any other status shows no membership and leaves the
		// rows at their initial "0 of count" text.
		if ("1".equals(infor.status[0])) {
			showRes(infor.userTask);
		} else {
			showRes(null);
		}
		Log.d("VIPinfor", res);
		StatService.onEventEnd(this, "request_interface", getTitle()
				.toString());
	}

	@UiThread
	void showRes(VipInfor userTask) {
		vipUserName.setText(SheBaoApp.Name);
		if (userTask != null) {
			vipEndTime.setText(userTask.time);
			vipIspay.setText(userTask.isPay ? "是" : "否");
			List<VipLevel> tasks = SheBaoApp.vipleves;
			for (VipLevel v : tasks) {
				// The value cell is found through the same VipLevel object that addTr set as its
				// tag.
				TextView tv = (TextView) vipTab.findViewWithTag(v);
				// Levels below taskLevel count as done, the current level shows progress, and
				// higher levels show none. With taskLevel 2 and taskCount 3, a level 1 needing 5
				// shows 5/5 plus the mark, a level 2 needing 10 shows 3/10, and level 3 shows 0 of
				// its count.
				if (v.level < userTask.taskLevel) {
					tv.setText(String.format(value, v.count, v.count));
					tv.append(Html.fromHtml(oks));
				} else if (v.level == userTask.taskLevel) {
					tv.setText(String.format(value, userTask.taskCount, v.count));
				} else {
					tv.setText(String.format(value, 0, v.count));
				}
			}
		} else {
			vipIspay.setText("否");
			vipEndTime.setText("--/--");
		}
		// Both outcomes dismiss the dialog here; the user can also cancel it, since it was shown
		// as cancelable.
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}

	private void addTr(VipLevel vip, int i) {
		TableRow tb = (TableRow) inf.inflate(R.layout.item_vip_tr, null);
		// Odd indexes get the black middle background and even ones the white, so the rows
		// alternate.
		tb.setBackgroundResource(i % 2 == 1 ? R.drawable.tablerow_center_black
				: R.drawable.tablerow_center_write);
		TextView tvKey = (TextView) tb.findViewById(R.id.tr_key);
		TextView tvValue = (TextView) tb.findViewById(R.id.tr_value);
		// The tag lets showRes find this row's value cell without keeping a reference to it.
		tvValue.setTag(vip);
		tvKey.setText(Html.fromHtml(String.format(key, vip.time)));

		tvValue.setText(String.format(value, 0, vip.count));
		vipTab.addView(tb);
	}

	@Click
	void actBtnOtherClicked() {
		StatService.onEvent(this, "btn_click",
				getTitle() + "-" + "充值", 1);
		PayActivity_.intent(this).start();
	}
}
