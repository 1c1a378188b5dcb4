/*
 * Shows the About screen with the fixed title "关于" and the app's version name formatted through
 * R.string.version. The back button finishes the activity.
 */
package com.braterio.shebao.function.about;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.androidquery.AQuery;
import com.braterio.shebao.R;

/**
 * 关于
 */
public class AboutActivity extends Activity implements
		View.OnClickListener {
	AQuery btnback, texttitle, version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_about);

		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		// 绑定标题控件
		texttitle = new AQuery(this)
				.id(R.id.personal_dynamic_header_name);
		texttitle.text("关于");
		version = new AQuery(this).find(R.id.about_version);

		// 获取当前版本
		try {
			// The package name is given as a fixed literal rather than getPackageName(). If the
			// lookup throws, the version view keeps its layout text.
			String versionName = getPackageManager().getPackageInfo(
					"com.braterio.shebao", 0).versionName;
			String appVersion = getResources().getString(R.string.version,
					versionName);
			version.text(appVersion);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Only btn_back is handled, and any other id is ignored.
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			break;
		}

	}

}
