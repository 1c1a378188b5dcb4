/*
 * Lists the current user's bank deduction records page by page in an expandable list. onResume
 * starts the first load behind a progress dialog, and loadData fetches and parses a page off the
 * UI thread. showResult appends a non-empty page to the adapter and re-arms the footer's load-more
 * button. pageNo is shared between the button handler, which raises it before each request, and
 * showResult, which uses it to tell a first empty page from a last one. Clicking an unpaid group
 * opens the pay screen, and at most one group stays expanded.
 */
package com.braterio.shebao.views.bank;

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
import com.braterio.shebao.adapter.YinHangExAdapter;
import com.braterio.shebao.model.BaseModel;
import com.braterio.shebao.model.IO.IOyinhang;
import com.braterio.shebao.model.yinhang.YinhangItem;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;
import com.braterio.shebao.views.pay.PayActivity_;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.common_expandable_listview)
public class YinHangActivity extends BaseActivity {
	@ViewById
	ViewStub subEmpty;
	@ViewById
	ViewStub subLoadding;
	@ViewById(android.R.id.list)
	ExpandableListView listView;
	@SystemService
	LayoutInflater inf;
	
	@StringRes
	String loadding;
	ProgressDialog pd;
	
	View footer;
	Button btnLoadMore;
	/**
	 * Starts at 1 and is raised before each load-more request but never lowered, so if page 3
	 * comes back empty it stays 3.
	 */
	private int pageNo = 1;
	YinHangExAdapter adapter;
	@RestService
	ShebaoServices services;
	@AfterViews
	void initView() {
		footer = inf.inflate(R.layout.item_list_footer, null);
		btnLoadMore=(Button) footer.findViewById(R.id.list_loadmore);
		// Kept hidden until a non-empty page arrives, so no load-more request can go out before
		// the first page is shown.
		btnLoadMore.setVisibility(View.INVISIBLE);
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled while a request is pending so a double tap cannot skip a page;
				// showResult re-enables it only when the page had items.
				btnLoadMore.setEnabled(false);
				btnLoadMore.setText(R.string.load_loading);
				pageNo++;
				StatService.onEvent(YinHangActivity.this, "btn_click",
						getTitle()+"-下一页", 1);
				loadData(pageNo);
			}
		});
		initList();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while nothing is shown, so coming back from the pay screen keeps the rows
		// without a second copy.
		if (adapter.getGroupCount() > 0) return;
		// The dialog is indeterminate and cancelable, so the user may dismiss it first; that is
		// why showResult dismisses it only if it is still showing.
		pd = ProgressDialog.show(this, null, loadding,true, true);
		loadData(pageNo);
	}
	@Background
	void loadData(int page) {
		StatService.onEventStart(this, "request_interface", getTitle()+"-第"+page+"页");
		String result = services.loadYinHang(SheBaoApp.Name, SheBaoApp.Sn_id, page);
		IOyinhang io = GsonUtil.g.fromJson(result, IOyinhang.class);
		// A non-"1" status is handled as an empty page, which leads showResult to the last-page or
		// no-records toast.
		if (io.status[0].equals("1")) {
			showResult(io.item);
		} else {
			showResult(new ArrayList<YinhangItem>());
		}
		StatService.onEventEnd(this, "request_interface", getTitle()+"-第"+page+"页");
			Log.d("result", result);
	}

	@UiThread
	void showResult(List<YinhangItem> items) {
		if(pd!=null&&pd.isShowing())
			pd.dismiss();
		if(items.isEmpty()){
			btnLoadMore.setVisibility(View.INVISIBLE);
			// pageNo has already been raised for this request, so an empty page 1 means there are
			// no records at all, while an empty page 2 or later means the previous page was the
			// last.
			if(pageNo!=1){
				Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "你没有银行代扣信息", Toast.LENGTH_SHORT).show();
			}
			
		}else{
			btnLoadMore.setVisibility(View.VISIBLE);
			btnLoadMore.setEnabled(true);
			btnLoadMore.setText(R.string.load_more);
			adapter.putItems(items);
		}		
	}

	void initList() {
		subLoadding.setVisibility(View.GONE);
		adapter = new YinHangExAdapter();
		// The footer is added before setAdapter, the order that older platform versions require
		// for list footers.
		listView.addFooterView(footer);
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				Log.d("onGroupExpand",groupPosition+"");
				// Every group except the one just expanded is collapsed, so at most one stays
				// open.
				for(int i=0;i<listView.getExpandableListAdapter().getGroupCount();i++){
					if(groupPosition != i){
						listView.collapseGroup(i);
					}
				}
			}
		});
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				BaseModel bbm=((BaseModel)parent.getExpandableListAdapter().getGroup(groupPosition));
				// unpaid groups open the pay screen instead of expanding
				if(!bbm.isPay){
					showPay();
				}
				// Returning true marks the click as handled, which stops the group from expanding;
				// paid groups return false and expand normally.
				return !bbm.isPay;
			}
		});
	}
	protected void showPay() {
		PayActivity_.intent(this).start();
		
	}
}
