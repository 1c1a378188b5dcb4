/*
 * Fills the child rows of an expandable list with ShiyeListModel entries, while groups, children
 * and their lookup come from CommentBaseExAdapter. Each row shows seven fields: the personal base,
 * proportion and amount, the unit base, proportion and amount, and a total.
 */
package com.braterio.shebao.adapter.shiye;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.shiye.ShiyeListModel;

public class ShiyeListAdapter extends CommentBaseExAdapter {

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// The seven lookups run once per new row and are kept in the holder, so scrolling reuses
		// them.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_shiye_list, null);
			vh = new ViewHolder();
			vh.tvpersionBase = (TextView) convertView
					.findViewById(R.id.shiye_persion_base);
			vh.tvPersionBi = (TextView) convertView
					.findViewById(R.id.shiye_persion_scale);
			vh.tvPersionMoney = (TextView) convertView
					.findViewById(R.id.shiye_persion_money);
			vh.tvTotal = (TextView) convertView
					.findViewById(R.id.shiye_total);
			vh.tvUnitBase = (TextView) convertView
					.findViewById(R.id.shiye_unit_base);
			vh.tvUnitBi = (TextView) convertView
					.findViewById(R.id.shiye_unit_scale);
			vh.tvUnitMoney = (TextView) convertView
					.findViewById(R.id.shiye_unit_money);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The base class must hold ShiyeListModel objects as children here, or the cast throws
		// ClassCastException.
		ShiyeListModel jf =  (ShiyeListModel) getChild(groupPosition, childPosition);
		vh.tvpersionBase.setText(jf.pay_base);
		vh.tvPersionBi.setText(jf.personPayPro);
		vh.tvPersionMoney.setText(jf.personPay);
		// The total is shown as stored in the model; it is not computed here from the personal and
		// unit amounts.
		vh.tvTotal.setText(jf.total);
		vh.tvUnitBase.setText(jf.unitPayBase);
		vh.tvUnitBi.setText(jf.unitPayPro);
		vh.tvUnitMoney.setText(jf.unityPay);
		return convertView;
	}

	private class ViewHolder {
		TextView tvpersionBase;
		TextView tvPersionBi;
		TextView tvPersionMoney;
		TextView tvUnitBase;
		TextView tvUnitBi;
		TextView tvUnitMoney;
		TextView tvTotal;

	}
}
