/*
 * Feeds a ListView with card records, one row per MedicareCardModel, filling four text views from
 * each model's pharmacy name, time and amount. getView reuses recycled rows and splits long names
 * across two lines. addItem grows the same list the adapter reads but does not call
 * notifyDataSetChanged, so the caller must do that for new rows to appear.
 */
package com.braterio.shebao.function.medicare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.medicare.model.MedicareCardModel;

import java.util.List;

public class MedicareAdapter extends BaseAdapter {
	private Context context;
	private List<MedicareCardModel> list;
	private LayoutInflater myInflater;
	
	/**
	 * Keeps the caller's list by reference, so items added through addItem also appear in the list
	 * the caller passed in.
	 */
	public MedicareAdapter(Context context, List<MedicareCardModel> list) {
		this.context = context;
		this.list = list;
		this.myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = this.myInflater.inflate(R.layout.sb_yanglaoshuaka, null);
		}
		
		TextView textname=(TextView) convertView.findViewById(R.id.textshuakaname);
		TextView textnametwo=(TextView) convertView.findViewById(R.id.textshuakanametwo);
		TextView texttime=(TextView) convertView.findViewById(R.id.textshuakatime);
		TextView textjine=(TextView) convertView.findViewById(R.id.textshuakagejia);
		String name=list.get(position).getPharmacy_name();
		// Names shorter than 15 characters stay on the first line. Longer ones are split at index
		// 10, so an 18-character name shows 10 characters, then 8 on the second line. Names of 10
		// to 14 characters are never split, and the name must be non-null for length() to succeed.
		if(name.length()<15){
			textname.setText(name);   
			// clear the second line left over from a recycled view
			textnametwo.setText("");
			texttime.setText(list.get(position).getCons_time());
			textjine.setText(list.get(position).getCon_amount());
		}else{
			String name1=name.substring(0, 10);
			String name2=name.substring(10, name.length());
			textname.setText(name1);   
			textnametwo.setText(name2);
			texttime.setText(list.get(position).getCons_time());
			textjine.setText(list.get(position).getCon_amount());
		}

		return convertView;
	}
	
	public void addItem(List<MedicareCardModel> list) {
		this.list.addAll(list);
	}
}
