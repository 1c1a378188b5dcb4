/*
 * Shows the full text of a pushed notice and refreshes the saved login along the way. initView
 * fills the title and message from the IOPush extra at once. loadData then fetches the detail off
 * the UI thread, picking the public-notice or inbox endpoint by the push type, and hands the
 * parsed item to showResNews or showNoData. initdetail reads the "user" preferences and either
 * clears them when no snid is stored or logs in again, then starts loadInfor to refill the shared
 * VIP level list. Both back paths reopen the main screen and finish this one.
 */
package com.braterio.shebao.views;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.model.IO.IOPush;
import com.braterio.shebao.model.IO.IOpublicDetail;
import com.braterio.shebao.model.IO.IOuser;
import com.braterio.shebao.model.IO.IOvipTask;
import com.braterio.shebao.model.User;
import com.braterio.shebao.model.publics.PublicsDetail;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.MainActivity_;

@EActivity(R.layout.fragment_publics_detail)
public class NewsMsgActivity extends BaseActivity {
	@ViewById(R.id.publics_detail_loadding)
	ProgressBar pbLoading;

	@RestService
	BraterioServices services;
	@RestService
	ShebaoServices shebaoservices;

	/**
	 * Set in initdetail before doLogin starts, so showResult and saveUser can write to it when the
	 * login reply arrives.
	 */
	SharedPreferences usercfg;

	@ViewById(R.id.publics_detail_time)
	TextView tvTime;
	@ViewById(R.id.pubics_detail_title)
	TextView tvTitle;
	@ViewById(R.id.publics_detail_context)
	TextView tvContext;

	@Extra
	IOPush ip;

	@AfterViews
	void initView() {
		findViewById(R.id.act_btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MainActivity_.intent(NewsMsgActivity.this).start();
						finish();
					}
				});
		// The pushed text stays on screen until the fetched detail replaces it, and it remains if
		// the fetch gives no data.
		tvContext.setText(ip.message);
		tvTitle.setText(ip.title);
		loadData(ip.value);
		initdetail();
	};

	void initdetail() {
		usercfg = getSharedPreferences("user", MODE_PRIVATE);
		String name = usercfg.getString("name", "");
		String snid = usercfg.getString("snid", "");
		String passwd = usercfg.getString("passwd", "");
		SheBaoApp.Name = name;
		SheBaoApp.Sn_id = snid;

		// An empty stored snid means no user is logged in, so the in-memory name and id are
		// blanked and the preference file is wiped instead of sending a login.
		if (snid == null || "".equals(snid)) {
			SheBaoApp.Name = "";
			SheBaoApp.Sn_id = "";
			usercfg.edit().clear().commit();

		} else {
			doLogin(name, snid, passwd);
		}
		loadInfor();
	}

	@Background
	void loadData(String value) {
		String res = "";
		
		StatService.onEventStart(this, "request_interface", getTitle()+"-id="+value);

		// Only types 1 and 2 choose an endpoint; any other type leaves res empty, so nothing is
		// parsed and the progress bar stays visible.
		if (ip.type == 1) {
			res = services.loadPublicsDetail(value);
		} else if (ip.type == 2) {
			res = services.loadInboxDetail(value);
		}
		Log.d("res", res);
		if (!"".equals(res)) {
			IOpublicDetail idetail = GsonUtil.g.fromJson(res,
					IOpublicDetail.class);
			// Only the first status entry decides the outcome: "1" shows the item, and any other
			// value hides the spinner and shows a no-data toast.
			if ("1".equals(idetail.status[0])) {
				showResNews(idetail.item);
			} else {
				showNoData();
			}

		}
		StatService.onEventEnd(this, "request_interface", getTitle()+"-id="+value);
	}

	@UiThread
	void showNoData() {
		pbLoading.setVisibility(View.GONE);
		Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
	}

	@UiThread
	void showResNews(PublicsDetail item) {

		try {
			pbLoading.setVisibility(View.GONE);
			tvContext.setText(item.content);
			// A failure while setting the date only blanks the time field, and the title below is
			// still set; any other failure is just logged.
			try {
				tvTime.setText(item.news_create_date);
			} catch (Exception e) {
				tvTime.setText("");
			}
			tvTitle.setText(item.title);
		} catch (Exception e) {
			Log.w("PublicsDetailFragment", e);
		}
	}

	@Background
	void doLogin(String name, String snid, String passwd) {
		StatService.onEventStart(this, "request_interface", "登录");
		IOuser iuser = GsonUtil.g.fromJson(
				shebaoservices.login(name, snid, passwd), IOuser.class);
		showResult(iuser);
		StatService.onEventEnd(this, "request_interface", "登录");
	}

	@UiThread
	void showResult(IOuser iuser) {
		// On success only the name, id and pay flag are kept, and the stored password is left as
		// it was; any other status wipes the whole preference file, as initdetail does.
		if (iuser.status[0].equals("1")) {
			saveUser(iuser.item);
		} else {
			SheBaoApp.Name = "";
			SheBaoApp.Sn_id = "";
			usercfg.edit().clear().commit();
		}
	}

	@Background
	void loadInfor() {
		try {
			String res = shebaoservices.loadVipLevels();
			IOvipTask ivip = GsonUtil.g.fromJson(res, IOvipTask.class);
			// The list is cleared before adding, so each call replaces the levels rather than
			// appending to them; an exception raised before the clear leaves the old levels in
			// place.
			SheBaoApp.vipleves.clear();
			SheBaoApp.vipleves.addAll(ivip.taskList);
		} catch (Exception e) {
			Log.w("loadVipTask", e);
		}
	}

	private void saveUser(User u) {
		SheBaoApp.ispay = u.isPay();
		SheBaoApp.Name = u.getName();
		SheBaoApp.Sn_id = u.getSn_id();
		usercfg.edit().putString("snid", u.getSn_id())
				.putString("name", u.getName()).commit();
	}

	/**
	 * Like the back button in the layout, this reopens the main screen instead of returning to
	 * whatever screen lies underneath.
	 */
	@Override
	public void onBackPressed() {
		MainActivity_.intent(this).start();
		finish();
	}
}
