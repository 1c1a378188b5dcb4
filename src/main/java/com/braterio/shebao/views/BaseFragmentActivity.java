/*
 * Base for fragment-hosting screens that installs the same custom action bar as BaseActivity. Its
 * back button finishes the activity, and the title is set on resume. Only StatService is told of
 * page start and end, and no create event is logged.
 */
package com.braterio.shebao.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.mobstat.StatService;
import com.braterio.shebao.R;

public class BaseFragmentActivity extends SherlockFragmentActivity {

	ActionBar bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActbar();
		
	}

	void initActbar() {
		bar = getSupportActionBar();
		if (bar != null) {
			bar.setCustomView(R.layout.actionbar_all);
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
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
		// Page start is reported only with an action bar, while onPause always reports page end.
		if(bar!=null){
			TextView tvtitle=(TextView) bar.getCustomView().findViewById(R.id.act_title);
			tvtitle.setText(getTitle());
			StatService.onPageStart(this, getTitle().toString());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		 StatService.onPageEnd(this, getTitle().toString());
	}
	
	/**
	 * Shows and labels the extra button; does nothing without an action bar.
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
