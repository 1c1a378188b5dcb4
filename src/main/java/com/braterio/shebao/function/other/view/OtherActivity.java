/*
 * Shows a two-tab screen under a title bar whose back button finishes the activity. Both tabs
 * embed OtherMissWorkActivity and differ only in the numflag extra, "1" or "2". Each tab indicator
 * is an image-only view built by createTabView.
 */
package com.braterio.shebao.function.other.view;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;

import com.androidquery.AQuery;
import com.braterio.shebao.R;

public class OtherActivity extends TabActivity{
	private TabWidget tw;
	private TabHost tabhost;
	AQuery btnback;
	AQuery texttitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, because requesting a window feature after content is
		// set throws. The layout supplies its own header instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_qitatwo);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		texttitle.text("其他参保信息");
		tabhost = getTabHost();
		tw = getTabWidget();
		tabhost.addTab(tabhost.newTabSpec("sye")
				.setIndicator(createTabView(R.drawable.sy_othershiye))
				.setContent(
						new Intent(this, OtherMissWorkActivity.class).putExtra("numflag", "1")));
		tabhost.addTab(tabhost.newTabSpec("syu")
				.setIndicator(createTabView(R.drawable.sy_othershengyu))
				.setContent(
						new Intent(this, OtherMissWorkActivity.class).putExtra("numflag", "2")));
		// The first tab is selected and the strip under the tabs is switched off. The tab-change
		// listener below does nothing.
		tabhost.setEnabled(false);
		tabhost.setCurrentTab(0);
		tw.setStripEnabled(false);
		tabhost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

			}
		});
	}
	
	/**
	 * Inflates the indicator layout with no parent and sets the given drawable as the background
	 * of its ImageView.
	 */
	private View createTabView(int image){
		View view = LayoutInflater.from(this).inflate(R.layout.sb_othertab_indicator, null);
		ImageView tv = (ImageView)view.findViewById(R.id.othertabindicator);
		tv.setBackgroundResource(image);
		return view;
	}
}
