/*
 * Lists received messages one page at a time. initView shows a dialog, adds a load-more footer and
 * requests the first page. loadDate fetches on a background thread and hands the items to showRes
 * on the UI thread. showRes appends a non-empty page and advances pageNo. An empty page shows an
 * end-of-list toast and hides the button. Tapping a message opens ShouXinDetailActivity with its
 * title, time, content and id as extras, so the detail screen needs no request of its own.
 */
package com.braterio.shebao.views.inbox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.SystemService;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.adapter.inbox.InboxAdapter;
import com.braterio.shebao.model.IO.IOinbox;
import com.braterio.shebao.model.InBox.InBoxItem;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收信息 界面
 * */
@EActivity(R.layout.common_listview)
public class ShouXinBoxActivity extends BaseActivity{

	@RestService
	BraterioServices services;
	@SystemService
	LayoutInflater inf;
	@ViewById(android.R.id.list)
	ListView list;
	@StringRes
	String loadding;
	@ViewById
	ViewStub subLoadding,subEmpty;
	View footer;
	Button btnloadmore;
	InboxAdapter adapter;
	int pageNo = 1;
	ProgressDialog pd;

	@AfterViews
	void initView(){
		// The dialog is indeterminate and can be cancelled with the back key.
		pd = ProgressDialog.show(this, null, loadding, true, true);
		footer = inf.inflate(R.layout.item_list_footer, null);
		btnloadmore = (Button)footer.findViewById(R.id.list_loadmore);
		
		adapter = new InboxAdapter();
		
		list.addFooterView(footer);
		list.setAdapter(adapter);
		
		btnloadmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-enabled only by showRes, so repeated taps do not start overlapping requests.
				btnloadmore.setEnabled(false);
				loadDate(pageNo);
			}
		});
		
		loadDate(pageNo);
	}
	
	@Background
	void loadDate(int page){
		StatService.onEventStart(this, "request_interface", getTitle()+"-第"+page+"页");
		// The request reads the pageNo field, not the page argument; page only labels the
		// statistics events.
		String res = services.loadInBox(pageNo);
		
		IOinbox iibox = GsonUtil.g.fromJson(res, IOinbox.class);
		if(iibox.status[0].equals("1")){
			showRes(iibox.item);
		}else{
			showRes(new ArrayList<InBoxItem>());
		}
		// Start and end use the same label so the two events pair up.
		StatService.onEventEnd(this, "request_interface", getTitle()+"-第"+page+"页");
	}
	
	@UiThread
	void showRes(List<InBoxItem> items){
		btnloadmore.setEnabled(true);
		subLoadding.setVisibility(View.GONE);
		if(pd!=null && pd.isShowing()){
			pd.dismiss();
		}
		if(!items.isEmpty()){
			adapter.putItems(items);
			// Advanced only after a non-empty page: once page 1 returns items, the next tap
			// requests page 2, while an empty reply leaves pageNo unchanged.
			pageNo++;
		}else{
			// The empty stub is attached only when the very first page is empty.
			if(pageNo == 1)
				list.setEmptyView(subEmpty);
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			// INVISIBLE keeps the footer's space but stops further taps.
			btnloadmore.setVisibility(View.INVISIBLE);
		}
	}

	@ItemClick(android.R.id.list)
	void itemClick(InBoxItem it){
		String title,time,context,id;
		title = it.title;
		time = it.create_date;
		context = it.content;
		id = it.id;
		
		StatService.onEvent(this, "item_select", getTitle()+"-id="+id, 1);
		
		Intent in = ShouXinDetailActivity_.intent(this).get();
		in.putExtra("title", title);
		in.putExtra("time", time);
		in.putExtra("context", context);
		in.putExtra("id", id);
		startActivity(in);
	}
	
}
