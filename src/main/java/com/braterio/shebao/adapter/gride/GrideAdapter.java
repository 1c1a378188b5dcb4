/*
 * Backs a list view with the GrideCache instance from GrideCache.getInstance(). The count and the
 * items are read straight from that cache, and putItems hands a page of items to it and then
 * refreshes the list. getView fills each recycled row with an item's creation date and title.
 * GrideDetailAdapter takes its cache the same way, so both adapters can use the same data.
 */
package com.braterio.shebao.adapter.gride;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.model.gride.GrideCache;
import com.braterio.shebao.model.gride.GrideItem;

import java.util.List;

public class GrideAdapter extends BaseAdapter {
	GrideCache cache = GrideCache.getInstance();

	@Override
	public int getCount() {
		return cache.getSize();
	}

	public void putItems(List<GrideItem> its) {
		cache.putPages(its);
		// The refresh must come after the cache update so that the list reads getCount again and
		// redraws, or the new rows stay hidden.
		notifyDataSetChanged();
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
		// Only a new row is inflated and searched with findViewById; its views are kept in the tag
		// so recycled rows skip the lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(parent.getContext(),
					R.layout.item_gride, null);
			vh.tvTime = (TextView) convertView.findViewById(R.id.item_gride_time);
			vh.tvTitle = (TextView) convertView
					.findViewById(R.id.item_gride_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The cast assumes that the cache holds GrideItem objects.
		GrideItem gi = (GrideItem) getItem(position);
		vh.tvTime.setText(gi.create_date);
		vh.tvTitle.setText(gi.wf_title);
		return convertView;
	}

	private class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
	}

}
