/*
 * Feeds a list view from a caller-supplied list of PensionRetireDetailsModel records, one row per
 * record. Each row's background is chosen by the last character of the record's type, and the row
 * shows the record's date. A row layout is inflated only when no recycled view is passed in.
 * addItem appends to the same list the adapter reads, so the view only shows new rows after the
 * caller notifies it of the change.
 */
package com.braterio.shebao.function.pension.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.pension.model.PensionRetireDetailsModel;

import java.util.List;

public class PensionDatailsAdapter_old extends BaseAdapter{
	
	/**
	 * Held by reference, not copied, so the caller's later changes and addItem's appends both show
	 * up in getCount and getView.
	 */
	private List<PensionRetireDetailsModel> list;
	private LayoutInflater myInflater;
	private Context context;
	
	public PensionDatailsAdapter_old(Context context,List<PensionRetireDetailsModel> list){
		this.context = context;
		this.list =list;
		myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			convertView = myInflater.inflate(R.layout.sb_yanglaoxiangqinglistadapter, null);
		}
		System.out.println("PensionDatailsAdapter_old");
	    LinearLayout linerlayoutlist = (LinearLayout) convertView.findViewById(R.id.linerlayoutlist);  
	    TextView textqh =(TextView) convertView.findViewById(R.id.textqihao);
	    // The checks run in order from "1" to "4". A type ending in any other character keeps
	    // whatever background a recycled view already had, and a null type throws. Example: type
	    // "12" ends with "2", so the second background is used.
	    if (list.get(position).getType().endsWith("1")) {
	    	linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
		}else if (list.get(position).getType().endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
		}else if (list.get(position).getType().endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
		}else if (list.get(position).getType().endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
		}
	    textqh.setText(list.get(position).getDate());
	  
		return convertView;
	}
	
	//追加阅读更多内容源
	public void addItem(List<PensionRetireDetailsModel> list){
		// Appends rather than replaces, and does not refresh the view itself.
		this.list.addAll(list);
	}

}
