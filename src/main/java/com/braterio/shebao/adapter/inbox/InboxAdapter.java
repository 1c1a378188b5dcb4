/*
 * Shows inbox items in a list, binding each item's title, content and create_date fields to three
 * text views in a recycled row. putItems appends a page and triggers a redraw.
 */
package com.braterio.shebao.adapter.inbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.model.InBox.InBoxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Inbox messages, one row each with title, summary and date; pages are appended.
 */
public class InboxAdapter extends BaseAdapter {

	/**
	 * Grows only through putItems; positions index straight into it, and getItemId reuses the
	 * position.
	 */
	List<InBoxItem> items = new ArrayList<InBoxItem>();

	public void putItems(List<InBoxItem> its) {
		items.addAll(its);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no row is recycled; the three texts are overwritten on every
			// call, so a reused row never shows an older item.
			convertView = View.inflate(parent.getContext(),
					R.layout.item_public_list_item, null);
		}
		InBoxItem it = items.get(position);
		((TextView) convertView.findViewById(R.id.item_publics_title)).setText(it.title);
		((TextView) convertView.findViewById(R.id.item_publics_context)).setText(it.content);
		((TextView) convertView.findViewById(R.id.item_publics_time)).setText(it.create_date);
		return convertView;
	}
}
