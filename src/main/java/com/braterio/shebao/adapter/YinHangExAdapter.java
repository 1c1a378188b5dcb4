/*
 * Shows bank records in an expandable list where each record is one group with exactly one child.
 * The group and its child both read the same YinhangItem from the items list at the group
 * position. The group header shows a fixed title with a background picked by the record's type,
 * and the child lays out the record's account and insurance fields. Both views reuse recycled rows
 * through small holder objects stored in the view tag, and data arrives only through putItems,
 * which appends and refreshes the list.
 */
package com.braterio.shebao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.model.yinhang.YinhangItem;

import java.util.ArrayList;
import java.util.List;

public class YinHangExAdapter extends BaseExpandableListAdapter {

	/**
	 * Backing list, indexed by group position; it starts empty, so the list shows nothing until
	 * putItems is called.
	 */
	List<YinhangItem> items = new ArrayList<YinhangItem>();
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored: with one child per group, the child is the same record as its
		// group.
		return items.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder ch = null;
		// The eight text views are looked up only when a row is first inflated; a recycled row
		// brings its holder back from the tag, avoiding findViewById on every bind.
		if(convertView == null){
			convertView = View.inflate(parent.getContext(),R.layout.item_yinhang_list, null);
			ch = new ChildHolder();
			ch.chName = (TextView) convertView.findViewById(R.id.bank_name);
			ch.chAccent = (TextView) convertView.findViewById(R.id.bank_accent);
			ch.chIsYanglao = (TextView) convertView.findViewById(R.id.bank_is_yanglao);
			ch.chYanglaoMoney = (TextView) convertView.findViewById(R.id.bank_yanglao_money);
			ch.chYanglaoYear = (TextView) convertView.findViewById(R.id.bank_yanglao_year);
			ch.chIsYiliao = (TextView) convertView.findViewById(R.id.bank_is_yiliao);
			ch.chYiliaoMoney = (TextView) convertView.findViewById(R.id.bank_yiliao_money);
			ch.chYiliaoYear = (TextView) convertView.findViewById(R.id.bank_yiliao_year);
			convertView.setTag(ch);
		}else{
			ch = (ChildHolder) convertView.getTag();
		}
		YinhangItem it = (YinhangItem) getChild(groupPosition,childPosition);
		ch.chAccent.setText(it.getBankAccount());
		ch.chIsYanglao.setText(it.getIsEndowment());
		ch.chIsYiliao.setText(it.getIsMedicalcare());
		ch.chName.setText(it.getBankName());
		ch.chYanglaoMoney.setText(it.getEndowmentGrade());
		ch.chYanglaoYear.setText(it.getEndowmentStartTime());
		ch.chYiliaoMoney.setText(it.getIsSupMed());
		ch.chYiliaoYear.setText(it.getMedStartTime());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one so the expanded group always shows a single detail row for its record.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder gh = null;
		if(convertView == null){
			gh =new GroupHolder();
			convertView = View.inflate(parent.getContext(),R.layout.item_ex_group, null);
			gh.ghTitle = (TextView) convertView.findViewById(R.id.group_text);
			convertView.setTag(gh);
		}else{
			gh = (GroupHolder) convertView.getTag();
		}
		YinhangItem it = (YinhangItem) getGroup(groupPosition);
		gh.ghTitle.setText(R.string.home_yin_hang_dai_kou);
		// Types "1" to "4" pick one of four header backgrounds; any other value sets none, so a
		// recycled header keeps the background it last had.
		if(it.getType().equals("1")){
			gh.ghTitle.setBackgroundResource(R.drawable.group_title_chun);
		}else if(it.getType().equals("2")){
			gh.ghTitle.setBackgroundResource(R.drawable.group_title_xia);
		}else if(it.getType().equals("3")){
			gh.ghTitle.setBackgroundResource(R.drawable.group_title_qiu);
		}else if(it.getType().equals("4")){
			gh.ghTitle.setBackgroundResource(R.drawable.group_title_dong);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class GroupHolder{
		TextView ghTitle;
	}
	private class ChildHolder{
		TextView chName;
		TextView chAccent;
		TextView chIsYanglao;
		TextView chYanglaoMoney;
		TextView chYanglaoYear;
		TextView chIsYiliao;
		TextView chYiliaoMoney;
		TextView chYiliaoYear;
	}
	
	/**
	 * Appends rather than replaces, so passing the same two records twice yields four groups;
	 * notifyDataSetChanged then makes the list redraw.
	 */
	public void putItems(List<YinhangItem> newItems){
		items.addAll(newItems);
	    notifyDataSetChanged();
	}
}
