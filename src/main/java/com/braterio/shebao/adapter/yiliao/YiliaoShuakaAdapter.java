/*
 * Shows a flat list of YiliaoShuaka records, one row each with pharmacy_name, con_amount prefixed
 * by a currency sign, and cons_time. Records only accumulate through putItem, and positions index
 * straight into the adapter's own list.
 */
package com.braterio.shebao.adapter.yiliao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.model.yiliao.YiliaoShuaka;

import java.util.ArrayList;
import java.util.List;

public class YiliaoShuakaAdapter extends BaseAdapter {
	List<YiliaoShuaka> item = new ArrayList<>();
	/**
	 * Appends without clearing, so passing the same records twice lists them twice. A null list
	 * makes addAll throw.
	 */
	public void putItem(List<YiliaoShuaka> its){
		item.addAll(its);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			convertView = View.inflate(parent.getContext(), R.layout.item_yiliao_shuaka, null);
			vh = new ViewHolder();
			vh.tvAddress = (TextView) convertView.findViewById(R.id.item_yiliao_shauka_address);
			vh.tvmoney = (TextView) convertView.findViewById(R.id.item_yiliao_shuaka_money);
			vh.tvTime =  (TextView) convertView.findViewById(R.id.item_yiliao_shuaka_time);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		YiliaoShuaka ys = (YiliaoShuaka) getItem(position);
		vh.tvAddress.setText(ys.pharmacy_name);
		// The fullwidth sign U+FFE5 is joined in front, so a con_amount of 12.5 shows as ￥12.5.
		vh.tvmoney.setText("\uffe5" + ys.con_amount);
		vh.tvTime.setText(ys.cons_time);
		return convertView;
	}
	private class ViewHolder{
		TextView tvAddress;
		TextView tvmoney;
		TextView tvTime;
	}

}
