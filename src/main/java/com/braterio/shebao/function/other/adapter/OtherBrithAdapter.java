/*
 * Follows the same pattern as OtherBankAdapter but for OtherBrithListModel rows. Each
 * sb_qitabrithlist row shows the values of getPay_base, getUnitPayPro and getFact_company through
 * AQuery. addItem appends into the caller's list without refreshing the view.
 */
package com.braterio.shebao.function.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.other.model.OtherBrithListModel;

import java.util.List;

public class OtherBrithAdapter extends BaseAdapter {
	private List<OtherBrithListModel> list;
	private Context context;
	private LayoutInflater myInflater;
	/**
	 * Reassigned in every getView call to wrap the row being bound, so it only refers to the most
	 * recent row.
	 */
	private AQuery aq;

	public OtherBrithAdapter(Context context, List<OtherBrithListModel> list) {
		super();
		this.context = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.sb_qitabrithlist, null);
		}
		 // A new AQuery wraps the current row so that find() looks up ids inside this row and not
		 // a previous one.
		 aq = new AQuery(convertView);
		 OtherBrithListModel oblm = list.get(position);
		aq.find(R.id.txt_b_base_pay).text(oblm.getPay_base());
		aq.find(R.id.txt_b_pay_pro).text(oblm.getUnitPayPro());
		aq.find(R.id.txt_b_fact_company).text(oblm.getFact_company());

		return convertView;
	}

	public void addItem(List<OtherBrithListModel> list) {
		// A null batch is ignored.
		if (list != null) {
			this.list.addAll(list);
		}
	}

}
