/*
 * Drives an expandable list where each PensionDetailsModel record is one group and every group has
 * exactly one child. The group row shows the record's date on a background picked from the last
 * character of its type. The child row shows that same record's payment figures. Both views are
 * inflated only when the list passes no recycled view. The list is shared by reference with the
 * caller, and addItem appends to it in place without refreshing the view.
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
import com.braterio.shebao.function.pension.model.PensionDetailsModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PensionDetailsExAdapter extends BaseExpandableListAdapter {

	Context context;
	List<PensionDetailsModel> list;
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	private PensionDetailsModel yanglao;
	private String data_num;
	/**
	 * Each getGroupView or getChildView call overwrites these, so they only hold the view most
	 * recently returned by that method.
	 */
	View view,view2;
	TextView textmxqihao,textmxgerenshijiao,textmxdanweishijiao,textmxshishoushijian,textmxjiaofeinianxian,textmxhuarugerenzhangfu,textmxyue;

	public PensionDetailsExAdapter(Context context,List<PensionDetailsModel> list){
		this.context = context;
		this.list =list;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// Returns the constant 1 for every position, not a record, so code that needs the data
		// must go through getGroup.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Exactly one child per group, so childPosition is always 0 and the child view describes
		// the group's own record.
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		System.out.println("******************");
		view2 = convertView;
		if (view2 == null) {
			  view2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sb_yanglaotuixiu, null);	
		}
		
		TextView tv_pay = (TextView) view2.findViewById(R.id.txt_y_pay_base);
		TextView tv_unite = (TextView) view2.findViewById(R.id.txt_y_unityPay);
		TextView tv_person = (TextView) view2.findViewById(R.id.txt_y_person);
		TextView tv_unityPayBase = (TextView) view2.findViewById(R.id.txt_y_unityPayBase);
		TextView tv_personPayTotal = (TextView) view2.findViewById(R.id.txt_y_personPayTotal);
		TextView tv_unityPayPro = (TextView) view2.findViewById(R.id.txt_y_unityPayPro);
		TextView tv_personPayPro = (TextView) view2.findViewById(R.id.txt_y_personPayPro);
		
		// The child reads the group's record because each group has a single child; the figures
		// are set as text exactly as stored.
		PensionDetailsModel pdm = list.get(groupPosition);
		
		tv_personPayPro.setText(pdm.getPersonPayPro());//个人比例
		tv_personPayTotal.setText(pdm.getPersonPayTotal());
		tv_unityPayBase.setText(pdm.getUnityPayBase());//缴费基数
		tv_unityPayPro.setText(pdm.getUnityPayPro());//单位比例
		tv_person.setText(pdm.getPersonPay());//个人缴费
		tv_unite.setText(pdm.getUnityPay());//单位缴费
		tv_pay.setText(pdm.getPay_base());
		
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
			  view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sb_yanglaoxiangqinglistadapter, null);	
		}

	    LinearLayout linerlayoutlist = (LinearLayout) view.findViewById(R.id.linerlayoutlist);  
	    TextView textqh =(TextView) view.findViewById(R.id.textqihao);
	    // Uses the same rule as the older list adapter. A type ending in anything other than "1"
	    // to "4" keeps the recycled view's background, and a null type throws.
	    if (list.get(groupPosition).getType().endsWith("1")) {
	    	linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaochun);
		}else if (list.get(groupPosition).getType().endsWith("2")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoxia);
		}else if (list.get(groupPosition).getType().endsWith("3")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaoqiu);
		}else if (list.get(groupPosition).getType().endsWith("4")) {
			linerlayoutlist.setBackgroundResource(R.drawable.sbliebiaodong);
		}
	    textqh.setText(list.get(groupPosition).getDate());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not reported as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	    //追加阅读更多内容源
		public void addItem(List<PensionDetailsModel> list){
			// Appends to the shared list; the caller must notify the list view for the new groups
			// to appear.
			this.list.addAll(list);
		}

}
