/*
 * Backs an expandable list of pension payouts where each model is one group and also that group's
 * only child. getGroupView shows the period on a background chosen from the last character of the
 * type. getChildView shows the bank and pension amount from the same model. The list is held by
 * reference and grows through addItem.
 */
package com.braterio.shebao.function.pension.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.pension.model.PensionRetireDetailsModel;

import java.util.List;

/**
 * 养老待遇明细：每期一组，组下一行显示发放银行和养老金
 */
public class PensionRetireExAdapter extends BaseExpandableListAdapter {

	Context context;
	List<PensionRetireDetailsModel> list;

	public PensionRetireExAdapter(Context context, List<PensionRetireDetailsModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group, this is always 0.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when nothing is recycled; the two texts are rewritten on each call.
			convertView = LayoutInflater.from(context).inflate(R.layout.sb_yanglaodaiyu, null);
		}
		PensionRetireDetailsModel m = list.get(groupPosition);
		((TextView) convertView.findViewById(R.id.txt_r_bankName)).setText(m.getBankName());
		((TextView) convertView.findViewById(R.id.txt_r_pensionBase)).setText(m.getPensionBase());
		return convertView;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sb_yanglaoxiangqinglistadapter, null);
		}
		LinearLayout linerlayoutlist = (LinearLayout) convertView.findViewById(R.id.linerlayoutlist);
		String type = list.get(groupPosition).getType();
		// Only the last character is tested: a type of "3" selects sbliebiaoqiu, and so would
		// "13".
		if (type.endsWith("1")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
		} else if (type.endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
		} else if (type.endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
		} else if (type.endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
		}
		((TextView) convertView.findViewById(R.id.textqihao)).setText(list.get(groupPosition).getDate());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions only, so they are not reported as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// 追加下一页
	public void addItem(List<PensionRetireDetailsModel> list) {
		// Appends without notifying, so the caller must call notifyDataSetChanged. Unlike the
		// inbox adapters there is no null check, so the page must not be null.
		this.list.addAll(list);
	}
}
