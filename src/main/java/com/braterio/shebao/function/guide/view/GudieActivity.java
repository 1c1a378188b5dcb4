/*
 * Hosts the guide screen as a tab container with three tabs, each running Guide_CompanyActivity
 * with a "numflag" extra of "1", "2" or "3" that picks which guide list it loads. The header shows
 * a fixed title, and its back button closes the activity. Each tab indicator is an image-only view
 * built by createTabView.
 */
package com.braterio.shebao.function.guide.view;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.braterio.shebao.R;

public class GudieActivity extends TabActivity {

	private TabHost tabhost;
	private TabWidget tw;
	AQuery btnback;
	AQuery texttitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_banshizhinan);
		
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		texttitle.text("办事指南");
		tabhost = getTabHost();
		tw = getTabWidget();
		// 单位
		tabhost.addTab(tabhost
				.newTabSpec("dw")
				.setIndicator(createTabView(R.drawable.sy_banshizhinandanwei))
				.setContent(
						new Intent(this, Guide_CompanyActivity.class).putExtra("numflag","1")));
		// 个人
		tabhost.addTab(tabhost
				.newTabSpec("gr")
				.setIndicator(createTabView(R.drawable.sy_banshizhinangeren))
				.setContent(
						new Intent(this, Guide_CompanyActivity.class).putExtra("numflag","2")));
		// 行政审批
		tabhost.addTab(tabhost
				.newTabSpec("xzsp")
				.setIndicator(createTabView(R.drawable.sy_banshizhinanxingzheng))
				.setContent(
						new Intent(this, Guide_CompanyActivity.class).putExtra("numflag","3")));
		tabhost.setEnabled(false);
		// Tab 0 starts selected, so the list for "numflag" "1" is the first to load.
		tabhost.setCurrentTab(0);
		tw.setStripEnabled(false);
		// The listener is empty, so switching tabs only swaps the content and changes no styling.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
			}
		});

	}

	/**
	 * Inflates the shared indicator layout and sets the given drawable as its image's background.
	 * Each tab needs its own new view because a view can have only one parent.
	 */
	private View createTabView(int image) {
		View v = LayoutInflater.from(this).inflate(R.layout.sb_othertab_indicator, null);
		ImageView tv = (ImageView) v.findViewById(R.id.othertabindicator);
		tv.setBackgroundResource(image);
		return v;
	}

	/** 改变背景颜色，同时改变字体颜色 */
	private void updateTabBackground(TabHost tabHost) {
		// Walks every tab view, giving the current tab dark text and one background and every
		// other tab light text and another background.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// 取得所有的view
			View tabView = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tw.getChildAt(i).findViewById(
					android.R.id.title);
			if (tabHost.getCurrentTab() == i) {// 选中字体颜色及改变背景
				tv.setTextColor(this.getResources().getColor(R.color.vpi__background_holo_dark));
				tabView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ss));// 选中后的背景
			} else {
				tv.setTextColor(this.getResources().getColor(R.color.vpi__background_holo_light));
				tabView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.unsbqita));// 未选择的背景
			}
		}
	}
}
