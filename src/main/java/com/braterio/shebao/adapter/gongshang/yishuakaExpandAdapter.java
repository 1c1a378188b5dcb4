/*
 * Binds each child of an expandable list to a YiliaoShuaka record: pharmacy name, amount and time
 * go into the first three text views, and akb081 plus the ake026 to ake039 fields go into six
 * more. Only the child view is defined here; every other adapter method is inherited from
 * CommentBaseExAdapter.
 */
package com.braterio.shebao.adapter.gongshang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.yiliao.YiliaoShuaka;

public class yishuakaExpandAdapter extends CommentBaseExAdapter {
	

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		
		
		
		// The nine views are looked up only when a row is first inflated; recycled rows fetch the
		// cached holder from the tag instead.
		if(convertView == null){
			convertView = View.inflate(parent.getContext(),R.layout.cell_shuaka_list, null);
			vh = new ViewHolder();
			vh.tvAddress=(TextView) convertView.findViewById(R.id.item_yiliao_shauka_address);
			vh.tvmoney = (TextView) convertView.findViewById(R.id.item_yiliao_shuaka_money);
			vh.tvTime = (TextView) convertView.findViewById(R.id.item_yiliao_shuaka_time);
			vh.tv_akb081 = (TextView) convertView.findViewById(R.id.item_akb081);
			vh.tv_ake026 = (TextView) convertView.findViewById(R.id.item_ake026);
			vh.tv_ake029 = (TextView) convertView.findViewById(R.id.item_ake029);
			vh.tv_ake034 = (TextView) convertView.findViewById(R.id.item_ake034);
			vh.tv_ake035 = (TextView) convertView.findViewById(R.id.item_ake035);
			vh.tv_ake039 = (TextView) convertView.findViewById(R.id.item_ake039);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Any exception while casting or binding, such as a child of another type, is printed and
		// the row is still returned, carrying whatever text it held before.
		try{
				YiliaoShuaka gj = (YiliaoShuaka) getChild(groupPosition,childPosition);

				vh.tvAddress.setText(gj.pharmacy_name);
				vh.tvmoney.setText(gj.con_amount);
				vh.tvTime.setText(gj.cons_time);
				
				vh.tv_akb081.setText(gj.akb081);
				vh.tv_ake026.setText(gj.ake026);
				vh.tv_ake029.setText(gj.ake029);
				vh.tv_ake034.setText(gj.ake034);
				vh.tv_ake035.setText(gj.ake035);
				vh.tv_ake039.setText(gj.ake039);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView tvAddress,tvmoney,tvTime,tv_akb081,tv_ake026,tv_ake029,tv_ake034,tv_ake035,tv_ake039;
	}
}
