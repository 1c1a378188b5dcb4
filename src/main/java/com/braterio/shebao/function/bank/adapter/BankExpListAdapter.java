/*
 * Adapts a list of BankInfo to an expandable list in which each record is one group with exactly
 * one child. The group row shows a fixed label over a background picked from the last character of
 * the record's type. The child row shows the bank name, account and the endowment and medical-care
 * fields. Records are only added through putAll, which appends to the list.
 */
package com.braterio.shebao.function.bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.bank.model.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class BankExpListAdapter extends BaseExpandableListAdapter {

	List<BankInfo> items = new ArrayList<BankInfo>();
	/**
	 * These fields are overwritten on every getChildView call, so they hold only the views of the
	 * row bound most recently. back and title are never assigned in this class.
	 */
	AQuery back, title, bankName, bankAccount, isEndowment, endType,
			endTime, isMedicalcare, isSupMed, medTime;

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, and getChild returns the same BankInfo as getGroup,
		// so the child position is ignored.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return items.get(groupPosition);

	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A constant id is enough because each group has only one child.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
							 final ViewGroup parent) {
		// A recycled row is reused as it is, so each branch below must set everything the row
		// shows.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.sb_yanglaoxiangqinglistadapter,
					null);
		}
		LinearLayout linerlayoutlist = (LinearLayout) convertView
				.findViewById(R.id.linerlayoutlist);
		TextView textqh = (TextView) convertView
				.findViewById(R.id.textqihao);
		// Example: a type ending in "1" gets sbliebiaochun and one ending in "4" gets
		// sbliebiaodong. Any other ending sets no background, so the row keeps whatever background
		// it already had. A null type throws here.
		if (items.get(groupPosition).getType().endsWith("1")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
		} else if (items.get(groupPosition).getType().endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
		} else if (items.get(groupPosition).getType().endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
		} else if (items.get(groupPosition).getType().endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
		}
		// Every group shows the same label, and the records are told apart only by their
		// background.
		textqh.setText("银行代扣");
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) parent
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.sb_bank_infors, null);
		}
		// The view is found again on each bind instead of being cached in a holder. The getter
		// values are shown unchanged.
		bankName = new AQuery(convertView).id(R.id.bank_bank_name);
		bankAccount = new AQuery(convertView).id(R.id.bank_bank_account);
		isEndowment = new AQuery(convertView).id(R.id.bank_isEnd);
		endType = new AQuery(convertView).id(R.id.bank_end_type);
		endTime = new AQuery(convertView).id(R.id.bank_end_time);
		isMedicalcare = new AQuery(convertView).id(R.id.bank_is_medicalcare);
		isSupMed = new AQuery(convertView).id(R.id.bank_is_supMed);
		medTime = new AQuery(convertView).id(R.id.bank_med_time);
		
		BankInfo bank = items.get(groupPosition);
		bankName.text(bank.getBankName());
		bankAccount.text(bank.getBankAccount());
		isEndowment.text(bank.getIsEndowment());
		endType.text(bank.getEndowmentGrade());
		endTime.text(bank.getEndowmentStartTime());
		isMedicalcare.text(bank.getIsMedicalcare());
		isSupMed.text(bank.getIsSupMed());
		medTime.text(bank.getMedStartTime());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void putAll(List<BankInfo> list) {
		// Appends without clearing, so loading page after page builds one growing list and
		// duplicates are kept. This method does not call notifyDataSetChanged.
		items.addAll(list);
	}
}
