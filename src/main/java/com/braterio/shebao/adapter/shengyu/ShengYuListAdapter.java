/*
 * Fills the child rows of an expandable list with ShengYuList entries, while groups and data
 * lookup come from CommentBaseExAdapter. Each child row shows three fields of an entry:
 * unitPayBase, unitPayPro and fact_company.
 */
package com.braterio.shebao.adapter.shengyu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.shengyu.ShengYuList;

public class ShengYuListAdapter extends CommentBaseExAdapter {

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its views are cached in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_shengyu_list, null);
			vh = new ViewHolder();
			vh.tvPaybase = (TextView) convertView
					.findViewById(R.id.shengyu_paybase);
			vh.tvPayscale = (TextView) convertView
					.findViewById(R.id.shengyu_payscale);
			vh.tvunitPay = (TextView) convertView
					.findViewById(R.id.shengyu_unitmoney);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// getChild from the base class must return a ShengYuList here, or this cast throws
		// ClassCastException.
		ShengYuList sy = (ShengYuList) getChild(groupPosition, childPosition);
		vh.tvPaybase.setText(sy.unitPayBase);
		vh.tvPayscale.setText(sy.unitPayPro);
		vh.tvunitPay.setText(sy.fact_company);
		return convertView;
	}

	private class ViewHolder {
		TextView tvPaybase;
		TextView tvPayscale;
		TextView tvunitPay;
	}
}
