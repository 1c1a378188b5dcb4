/*
 * Lists the notices of one type, one page at a time. The first page loads when the views are
 * bound, and later pages load when the footer button is pressed. Each non-empty page is appended
 * to the type's PubliceDateCache, and the adapter, which is built from the type id, is notified
 * afterwards. An empty page or a non-"1" status marks the cache as over. Clicking an item opens
 * PublicsDetailActivity at that position for the same type.
 */
package com.braterio.shebao.views.publics;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.SystemService;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.adapter.publics.PublicsListAdapter;
import com.braterio.shebao.model.IO.IOpublicsList;
import com.braterio.shebao.model.publics.PubliceDateCache;
import com.braterio.shebao.model.publics.PublicsItem;
import com.braterio.shebao.model.publics.PublicsType;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.common_listview)
public class PublicsListFragment extends BaseFragment {
	@SystemService
	LayoutInflater inf;
	@ViewById(android.R.id.list)
	ListView list;
	@ViewById
	ViewStub subLoadding;
	Button btnLoadMore;
	PublicsType type;
	PublicsListAdapter adapter;
	View footer;
	@RestService
	BraterioServices services;
	Activity act;
	PubliceDateCache cache;

	/**
	 * Must be called before the views are bound; initView and loadNews read both the type and its
	 * cache. The arguments keep the type for a fragment the system recreates.
	 */
	public void setType(PublicsType publicsType) {
		// Arguments must already be attached; the type is stored as Serializable so a recreated
		// fragment can restore it.
		getArguments().putSerializable("type", publicsType);
		this.type = publicsType;
		cache = PubliceDateCache.getInstance(this.type.type_id);
	}

	@AfterViews
	void initView() {
		// A null type means setType was not called on this instance, so it is read back from the
		// arguments.
		if (type == null) setType((PublicsType) getArguments().getSerializable("type"));
		// The stub acts as the list's loading view while the list is empty, and showRes hides it
		// once the first response arrives.
		list.setEmptyView(subLoadding);
		act = getSherlockActivity();
		footer = inf.inflate(R.layout.item_list_footer, null);
		// The footer is added before setAdapter, which older Android list views require.
		list.addFooterView(footer);
		btnLoadMore = (Button) footer.findViewById(R.id.list_loadmore);
		btnLoadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press requests whatever page number the cache holds at that moment.
				loadNews(cache.pageNo);
			}
		});
		// The load starts before the adapter is set, but showRes is posted to the UI thread and
		// runs after initView returns, so the adapter exists by then.
		loadNews(cache.pageNo);
		adapter = new PublicsListAdapter(type.type_id);
		list.setAdapter(adapter);
	}

	@Background
	void loadNews(int page) {
		// The stats label combines the screen title, the type name and the page number.
		StatService.onEventStart(act, "request_interface", act.getTitle() + "-" + this.type.type_name + "-第" + page + "页");
		// cache state: 0 idle, 1 loading, 2 no more pages
		cache.state = PubliceDateCache.STATIC_LOADING;
		String res = services.loadnews(type.type_id, page);
		IOpublicsList iplist = GsonUtil.g.fromJson(res, IOpublicsList.class);
		if (iplist.status[0].equals("1")) {
			showRes(iplist.item);
		} else {
			showRes(new ArrayList<PublicsItem>());
		}
		StatService.onEventEnd(act, "request_interface", act.getTitle() + "-" + this.type.type_name + "-第" + page + "页");
	}

	@UiThread
	void showRes(List<PublicsItem> item) {
		subLoadding.setVisibility(View.GONE);
		// A non-"1" status arrives here as an empty list and marks the type as having no more
		// pages.
		if (!item.isEmpty()) {
			cache.putPages(item);
			adapter.notifyDataSetChanged();
			cache.state = PubliceDateCache.STATIC_READY;
		} else {
			cache.state = PubliceDateCache.STATIC_OVER;
		}
	}

	@ItemClick(android.R.id.list)
	void itemClick(int index) {
		Intent in = PublicsDetailActivity_.intent(getSherlockActivity()).get();
		// These extra names match the index and typeId fields that PublicsDetailActivity reads as
		// extras, and the index is the clicked list position.
		in.putExtra("index", index);
		in.putExtra("typeId", type.type_id);
		StatService.onEvent(act, "item_select", act.getTitle() + "-id=" + type.type_id, 1);
		getSherlockActivity().startActivity(in);
	}
}
