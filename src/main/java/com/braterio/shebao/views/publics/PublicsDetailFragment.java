/*
 * Shows one notice item. When the views are bound, it fills the title, time and content from the
 * cached list item, then fetches the full detail by news id in the background and replaces the
 * text. setIndex stores the index and type in the fragment arguments and looks up the cache. If
 * the system recreates the fragment without a setIndex call, initView restores both from those
 * arguments.
 */
package com.braterio.shebao.views.publics;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.model.IO.IOpublicDetail;
import com.braterio.shebao.model.publics.PubliceDateCache;
import com.braterio.shebao.model.publics.PublicsDetail;
import com.braterio.shebao.model.publics.PublicsItem;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseFragment;

@EFragment(R.layout.fragment_publics_detail)
public class PublicsDetailFragment extends BaseFragment {
	@ViewById(R.id.publics_detail_loadding)
	ProgressBar pbLoading;
	@ViewById(R.id.publics_detail_context)
	TextView tvContext;
	@ViewById(R.id.pubics_detail_title)
	TextView tvTitle;
	@ViewById(R.id.publics_detail_time)
	TextView tvTime;
	private int index;
	@RestService
	BraterioServices services;
	PubliceDateCache cache;
	Activity act;

	/**
	 * Must be called before the views are bound, since initView reads the cache immediately; the
	 * arguments keep both for a fragment the system recreates.
	 */
	public void setIndex(int i, String type) {
		// Arguments must already be attached to this fragment, or these calls throw.
		getArguments().putInt("index", i);
		getArguments().putString("type", type);
		cache = PubliceDateCache.getInstance(type);
		index = i;
	}

	@AfterViews
	void initView() {
		// The activity is kept for the stats calls made from the background thread.
		act = getSherlockActivity();
		// A null cache means setIndex never ran on this instance, so index and type are read back
		// from the arguments.
		if (cache == null) setIndex(getArguments().getInt("index"), getArguments().getString("type"));
		// The index must be within the items already cached for this type.
		PublicsItem pi = cache.getItem(index);
		tvContext.setText(pi.content);
		tvTime.setText(pi.news_create_date);
		tvTitle.setText(pi.title);
		loadData(pi.news_id);
	}

	@Background
	void loadData(String news_id) {
		StatService.onEventStart(act, "request_interface", act.getTitle() + "-id=" + news_id);
		String res = services.loadPublicsDetail(news_id);
		IOpublicDetail idetail = GsonUtil.g.fromJson(res, IOpublicDetail.class);
		// A status other than "1" leaves the cached preview text and the spinner in place.
		if ("1".equals(idetail.status[0])) {
			showRes(idetail.item);
		}
		StatService.onEventEnd(act, "request_interface", act.getTitle() + "-id=" + news_id);
	}

	@UiThread
	void showRes(PublicsDetail item) {
		// An exception while updating, such as one from a null item, is logged here instead of
		// being thrown on the UI thread.
		try {
			pbLoading.setVisibility(View.GONE);
			tvContext.setText(item.content);
			tvTime.setText(item.news_create_date);
			tvTitle.setText(item.title);
		} catch (Exception e) {
			Log.w("PublicsDetailFragment", e);
		}
	}
}
