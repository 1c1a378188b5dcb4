/*
 * Shows the about screen and appends the installed package's version name to the version text once
 * AndroidAnnotations has bound the views.
 */
package com.braterio.shebao.views;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.braterio.shebao.R;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity{
	@ViewById(R.id.about_version)
	TextView tvVersion;
	
	@AfterViews
	void initView(){
		try {
			// If the package is not found, the text keeps its layout value and the stack trace is
			// printed.
			String version = getPackageManager().getPackageInfo("com.braterio.shebao",0).versionName;
			tvVersion.append(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
}
