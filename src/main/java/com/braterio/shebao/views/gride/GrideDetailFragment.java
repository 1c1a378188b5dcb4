/*
 * Shows one notice in the detail pager. After injection it reads its index from the arguments and
 * takes the matching item from GrideCache. When the views are ready it fills in title and time at
 * once. It then fetches the full content by the item's id in the background, and fills content and
 * title on the UI thread if the reply reports success.
 */
package com.braterio.shebao.views.gride;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.model.IO.IOgrideDetail;
import com.braterio.shebao.model.gride.GrideCache;
import com.braterio.shebao.model.gride.GrideItem;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseFragment;

@EFragment(R.layout.fragment_gride_detail)
public class GrideDetailFragment extends BaseFragment{
	
	/**
	 * A position in GrideCache, not a server id.
	 */
	private int index;
	
	@ViewById(R.id.gride_detail_title)
	TextView tvTitle;
	@ViewById(R.id.gride_detail_time)
	TextView tvTime;
	
	@ViewById(R.id.gride_detail_context)
	TextView tvContext;
	
	@ViewById(R.id.gride_detail_loadding)
	ProgressBar loading;
	
	GrideCache cache;
	GrideItem item;
	
	@RestService
	BraterioServices services;
	
	/**
	 * Must be called before injection runs, because intDate reads the item at this index from the
	 * cache; the arguments keep it for a fragment the system recreates.
	 */
	public void setIndex(int i){
		index = i;
		// getArguments() is used directly, so a Bundle must already be set on the fragment.
		getArguments().putInt("index", i);
	}
	
	@AfterInject
	void intDate(){
		// Reads the index back from the arguments, so a fragment the system recreates without
		// setIndex still finds its item.
		index = getArguments().getInt("index");
		cache = GrideCache.getInstance();
		item = cache.getItem(index);
	}
	
	@AfterViews
	void initView(){
		tvTitle.setText(item.wf_title);
		tvTime.setText(item.create_date);
		
		// The cached item's id is the key for the detail request.
		loadInfor(item.id);
	}
	
	@Background
	void loadInfor(String id){
		String res = services.loadGrideDetail(id);
		Log.d("grideDetail", res);
		showResult(res);
	}
	
	@UiThread
	void showResult(String res){
		// Hidden before parsing, so the spinner disappears even when the status is not "1".
		loading.setVisibility(View.GONE);
		IOgrideDetail igride = GsonUtil.g.fromJson(res, IOgrideDetail.class);
		// Only on status "1" are content and title filled; any other status leaves the cached
		// title and time in place.
		if("1".equals(igride.status[0])){
			tvContext.setText(igride.item.content);
			// The cached title is replaced by the one in the detail reply.
			tvTitle.setText(igride.item.wf_title);
		}
	}
}
