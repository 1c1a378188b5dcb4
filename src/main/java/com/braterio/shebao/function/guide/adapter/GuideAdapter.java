/*
 * Binds a list of GuideListingModel entries to list rows, showing each entry's title and a
 * creation-date line in a reused row layout. The adapter keeps the caller's list object itself, so
 * addItem appends to that same list, and the caller must then call notifyDataSetChanged for the
 * rows to refresh.
 */
package com.braterio.shebao.function.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.guide.model.GuideListingModel;

import java.util.List;

public class GuideAdapter extends BaseAdapter {

	private List<GuideListingModel> list;
	private LayoutInflater myInflater;
	private Context context;

	public GuideAdapter(Context context, List<GuideListingModel> list) {
		super();
		this.context = context;
		this.list = list;
		myInflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
		// The row id is just the position; the model's own id is not used here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A reused row already holds both TextViews, so only a null convertView needs inflating,
		// while the lookups and text updates below run for every row.
		if (convertView == null) {
			// 填充布局文件
			convertView = myInflater.inflate(
					R.layout.sb_banshizhinanliebiao, null);
		}
		TextView texttitle = (TextView) convertView
				.findViewById(R.id.banshizhinantitle);
		TextView textphone = (TextView) convertView
				.findViewById(R.id.banshizhinanphone);
		// 赋值
		texttitle.setText(list.get(position).getWf_title());
		textphone.setText("创建时间："+list.get(position).getCreate_date());
		return convertView;
	}

	public void addItem(List<GuideListingModel> item) {
		// A null page is ignored and the list keeps its current entries.
		if (item != null) {
			list.addAll(item);
		}
	}
}
