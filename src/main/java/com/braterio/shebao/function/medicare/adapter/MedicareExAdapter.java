/*
 * Backs an ExpandableListView of detail records: each MedicareDetalisModel is one group, and every
 * group has exactly one child that shows that record's payment fields. getGroupView draws the
 * group header, picking a background from the last character of the date type and showing the date
 * name. getChildView fills the detail layout through AQuery. Both reuse the convertView when one
 * is given, and addItem appends to the list both methods read from.
 */
package com.braterio.shebao.function.medicare.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.medicare.model.MedicareDetalisModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MedicareExAdapter extends BaseExpandableListAdapter {

	Context context;
	List<MedicareDetalisModel> list;
	View view2;
	ProgressDialog dialog;
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	int count = 1;
	boolean exing = false;
	private String data_num;

	AQuery textylmxshishoushijian;
	AQuery textylmxhuarugerenzhangfu;
	AQuery textylmxgerenshijiaoyue;
	AQuery textylmxgerenzhangfuyue;
	AQuery textylmxdanwenbianhao;
	AQuery textylmxdanweishijiaojine;
	AQuery textylmxjiaofeinianxian;
	AQuery textylmxqihao;
	View view;
	
	AQuery aq;
	/**
	 * Stores the list by reference and prepares a cancelable loading dialog; addItem later appends
	 * to this same list.
	 */
	public MedicareExAdapter(Context context, List<MedicareDetalisModel> list) {
		this.context = context;
		this.list = list;
		this.dialog = new ProgressDialog(context);
		dialog.setTitle(R.string.loading);
		dialog.setCancelable(true);
		dialog.setMessage("请稍后...");
	}

	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Every group has one child, so the child object is a constant placeholder and
		// childPosition is never needed to locate data.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		view2 = convertView;
		if (view2 == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view2 = inflater.inflate(R.layout.sb_yiliaoxiangqing, null);
		}
		// A fresh AQuery is bound to the row on each call, so aq always points at the most
		// recently built child view.
		aq = new AQuery(view2);
		System.out.println("--------1");
		// The single child shows its group's own record, which is why the lookup uses
		// groupPosition.
		MedicareDetalisModel lyxqm = list.get(groupPosition);
		
		// If the record is null, the fields are not set and a recycled view keeps whatever values
		// it showed before.
		if (lyxqm != null) {
			
			aq.find(R.id.txt_y_paybase).text(lyxqm.getPay_base());
			aq.find(R.id.txt_y_unitypay).text(lyxqm.getFact_company());
			aq.find(R.id.txt_y_personpay).text(lyxqm.getFact_personal());
			aq.find(R.id.txt_y_planpay).text(lyxqm.getAssigned_toacc());
			aq.find(R.id.txt_y_unityPayBase).text(lyxqm.getUnityPayBase());
			aq.find(R.id.txt_y_unityPayPro).text(lyxqm.getUntiyPayPro());
			aq.find(R.id.txt_y_personPayPro).text(lyxqm.getPersionPayPro());
			aq.find(R.id.txt_y_personAccountMoney).text(lyxqm.getPersonAccountMoney());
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
	public View getGroupView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		
		view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.sb_yanglaoxiangqinglistadapter, null);
		}
		LinearLayout linerlayoutlist=(LinearLayout) view.findViewById(R.id.linerlayoutlist);
		TextView textqh=(TextView) view.findViewById(R.id.textqihao);
		// Only suffixes 1 to 4 change the background. A date type ending in 3, for example,
		// selects sbliebiaoqiu, while any other ending leaves the recycled view's previous
		// background. A null date type would throw here.
		if (list.get(groupPosition).getDate_type().endsWith("1")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
		}else if (list.get(groupPosition).getDate_type().endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
		}else if (list.get(groupPosition).getDate_type().endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
		}else if (list.get(groupPosition).getDate_type().endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
		} 
		textqh.setText(list.get(groupPosition).getDate_name());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are positions, which shift when items are added, so they are not reported as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Appends after the current items; call notifyDataSetChanged on the adapter so the list
	 * redraws with them.
	 */
	public void addItem(List<MedicareDetalisModel> list) {
		this.list.addAll(list);
	}
}
