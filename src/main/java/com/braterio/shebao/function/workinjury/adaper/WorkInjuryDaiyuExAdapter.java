/*
 * Shows a list of WorkInjuryDaiyuModel entries as an expandable list in which each entry is one
 * group with exactly one child. The group row shows the entry's date over a background chosen from
 * the last character of its type. The single child row shows the date, total, disability cost and
 * care cost of that same entry. Pages fetched later are appended through addItem to the list held
 * since construction.
 */
package com.braterio.shebao.function.workinjury.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.workinjury.model.WorkInjuryDaiyuModel;

import java.util.List;

public class WorkInjuryDaiyuExAdapter extends BaseExpandableListAdapter {

	private LayoutInflater myInflater = null;
	private List<WorkInjuryDaiyuModel> list;
	private Context context;
	AQuery aq;
	AQuery data, total, dis, care;

	public WorkInjuryDaiyuExAdapter(Context context, List<WorkInjuryDaiyuModel> list) {

		this.context = context;
		// The caller's list is kept by reference, so addItem below also grows the caller's list.
		this.list = list;
		myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		aq = new AQuery(context);

	}
	/**
	 * Appends one more page of entries and ignores a null page; the view redraws only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public void addItem(List<WorkInjuryDaiyuModel> list){
		if(list!=null){
			this.list.addAll(list);
		}
		
	}

	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * The first argument is the group position. Each group has one child, so the child position is
	 * not read and the child shows fields of the same list entry.
	 */
	public View getChildView(int position, int childposition, boolean isLastChild, View convertView,
			ViewGroup viewGroup) {

		// A recycled row is reused as is and only refilled, so every text field is set again
		// below.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.sb_qitagongshang, null);
		}
		data = new AQuery(convertView).id(R.id.txt_d_data);
		total = new AQuery(convertView).id(R.id.txt_d_total);
		dis = new AQuery(convertView).id(R.id.txt_d_distcost);
		care = new AQuery(convertView).id(R.id.txt_d_cartcost);

		data.text(list.get(position).getDate());
		total.text(list.get(position).getTotal());
		dis.text(list.get(position).getDisabilityCost());
		care.text(list.get(position).getCareCost());

		return convertView;

	}

	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	public int getGroupCount() {
		return list.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.sb_yanglaoxiangqinglistadapter, null);
		}
		LinearLayout linerlayoutlist = (LinearLayout) view.findViewById(R.id.linerlayoutlist); // 背景
		TextView textqh = (TextView) view.findViewById(R.id.textqihao);// 期号
		// 按类型设置季度背景
		if (list.get(groupPosition).getType().endsWith("1")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);

		} else if (list.get(groupPosition).getType().endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);

		} else if (list.get(groupPosition).getType().endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);

		} else if (list.get(groupPosition).getType().endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
		}
		textqh.setText(list.get(groupPosition).getDate());
		return view;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
