/*
 * Feeds a list view with bank-deduction rows: each OtherBankModel in the held list becomes one
 * sb_qitabank row showing its deduction date, bank, account number and proxy type. The list passed
 * to the constructor is kept by reference, so addItem appends into that same list. The adapter
 * never calls notifyDataSetChanged, so the view only shows new rows once the caller does.
 */
package com.braterio.shebao.function.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.other.model.OtherBankModel;

import java.util.List;

public class OtherBankAdapter extends BaseAdapter {
	/**
	 * Shared with the caller rather than copied; getCount and getView read it directly, so it must
	 * not be null.
	 */
	private List<OtherBankModel> list;
	private Context context;
	private LayoutInflater myInflater;

	public OtherBankAdapter(Context context, List<OtherBankModel> list) {
		super();
		this.context = context;
		this.list = list;
		// Obtained once here and reused for every row.
		myInflater = (LayoutInflater) context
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
		// The id is the position, so a row's id changes when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already holds the layout, so only a fresh one is inflated; with a null
		// parent, the layout's root layout params are not applied.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.sb_qitabank, null);
		}

		// Views are looked up on every call because no holder is cached on the row.
		TextView textqtbankqihao = (TextView) convertView
				.findViewById(R.id.textqtbankqihao);
		TextView textqtbank = (TextView) convertView
				.findViewById(R.id.textqtbank);
		TextView textqtzhanghao = (TextView) convertView
				.findViewById(R.id.textqtzhanghao);
		TextView textqitadaikouxianzhong = (TextView) convertView
				.findViewById(R.id.textqitadaikouxianzhong);

		textqtbankqihao.setText(list.get(position).getDeduction_date());
		textqtbank.setText(list.get(position).getBack());
		textqtzhanghao.setText(list.get(position).getBack_num());
		textqitadaikouxianzhong.setText(list.get(position).getProxy_type());

		return convertView;
	}

	public void addItem(List<OtherBankModel> list) {
		// A null batch is ignored and an empty one adds nothing.
		if (list != null) {
			this.list.addAll(list);
		}
	}

}
