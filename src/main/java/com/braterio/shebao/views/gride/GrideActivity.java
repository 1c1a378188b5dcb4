/*
 * Shows the notice list one page at a time, using the GrideCache singleton shared with the detail
 * screens. initView shows a progress dialog, adds a load-more footer and loads `cache.pageNo`.
 * loadDate runs the request on a background thread and sets the cache state to loading. It then
 * hands the parsed items to showRes, or a failure to showErr, on the UI thread. Both of those
 * re-enable the button and set the state again. A tapped row opens GrideDetailActivity with only
 * its index.
 */
package com.braterio.shebao.views.gride;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterInject;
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
import com.braterio.shebao.adapter.gride.GrideAdapter;
import com.braterio.shebao.model.IO.IOgride;
import com.braterio.shebao.model.gride.GrideCache;
import com.braterio.shebao.model.gride.GrideItem;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告 界面
 * */
@EActivity(R.layout.common_listview)
public class GrideActivity extends BaseActivity{

	@RestService
	BraterioServices services;
	@SystemService
	LayoutInflater inf;
	@ViewById(android.R.id.list)
	ListView list;
	@StringRes
	String loadding;
	View footer;
	Button btnloadmore;
	GrideAdapter adapter;
	int pageNo = 1;
	ProgressDialog pd;
	@ViewById
	ViewStub subEmpty;
	
	GrideCache cache;
	
	/**
	 * Runs after injection and before initView, so initView's first loadDate can already read
	 * `cache.pageNo`.
	 */
	@AfterInject
	void initCache(){
		cache = GrideCache.getInstance();
	}
	
	@AfterViews
	void initView(){
		
		pd = ProgressDialog.show(this, null, loadding);
		
		footer = inf.inflate(R.layout.item_list_footer, null);
		btnloadmore = (Button)footer.findViewById(R.id.list_loadmore);
		btnloadmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog from initView is dismissed after each load, so it is shown again for
				// every later request.
				if(pd!=null && !pd.isShowing())pd.show();
				// Stays disabled until showRes or showErr re-enables it, so one tap starts one
				// request.
				btnloadmore.setEnabled(false);
				loadDate(cache.pageNo);
			}
		});
		adapter = new GrideAdapter();
		
		// Older platform versions require footer views to be added before setAdapter, so this
		// order must stay.
		list.addFooterView(footer);
		list.setAdapter(adapter);
		
		loadDate(cache.pageNo);
	}
	
	@Background
	void loadDate(int page){
		// Set before the request so the detail pager's state check does not start a second load
		// meanwhile.
		cache.state = GrideCache.STATIC_LOADING;
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		// A failed request or parse shows a load error and leaves the page to be asked again.
		try{
			String res = services.loadGride(1, page);
			
			IOgride igride = GsonUtil.g.fromJson(res, IOgride.class);
			Log.d("services", res);
			// A first status element other than "1" gives an empty list, which showRes treats as
			// the end of data.
			if(igride.status[0].equals("1")){
				showRes(igride.item);
			}else{
				showRes(new ArrayList<GrideItem>());
			}
		}catch(Exception e){
			showErr();
		}
		StatService.onEventEnd(this, "request_interface", getTitle().toString());
	}
	
	@UiThread
	void showErr(){
		if(pd!=null && pd.isShowing())pd.dismiss();
		btnloadmore.setEnabled(true);
		cache.state = GrideCache.STATIC_READY;
		Toast.makeText(this, "载入数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}
	
	@UiThread
	void showRes(List<GrideItem> its){
		if(pd!=null && pd.isShowing())pd.dismiss();
		btnloadmore.setEnabled(true);
		
		// An empty page marks the data as finished, and the empty stub is attached only when
		// nothing was ever loaded (`cache.pageNo` still 1).
		if(its.isEmpty()){
			if(cache.pageNo == 1)
				list.setEmptyView(subEmpty);
			cache.state = GrideCache.STATIC_OVER;
		}else{
			cache.state = GrideCache.STATIC_READY;
			adapter.putItems(its);
		}
		
	}

	@ItemClick(android.R.id.list)
	void GrideSelect(int index){
		// The item is taken from the shared cache by row position, the same index the detail
		// screen later reads.
		GrideItem it = cache.getItem(index);
		StatService.onEvent(this, "item_select", getTitle()+"-id="+it.id, 1);
		
		Intent in = GrideDetailActivity_.intent(this).get();
		// Only the position is passed; the detail pager and fragments read their items from the
		// same cache.
		in.putExtra("index", index);
		startActivity(in);
	}
	
}
