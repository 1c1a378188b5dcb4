/*
 * Shows the items of one publics type in a list, using the PubliceDateCache instance for that type
 * as its only store. putItems passes new items to the cache and refreshes the list, while the
 * count and the rows are read back from the cache. PublicsDetailAdapter gets its cache the same
 * way, so a list and a detail pager built with the same type string can use the same data.
 */
package com.braterio.shebao.adapter.publics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.model.publics.PubliceDateCache;
import com.braterio.shebao.model.publics.PublicsItem;

import java.util.List;

public class PublicsListAdapter extends BaseAdapter {

	PubliceDateCache cache;

	/**
	 * The type string selects which cache instance this list reads from and writes to.
	 */
	public PublicsListAdapter(String type) {
		cache = PubliceDateCache.getInstance(type);
	}

	public void putItems(List<PublicsItem> its) {
		cache.putItems(its);
		// Refreshing after the cache update lets the list pick up the new size.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cache.getSize();
	}

	@Override
	public Object getItem(int position) {
		return cache.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The three text views are inflated and looked up only for a new row; recycled rows reuse
		// the holder kept in the tag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_public_list_item, null);
			vh = new ViewHolder();
			vh.tvTitle = (TextView) convertView
					.findViewById(R.id.item_publics_title);
			vh.tvContext = (TextView) convertView
					.findViewById(R.id.item_publics_context);
			vh.tvTime = (TextView) convertView
					.findViewById(R.id.item_publics_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The cast assumes that the cache for this type holds PublicsItem objects.
		PublicsItem pi = (PublicsItem) getItem(position);
		vh.tvTime.setText(pi.news_create_date);
		vh.tvContext.setText(pi.content);
		vh.tvTitle.setText(pi.title);
		return convertView;
	}

	private class ViewHolder {
		TextView tvTitle;
		TextView tvContext;
		TextView tvTime;
	}
}
