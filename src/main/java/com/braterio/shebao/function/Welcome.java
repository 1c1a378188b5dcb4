/*
 * Splash screen shown at launch. onCreate schedules startMain to run after 3000 ms, then loads the
 * stored sn and user_name through MD5.convertMD5 into PublicFile. It also counts launches in the
 * "shebaouerinfor" preferences and sends the channel mark to the server when the installed
 * versionCode is newer than the one saved. onDestroy cancels the pending runnable, and startMain
 * opens MainActivity and finishes this screen.
 */
package com.braterio.shebao.function;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.braterio.shebao.R;
import com.braterio.shebao.function.chinamobile.IAPListener;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.tool.util.MD5;

import mm.purchasesdk.Purchase;

/**
 * 启动的第一个欢迎页
 */
public class Welcome extends Activity {

	long end;
	long start;
	private Handler handler = new Handler();
	
	private final int mark = MarkInfo.Mark_anzhi;
	private Runnable startm = new Runnable() {
		@Override
		public void run() {
			startMain();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// The delayed launch is posted before the preferences are read, so the 3 s countdown
		// includes that startup work.
		handler.postDelayed(startm, 3000);

		SharedPreferences settings = getSharedPreferences("shebaouerinfor", MODE_PRIVATE);
		String sn_id = settings.getString("sb", "");
		// Missing keys default to "", and that empty string is still passed to convertMD5.
		PublicFile.setSn_id(MD5.convertMD5(sn_id));
		PublicFile.setUser_name(MD5.convertMD5(settings.getString("user_name", "")));
		
		int runTimes = settings.getInt("runTimes", 0);
		int savedVersionCode = settings.getInt("versionCode", 0);
		// Stays 0 if the package lookup fails. The comparison below is then 0 > saved, which is
		// false, so no mark is sent.
		int version = 0;

		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(Welcome.class.getSimpleName(), e);
		}

		SharedPreferences.Editor editor = settings.edit();
		// Example: on first install saved is 0 and version is 5, so 5 is stored and the mark is
		// sent. Later launches compare 5 > 5, which is false, so the mark is sent again only after
		// a version upgrade.
		if (version > savedVersionCode) {
			editor.putInt("versionCode", version);
			sendMarkInfo();
		}
		Log.i("启动次数", runTimes+"");
		// The single commit() here also writes the versionCode put above. The log shows the count
		// before this launch, because the increment happens only when storing.
		editor.putInt("runTimes", ++runTimes).commit();
	}

	
	/**
	 * 发送渠道信息， 首次安装时，来源市场名称 发送到 服务器
	 */
	private void sendMarkInfo(){
		AQuery aq = new AQuery(this);
		String url = "marketFrommarketFrom"+"?id="+mark;
		// The empty callback ignores the response, so a failed request is never retried or
		// reported.
		aq.ajax(PublicFile.LESHAN_HOST + url, String.class, new AjaxCallback<String>());
	}

	/**
	 * 初始化支付结构
	 */
	void initPay(){
		IAPListener.isbusy=true;
		IAPListener mListener=new IAPListener(PayUtil.gethandler(this));
		Purchase purchase =  Purchase.getInstance();
		try {

			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");

		} catch (Exception e1) {
			e1.printStackTrace();
		} 

		try {
			purchase.init( this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Without this, startMain could still fire after the user leaves the splash early, and
		// open MainActivity from a destroyed activity.
		handler.removeCallbacks(startm);
		super.onDestroy();
	}

	/**
	 * 触发事件 进入主页
	 */
	private void startMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back in MainActivity does
		// not return here.
		finish();
	}

}
