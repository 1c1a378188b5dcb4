/*
 * Binds each child row of an expandable list to a YiliaoJiaofeiModel, copying eight fields
 * unchanged into eight TextViews: the persion and unit base, scale and money views, plus the total
 * and tvHua. The inherited getChild supplies the model, and a ViewHolder kept in the row's tag
 * avoids repeat lookups on recycled rows.
 */
package com.braterio.shebao.adapter.yiliao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.yiliao.YiliaoJiaofeiModel;

public class YiliaoJiaofeiAdapter extends CommentBaseExAdapter{

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The holder must be stored with setTag before the row is returned, because the else
		// branch casts the tag back and would otherwise get a null holder.
		if(convertView == null){
			convertView =View.inflate(parent.getContext(), R.layout.item_yiliao_jiaofei_list, null);
			vh = new ViewHolder();
			vh.tvpersionBase = (TextView) convertView.findViewById(R.id.yiliao_jiaofei_persion_base);
			vh.tvPersionBi =(TextView) convertView.findViewById(R.id.yiliao_jiaofei_persion_scale);
			vh.tvPersionMoney = (TextView) convertView.findViewById(R.id.yiliao_jiaofei_persion_money);
			vh.tvTotal = (TextView) convertView.findViewById(R.id.yiliao_jiaofei_total);
			vh.tvUnitBase = (TextView) convertView.findViewById(R.id.yiliao_jiaofei_unit_base);
			vh.tvUnitBi =(TextView) convertView.findViewById(R.id.yiliao_jiaofei_unit_scale);
			vh.tvUnitMoney = (TextView) convertView.findViewById(R.id.yiliao_jiaofei_unit_money);
			vh.tvHua = (TextView) convertView.findViewById(R.id.yiliao_jiaofei_hua);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		YiliaoJiaofeiModel jf=(YiliaoJiaofeiModel)getChild(groupPosition, childPosition);
		vh.tvpersionBase.setText(jf.pay_base);
		vh.tvPersionBi.setText(jf.persionPayPro);
		// The money views take fact_personal and fact_company rather than the pay fields used by
		// the yanglao adapter, and tvTotal takes personAccountMoney.
		vh.tvPersionMoney.setText(jf.fact_personal);
		vh.tvTotal.setText(jf.personAccountMoney);
		vh.tvUnitBase.setText(jf.unityPayBase);
		vh.tvUnitBi.setText(jf.untiyPayPro);
		vh.tvUnitMoney.setText(jf.fact_company);
		vh.tvHua.setText(jf.assigned_toacc);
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
		TextView tvHua;
		
	}
}
