/*
 * Shows a received message entirely from intent extras. initView copies title, time and content
 * into the text views unless the type extra is 1.
 */
package com.braterio.shebao.views.inbox;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.views.BaseActivity;

@EActivity(R.layout.activity_inbox_detail)
public class ShouXinDetailActivity extends BaseActivity {

	@StringRes
	String loadding;
	ProgressDialog pd;
	@RestService
	BraterioServices services;
	
	@Extra
	String title, time, context, id;
	/**
	 * Defaults to 0 when the extra is absent, as with the list screen, which never sends it; so
	 * that screen's messages are filled in.
	 */
	@Extra
	int type = 0;
	
	@ViewById
	TextView inboxTitle, inboxContext, inboxTime;

	@AfterViews
	void initView() {
		if(type!=1){
			// Eight leading spaces indent the first line of the content.
			inboxContext.setText("        "+context);
			inboxTime.setText(time);
			inboxTitle.setText(title);
		}
	}
}
