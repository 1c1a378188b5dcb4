/*
 * Base screen for the app. It replaces the action bar with a custom layout whose back button
 * finishes the activity and whose title is refreshed on each resume. Create, resume and pause are
 * reported to the TCAgent and StatService analytics, keyed by the activity title. Subclasses call
 * setRightBtn to show and label the extra button.
 */
package com.braterio.shebao.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.baidu.mobstat.StatService;
import com.braterio.shebao.R;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends SherlockActivity {

	ActionBar bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActbar();
		// Logs one event per creation, using the title as both event id and label.
		TCAgent.onEvent(this, getTitle().toString(),"" + getTitle().toString());
	}

	void initActbar() {
		bar = getSupportActionBar();
		if (bar != null) {
			bar.setCustomView(R.layout.actionbar_all);
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			// The back button lives in the custom view, which the activity's findViewById can
			// reach once setCustomView has run.
			findViewById(R.id.act_btn_back).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start is reported only when an action bar exists, while onPause ends the page
		// unconditionally.
		if(bar!=null){
			TextView tvtitle=(TextView) bar.getCustomView().findViewById(R.id.act_title);
			tvtitle.setText(getTitle());
			TCAgent.onResume(this);
			StatService.onPageStart(this, getTitle().toString());
			TCAgent.onPageStart(this, getTitle().toString());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// On pause the page is ended before onPause.
		TCAgent.onPageEnd(this, getTitle().toString());
		TCAgent.onPause(this);
		 StatService.onPageEnd(this, getTitle().toString());
	}
	
	/**
	 * Has no effect when there is no action bar. The button stays visible once shown.
	 */
	public void setRightBtn(String btn){
		if(bar!=null){
			Button btnRight=(Button) bar.getCustomView().findViewById(R.id.act_btn_other);
			btnRight.setText(btn);
			btnRight.setVisibility(View.VISIBLE);
		}
	}
	public void setRightBtn(int btnId){
		setRightBtn(getString(btnId));
	}
}
