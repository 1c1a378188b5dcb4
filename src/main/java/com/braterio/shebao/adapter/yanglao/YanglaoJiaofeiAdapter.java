/*
 * Binds each child row of an expandable list to a JiaofeiModel, copying seven of its fields
 * unchanged into seven TextViews: three on the persion side, three on the unit side and a total.
 * The inherited getChild supplies the model, and a ViewHolder kept in the row's tag spares repeat
 * lookups when the list recycles rows.
 */
package com.braterio.shebao.adapter.yanglao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.yanglao.JiaofeiModel;

public class YanglaoJiaofeiAdapter extends CommentBaseExAdapter{

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			// A null root keeps the row from being attached here; the list attaches it after
			// getChildView returns.
			convertView =View.inflate(parent.getContext(), R.layout.item_yaolao_jiaofei_list, null);
			vh = new ViewHolder();
			vh.tvpersionBase = (TextView) convertView.findViewById(R.id.yanglao_jiaofei_persion_base);
			vh.tvPersionBi =(TextView) convertView.findViewById(R.id.yanglao_jiaofei_persion_scale);
			vh.tvPersionMoney = (TextView) convertView.findViewById(R.id.yanglao_jiaofei_persion_money);
			vh.tvTotal = (TextView) convertView.findViewById(R.id.yanglao_jiaofei_total);
			vh.tvUnitBase = (TextView) convertView.findViewById(R.id.yanglao_jiaofei_unit_base);
			vh.tvUnitBi =(TextView) convertView.findViewById(R.id.yanglao_jiaofei_unit_scale);
			vh.tvUnitMoney = (TextView) convertView.findViewById(R.id.yanglao_jiaofei_unit_money);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// The cast requires every child in this adapter to be a JiaofeiModel; anything else throws
		// ClassCastException.
		JiaofeiModel jf=(JiaofeiModel) getChild(groupPosition, childPosition);
		vh.tvpersionBase.setText(jf.pay_base);
		vh.tvPersionBi.setText(jf.personPayPro);
		vh.tvPersionMoney.setText(jf.personPay);
		vh.tvTotal.setText(jf.personPayTotal);
		vh.tvUnitBase.setText(jf.unityPayBase);
		vh.tvUnitBi.setText(jf.unityPayPro);
		vh.tvUnitMoney.setText(jf.unityPay);
		return convertView;
	}

	
	private class ViewHolder{
		TextView tvPersionMoney;
		TextView tvpersionBase;
		TextView tvPersionBi;
		TextView tvUnitBase;
		TextView tvUnitBi;
		TextView tvUnitMoney;
		TextView tvTotal;
		
	}
}
