/*
 * Splash screen that restores the saved login, refreshes it against the server and loads VIP
 * levels. It opens the main screen once at least three seconds have passed. The saved name and id
 * are copied into the SheBaoApp fields before any request, so other screens see them at once.
 * Login and VIP loading run on background threads while showmain polls the clock on the UI thread.
 * The main screen opens whether or not the login succeeds.
 */
package com.braterio.shebao.views;

import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Fullscreen;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.model.IO.IOuser;
import com.braterio.shebao.model.IO.IOvipTask;
import com.braterio.shebao.model.User;
import com.braterio.shebao.pay.chinamobile.IAPListener;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.tendcloud.tenddata.TCAgent;

import mm.purchasesdk.Purchase;

@EActivity(R.layout.activity_loading)
@Fullscreen
@NoTitle
public class LoaddingActivity extends BaseActivity {

	@AfterInject
	void initDate() {
		setTitle(R.string.loading);
		// Same preferences file and keys that LoginActivity writes, including passwd.
		usercfg = getSharedPreferences("user", MODE_PRIVATE);
		String name = usercfg.getString("name", "");
		String snid = usercfg.getString("snid", "");
		String passwd = usercfg.getString("passwd", "");
		SheBaoApp.Name = name;
		SheBaoApp.Sn_id = snid;
		// Reference point for the three-second minimum checked in showmain.
		startTime = System.currentTimeMillis();
		if ("".equals(snid)) {// 没登录过，直接进入主页
			showmain();
		} else { // 登录过，执行登录
			doLogin(name, snid, passwd);
		}
		// Runs in both branches, alongside the login request.
		loadInfor();
	}

	@Background
	void doLogin(String name, String snid, String passwd) {
		StatService.onEventStart(this, "request_interface", "登录");
		TCAgent.onEvent(this, this.getClass().getSimpleName(),"登录！");
		// The wait for the main screen starts before the request, so the main screen opens on
		// schedule however long the login takes.
		showmain();
		String res = services.login(name, snid, passwd);
		IOuser iuser = GsonUtil.g.fromJson(res, IOuser.class);
		showResult(iuser);
		StatService.onEventEnd(this, "request_interface", "登录");
	}

	/**
	 * 显示登录信息
	 * 
	 * @param iuser
	 */
	@UiThread
	void showResult(IOuser iuser) {
		// A failed login clears the stored account and the SheBaoApp fields, so the app continues
		// logged out; success stores the returned user.
		if (iuser.status[0].equals("1")) {
			saveUser(iuser.item);
		} else {
			SheBaoApp.Name = "";
			SheBaoApp.Sn_id = "";
			usercfg.edit().clear().commit();
		}
	}

	/**
	 * 加载活动信息
	 */
	@Background
	void loadInfor() {
		try {
			String res = services.loadVipLevels();
			IOvipTask ivip = GsonUtil.g.fromJson(res, IOvipTask.class);
			// The list is cleared only after the response has parsed, so a failed request or bad
			// JSON keeps the previous levels.
			SheBaoApp.vipleves.clear();
			SheBaoApp.vipleves.addAll(ivip.taskList);
		} catch (Exception e) {
			Log.w("loadVipTask", e);
		}
	}

	/**
	 * 启动主页面
	 */
	@UiThread(delay = 500)
	void showmain() {
		// endTime holds the elapsed milliseconds, not a clock time.
		endTime = System.currentTimeMillis() - startTime;
		if (endTime < 3000) {
			// The self-call goes through the generated subclass, which posts it again 500 ms
			// later. For example, checks run at 500, 1000, … ms, and the first check at or past
			// 3000 ms opens the main screen.
			showmain();
		} else {
			MainActivity_.intent(this).start();
			finish();
		}
	}

	SharedPreferences usercfg;

	@RestService
	ShebaoServices services;

	long startTime, endTime;

	@AfterViews
	void initPay(){
		IAPListener.isbusy = true;
		
		Purchase instance = Purchase.getInstance();

		try {
			// An exception here is only printed, and the activity carries on.
			instance.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		} catch (Exception e) {
			// 初始化参数错误，请核对应用信息
			e.printStackTrace();
		}

	}
	
	/**
	 * Unlike LoginActivity.saveUser, this does not write passwd, so the stored password keeps its
	 * earlier value.
	 */
	private void saveUser(User u) {
		SheBaoApp.ispay = u.isPay();
		SheBaoApp.Name=u.getName();
		SheBaoApp.Sn_id=u.getSn_id();
		usercfg.edit().putString("snid", u.getSn_id())
				.putString("name", u.getName()).commit();
	}

}
