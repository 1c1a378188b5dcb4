/*
 * Pages through notice details with a ViewPager over the shared GrideCache, opening at the index
 * the list screen passed. When the user nears the last cached item while the cache state is ready,
 * loadDate fetches the next page in the background. showRes then either adds the items to the
 * cache and refreshes the pager, or marks the end so that no further loads start.
 */
package com.braterio.shebao.views.gride;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.adapter.gride.GrideDetailAdapter;
import com.braterio.shebao.model.IO.IOgride;
import com.braterio.shebao.model.gride.GrideCache;
import com.braterio.shebao.model.gride.GrideItem;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

@EActivity
public class GrideDetailActivity extends BaseFragmentActivity{
	
	ViewPager pager;
	GrideDetailAdapter adapter;
	GrideCache cache;
	
	@RestService
	BraterioServices services;
	
	int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0, the first item, when the extra is absent.
		index = getIntent().getIntExtra("index", 0);
		cache = GrideCache.getInstance();
		setContentView(R.layout.activity_gride_dtail);
		
		adapter = new GrideDetailAdapter(getSupportFragmentManager());
		pager = (ViewPager)findViewById(R.id.gride_detail_pager);
		pager.setAdapter(adapter);
		// Called after setAdapter so the pager already has pages to move to.
		pager.setCurrentItem(index);
		
		// Example: with 20 cached items, selecting page 18 or 19 (i > 17) triggers a load of
		// `cache.pageNo`.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int i) {
				// Loads another page near the end only when the last load left state 0; while a
				// request runs (1) or the end was reached (2), paging does not start a new one.
				if(cache.state == GrideCache.STATIC_READY && i > cache.getSize() - 3)
					loadDate(cache.pageNo);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	}
	
	@Background
	void loadDate(int page){
		// Set before the request, so swiping on while it runs fails the ready check and queues no
		// duplicate load.
		cache.state = GrideCache.STATIC_LOADING;
		StatService.onEventStart(this, "request_interface", getTitle().toString());
		String res = services.loadGride(1, page);
		
		IOgride igride = GsonUtil.g.fromJson(res, IOgride.class);
		Log.d("services", res);
		// Any status other than "1" is passed on as an empty list, which showRes records as the
		// end of data.
		if(igride.status[0].equals("1")){
			showRes(igride.item);
		}else{
			showRes(new ArrayList<GrideItem>());
		}
		StatService.onEventEnd(this, "request_interface", getTitle().toString());
	}
	
	@UiThread
	void showRes(List<GrideItem> its){
		
		if(its.isEmpty()){
			cache.state = GrideCache.STATIC_OVER;
		}else{
			cache.state = GrideCache.STATIC_READY;
			// Items are added to the shared cache, which the list screen also reads;
			// notifyDataSetChanged lets the pager pick up the new pages.
			cache.putPages(its);
			
			adapter.notifyDataSetChanged();
		}
	}
}
