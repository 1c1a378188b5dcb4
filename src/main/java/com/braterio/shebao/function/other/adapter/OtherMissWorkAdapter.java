/*
 * Fills one row per OtherMissWorkListModel with seven money values, using AQuery to find each text
 * view by id and set its text. The list passed in is held by reference, so addItem also changes
 * the caller's list.
 */
package com.braterio.shebao.function.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.other.model.OtherMissWorkListModel;

import java.util.List;

public class OtherMissWorkAdapter extends BaseAdapter {
	private List<OtherMissWorkListModel> list;
	private LayoutInflater myInflater;
	private AQuery aq;

	public OtherMissWorkAdapter(Context context, List<OtherMissWorkListModel> list) {
		super();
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
			convertView = myInflater.inflate(R.layout.sb_qitagongsang2, null);
		}
		// The aq field is replaced on every call with a fresh AQuery bound to the current row. It
		// always points at the last row drawn and carries nothing between rows.
		aq = new AQuery(convertView);
		OtherMissWorkListModel omwm = list.get(position);
		aq.find(R.id.txt_m_personAccountMoney).text(omwm.getTotal());
		aq.find(R.id.txt_m_base_pay).text(omwm.getPay_base());
		aq.find(R.id.txt_m_personPay).text(omwm.getFact_personal());
		aq.find(R.id.txt_m_personPayPro).text(omwm.getPersonPayPro());
		aq.find(R.id.txt_m_unityPay).text(omwm.getUnityPay());
		aq.find(R.id.txt_m_unityPayBase).text(omwm.getUnitPayBase());
		aq.find(R.id.txt_m_unityPayPro).text(omwm.getUnitPayPro());

		return convertView;
	}

	/**
	 * Appends a page, ignoring null. No notifyDataSetChanged is sent, so the caller must trigger
	 * the redraw.
	 */
	public void addItem(List<OtherMissWorkListModel> list) {
		if (list != null) {
			this.list.addAll(list);
		}
	}

}
