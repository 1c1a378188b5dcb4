/*
 * Binds each child of an expandable list to a payment row showing the unit pay base, pay
 * proportion and total from a GongShang_jiaofe record. Only the child view is defined here; every
 * other adapter method is inherited from CommentBaseExAdapter.
 */
package com.braterio.shebao.adapter.gongshang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.gongshang.GongShang_jiaofe;

public class GongshangJiaofeiAdapter extends CommentBaseExAdapter {

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// New rows are inflated once and their three views cached in a holder on the tag; recycled
		// rows reuse that holder.
		if(convertView==null){
			convertView = View.inflate(parent.getContext(),R.layout.item_gongshang_jiaofei_list, null);
			vh = new ViewHolder();
			vh.tvpayBase=(TextView) convertView.findViewById(R.id.gongshang_paybase);
			vh.tvPayscale=(TextView) convertView.findViewById(R.id.gongshang_payscale);
			vh.tvUnitMoney=(TextView) convertView.findViewById(R.id.gongshang_unitmoney);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		// The cast assumes every child the base returns is a GongShang_jiaofe.
		GongShang_jiaofe gj=(GongShang_jiaofe) this.getChild(groupPosition,childPosition);
		vh.tvpayBase.setText(gj.unitPayBase);
		vh.tvPayscale.setText(gj.unitPayPro);
		vh.tvUnitMoney.setText(gj.total);
		return convertView;
	}
	private class ViewHolder {
		TextView tvpayBase;
		TextView	tvPayscale;
		TextView	tvUnitMoney;
	}
	
}
