/*
 * Backs an ExpandableListView whose groups are PensionListingModel entries, each with exactly one
 * child row. getGroupView draws a header from the entry's date type and date name. getChildView
 * only records the group's date number in data_num and returns the detail layout without filling
 * it. getGroup returns the entry's date number string rather than the entry, and addItem appends
 * to the list shared with the caller.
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
import com.braterio.shebao.function.pension.model.PensionListingModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MedicareExAdapterr extends BaseExpandableListAdapter {

	Context context;
	List<PensionListingModel> list;
	View view2;
	ProgressDialog dialog;
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	int count = 1;
	boolean exing = false;
	private String data_num;
	private MedicareDetalisModel lyxqm;
	
	AQuery textylmxshishoushijian;
	AQuery textylmxhuarugerenzhangfu;
	AQuery textylmxgerenshijiaoyue;
	AQuery textylmxgerenzhangfuyue;
	AQuery textylmxdanwenbianhao;
	AQuery textylmxdanweishijiaojine;
	AQuery textylmxjiaofeinianxian;
	AQuery textylmxqihao;
	View view;
	/**
	 * Holds the caller's list by reference and sets up a cancelable loading dialog.
	 */
	public MedicareExAdapterr(Context context, List<PensionListingModel> list) {
		this.context = context;
		this.list = list;
		this.dialog = new ProgressDialog(context);
		dialog.setTitle(R.string.loading);
		dialog.setCancelable(true);
		dialog.setMessage("请稍后...");
	}

	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// One child per group; the returned object is a constant placeholder.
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
		
			// data_num is overwritten on every child render, so it holds the date number of the
			// group whose child was drawn last.
			data_num = list.get(groupPosition).getDate_num();
		
		view2 = convertView;
		if (view2 == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The detail layout is inflated but none of its fields are set, so a recycled row
			// shows whatever it held before.
			view2 = inflater.inflate(R.layout.sb_yiliaoxiangqing, null);
		}
		System.out.println("--------1");
		if(view2 != null){
			System.out.println("--------2");
			
			System.out.println("--------4");
		}else{
			System.out.println("--------5");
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
		// Returns the same date number that getChildView stores in data_num, not the model object.
		return list.get(groupPosition).getDate_num();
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
		// The header text is set only inside these branches. A date type ending in 1 to 4 picks a
		// background and shows the date name, while any other ending leaves both the background
		// and the text of a recycled row unchanged.
		if (list.get(groupPosition).getDate_type().endsWith("1")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
			textqh.setText(list.get(groupPosition).getDate_name());
		}else if (list.get(groupPosition).getDate_type().endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
			textqh.setText(list.get(groupPosition).getDate_name());
		}else if (list.get(groupPosition).getDate_type().endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
			textqh.setText(list.get(groupPosition).getDate_name());
		}else if (list.get(groupPosition).getDate_type().endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
			textqh.setText(list.get(groupPosition).getDate_name());
		} 
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are positions, so they shift as items are appended.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	public void addItem(List<PensionListingModel> list) {
		this.list.addAll(list);
	}
	
	
}
