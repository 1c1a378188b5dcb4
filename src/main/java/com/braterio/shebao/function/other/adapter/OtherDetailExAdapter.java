/*
 * Backs an expandable list whose groups are OtherBrithListModel and OtherMissWorkListModel records
 * held together in one Object list. Each group header shows the record's date and a background
 * chosen from the last character of its type. Every group has one child, which shows that record's
 * payment details in a layout that depends on the record's class. addItem appends batches without
 * notifying, so callers must refresh the view themselves.
 */
package com.braterio.shebao.function.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.other.model.OtherBrithListModel;
import com.braterio.shebao.function.other.model.OtherMissWorkListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OtherDetailExAdapter extends BaseExpandableListAdapter {
	private String data_num;
	/**
	 * Holds both record types; getGroupView and getChildView tell them apart with instanceof.
	 */
	List<Object> list = new ArrayList<Object>();
	AQuery aq;
	AQuery textylmxdanweishijiaojine;
	AQuery textylmxdanwenbianhao;
	AQuery textylmxgerenshijiaoyue;
	AQuery textylmxgerenzhangfuyue;
	AQuery textylmxhuarugerenzhangfu;
	AQuery textylmxjiaofeinianxian;
	AQuery textylmxqihao;
	AQuery textylmxshishoushijian;
	View view;
	View view2;
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	int count = 1;
	boolean exing = false;

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Each group expands to one detail panel built from the group's own record, so child data
		// comes from list, not from getChild.
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		view2 = convertView;

		Object obj = list.get(groupPosition);
		if (view2 == null) {

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The child layout depends on the record class: OtherMissWorkListModel uses
			// sb_qitagongsang2 and OtherBrithListModel uses sb_qitabrithlist.
			if (obj instanceof OtherMissWorkListModel) {
				view2 = inflater.inflate(R.layout.sb_qitagongsang2, null);
			} else if (obj instanceof OtherBrithListModel) {
				view2 = inflater.inflate(R.layout.sb_qitabrithlist, null);
			}

		}

		aq = new AQuery(view2);
		System.out.println("--------1");
		// An OtherMissWorkListModel fills seven fields, with getTotal going to
		// txt_m_personAccountMoney; an OtherBrithListModel fills three.
		if (obj instanceof OtherMissWorkListModel) {
			OtherMissWorkListModel omwm = (OtherMissWorkListModel) obj;
			aq.find(R.id.txt_m_personAccountMoney).text(omwm
					.getTotal());
			aq.find(R.id.txt_m_base_pay).text(omwm.getPay_base());
			aq.find(R.id.txt_m_personPay).text(omwm
					.getFact_personal());
			aq.find(R.id.txt_m_personPayPro).text(omwm
					.getPersonPayPro());
			aq.find(R.id.txt_m_unityPay).text(omwm.getUnityPay());
			aq.find(R.id.txt_m_unityPayBase).text(omwm
					.getUnitPayBase());
			aq.find(R.id.txt_m_unityPayPro).text(omwm
					.getUnitPayPro());
		} else if (obj instanceof OtherBrithListModel) {
			OtherBrithListModel oblm = (OtherBrithListModel) obj;
			aq.find(R.id.txt_b_base_pay).text(oblm.getPay_base());
			aq.find(R.id.txt_b_pay_pro).text(oblm.getUnitPayPro());
			aq.find(R.id.txt_b_fact_company).text(oblm
					.getFact_company());
		}

		return view2;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

		super.onGroupExpanded(groupPosition);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		view = convertView;

		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Both record types share this header layout.
			view = inflater.inflate(
					R.layout.sb_yanglaoxiangqinglistadapter, null);

		}
		LinearLayout linerlayoutlist = (LinearLayout) view
				.findViewById(R.id.linerlayoutlist);
		TextView textqh = (TextView) view.findViewById(R.id.textqihao);
		Object obj = list.get(groupPosition);

		if (obj instanceof OtherBrithListModel) {
			OtherBrithListModel bobj = (OtherBrithListModel) obj;
			textqh.setText(bobj.getDate());
			// The last character of type picks the background, e.g. "20143" ends in "3" and gives
			// sbliebiaoqiu. Any other ending leaves the background unchanged. type must be
			// non-null because endsWith is called on it.
			if (bobj.getType().endsWith("1")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
			} else if (bobj.getType().endsWith("2")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
			} else if (bobj.getType().endsWith("3")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
			} else if (bobj.getType().endsWith("4")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
			}
		}
		// Uses the same mapping for OtherMissWorkListModel; an object can't be both classes, so at
		// most one of the two blocks runs.
		if (obj instanceof OtherMissWorkListModel) {

			OtherMissWorkListModel mobj = (OtherMissWorkListModel) obj;
			textqh.setText(mobj.getDate());
			if (mobj.getType().endsWith("1")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
			} else if (mobj.getType().endsWith("2")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
			} else if (mobj.getType().endsWith("3")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
			} else if (mobj.getType().endsWith("4")) {
				linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
			}
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {

		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children are display only.
		return false;
	}

	public void addItem(List<? extends Object> list) {

		// The batch must not be null, because addAll is called on it directly.
		this.list.addAll(list);
	}

}
