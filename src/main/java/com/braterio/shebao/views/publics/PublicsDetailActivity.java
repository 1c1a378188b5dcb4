/*
 * Pages through the items of one notice type, starting at the index passed in the extras. Items
 * come from the PubliceDateCache for that type id. When the user swipes near the end of the loaded
 * items and the cache is ready, it fetches the next page in the background and appends it.
 * loadNews marks the cache loading, and showRes sets it back to ready or to over, which stops
 * further loads from this screen.
 */
package com.braterio.shebao.views.publics;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.adapter.publics.PublicsDetailAdapter;
import com.braterio.shebao.model.IO.IOpublicsList;
import com.braterio.shebao.model.publics.PubliceDateCache;
import com.braterio.shebao.model.publics.PublicsItem;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

@EActivity
public class PublicsDetailActivity extends BaseFragmentActivity {
	ViewPager pager;
	PublicsDetailAdapter adapter;
	@Extra
	int index = 0;
	@Extra
	String typeId;
	PubliceDateCache cache;
	@RestService
	BraterioServices services;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key is the same type id that the list fragment passes to getInstance for its cache.
		cache = PubliceDateCache.getInstance(typeId);
		setContentView(R.layout.activity_publicsd_etail);
		adapter = new PublicsDetailAdapter(getSupportFragmentManager(), typeId);
		pager = (ViewPager) findViewById(R.id.public_detail_pager);
		pager.setAdapter(adapter);
		// The start page is set before the listener is attached, so opening at index does not
		// itself trigger a load.
		pager.setCurrentItem(index);
		adapter.notifyDataSetChanged();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// cache state: 0 idle, 1 loading, 2 no more pages
				if (cache.state == PubliceDateCache.STATIC_READY && position > cache.getSize() - 3) {
					loadNews(cache.pageNo);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Background
	void loadNews(int page) {
		// The loading state makes onPageSelected skip new loads until showRes resets the state.
		cache.state = PubliceDateCache.STATIC_LOADING;
		String res = services.loadnews(typeId, page);
		IOpublicsList iplist = GsonUtil.g.fromJson(res, IOpublicsList.class);
		// A non-"1" status is treated as an empty page, which ends paging for this screen.
		if (iplist.status[0].equals("1")) {
			showRes(iplist.item);
		} else {
			showRes(new ArrayList<PublicsItem>());
		}
	}

	@UiThread
	void showRes(List<PublicsItem> item) {
		if (!item.isEmpty()) {
			cache.putPages(item);
			adapter.notifyDataSetChanged();
			cache.state = PubliceDateCache.STATIC_READY;
		} else {
			// The over state means no later swipe starts a load, because onPageSelected requires
			// the ready state.
			cache.state = PubliceDateCache.STATIC_OVER;
		}
	}
}
