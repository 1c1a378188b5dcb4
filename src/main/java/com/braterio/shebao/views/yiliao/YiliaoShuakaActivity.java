/*
 * Shows a paged, expandable list of records for the user. The first page is requested once the
 * views exist, and the footer's load-more button requests the next one. Each page is fetched and
 * parsed on a background thread and handed to showResult on the UI thread, which appends non-empty
 * pages to the adapter and advances pageNo. pageNo links the button, the request and the result.
 */
package com.braterio.shebao.views.yiliao;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.SystemService;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.adapter.gongshang.yishuakaExpandAdapter;
import com.braterio.shebao.model.IO.IOyiLiaoShuaka;
import com.braterio.shebao.model.yiliao.YiliaoShuaka;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.shuaka_expan_listview)
public class YiliaoShuakaActivity extends BaseActivity {
	/**
	 * Next page to request. It starts at 1 and moves only when a non-empty page arrives, so after
	 * a failure the same page is asked for again.
	 */
	int pageNo = 1;
	ProgressDialog pd;
	CommentBaseExAdapter adapter;
	View footer;
	@SystemService
	LayoutInflater inf;
	@ViewById(android.R.id.list)
	ExpandableListView list;
	@StringRes
	String loadding;
	@RestService
	ShebaoServices services;
	@ViewById
	ViewStub subLoadding;
	@ViewById
	ViewStub subEmpty;
	Button btnLoadMore;

	@AfterViews
	void initView() {
		pd = ProgressDialog.show(this, null, loadding, true, true);
		adapter = new yishuakaExpandAdapter();
		footer = inf.inflate(R.layout.item_list_footer, null);
		// The footer is added before setAdapter, which older ListView versions require.
		list.addFooterView(footer);
		list.setAdapter(adapter);
		loadData(pageNo);
		// Assigning btnLoadMore after loadData is still in time: showResult is posted to the UI
		// thread, which is busy running this method until it returns.
		btnLoadMore = (Button) footer.findViewById(R.id.list_loadmore);
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(pageNo);
			}
		});
		subLoadding.setVisibility(View.GONE);
		subEmpty.setVisibility(View.GONE);

		// keep only one group expanded at a time
		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				Log.d("onGroupExpand", groupPosition + "");
				for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
					if (groupPosition != i) {
						list.collapseGroup(i);
					}
				}
			}
		});

		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false lets the list expand or collapse the group itself.
				return false;
			}
		});

	}

	@Background
	void loadData(int page) {
		try {
			// The event label carries the page, e.g. the title plus "-第2页" for page 2.
			StatService.onEventStart(this, "request_interface", getTitle()
					.toString() + "-" + "第" + page + "页");
			String res = services.loadShuaKa(SheBaoApp.Name, SheBaoApp.Sn_id,
					page);
			Log.d("shuaka", res);
			IOyiLiaoShuaka ios = GsonUtil.g.fromJson(res,
					IOyiLiaoShuaka.class);
			if ("1".equals(ios.status[0])) {
				showResult(ios.item);
			} else {
				// A status other than "1" is treated as an empty page, which hides the load-more
				// button.
				showResult(new ArrayList<YiliaoShuaka>());
			}
			StatService.onEventEnd(this, "request_interface", getTitle()
					.toString() + "-" + "第" + page + "页");
		} catch (Exception e) {
			e.printStackTrace();
			showMsg("载入数据失败，请稍后重试");
		}
	}

	@UiThread
	void showMsg(String msg) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@UiThread
	void showResult(List<YiliaoShuaka> item) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// E.g. a first page of 10 items shows the button and sets pageNo to 2; a later empty page
		// hides the button, which ends paging.
		if (!item.isEmpty()) {
			btnLoadMore.setVisibility(View.VISIBLE);
			adapter.putItems(item);
			pageNo++;
		} else {
			btnLoadMore.setVisibility(View.GONE);
		}
	}
}
