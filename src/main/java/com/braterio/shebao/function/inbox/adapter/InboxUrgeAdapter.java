/*
 * Lists inbox payment reminders, with each row of the shared inbox layout showing the model's
 * title, content and create date. The constructor keeps the caller's list itself, so appends
 * through addItem are visible to the caller as well.
 */
package com.braterio.shebao.function.inbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.inbox.model.InboxUrgeModel;

import java.util.List;

public class InboxUrgeAdapter extends BaseAdapter {

	private List<InboxUrgeModel> list;
	private LayoutInflater myInflater;

	public InboxUrgeAdapter(Context ctx, List<InboxUrgeModel> list) {
		this.list = list;
		myInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is none to recycle; every text is rewritten
			// below, so a reused row never keeps stale values.
			convertView = myInflater.inflate(R.layout.sb_shouxinxiangleibiao, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.shouxinxiangtitle);
		TextView neirong = (TextView) convertView.findViewById(R.id.shoukaneirong);
		TextView texttime = (TextView) convertView.findViewById(R.id.shoukashijian);

		title.setText(list.get(position).getTitle());
		neirong.setText(list.get(position).getContent());
		texttime.setText(list.get(position).getCreate_date());
		return convertView;
	}

	/**
	 * Null pages are ignored. Nothing is notified here, so the adapter's owner must call
	 * notifyDataSetChanged afterwards.
	 */
	public void addItem(List<InboxUrgeModel> list) {
		if (list != null) {
			this.list.addAll(list);
		}
	}
}
