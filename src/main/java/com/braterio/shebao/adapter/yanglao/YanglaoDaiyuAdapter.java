/*
 * Binds each child row of an expandable list to a DaiyuModel, showing its bankName and pensionBase
 * in two TextViews. The inherited getChild supplies the model, and rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.braterio.shebao.adapter.yanglao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.yanglao.DaiyuModel;

public class YanglaoDaiyuAdapter extends CommentBaseExAdapter{

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only a fresh row pays for inflation and the two findViewById calls; a recycled row gets
		// its holder back from the tag.
		if(convertView == null){
			convertView =View.inflate(parent.getContext(), R.layout.item_yaolao_daiyu_list, null);
			vh = new ViewHolder();
			vh.tvBankName = (TextView) convertView.findViewById(R.id.yanglao_daiyu_bank_name);
			vh.tvMoney = (TextView) convertView.findViewById(R.id.yanglao_daiyu_money);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		DaiyuModel dm= (DaiyuModel) getChild(groupPosition, childPosition);
		vh.tvBankName.setText(dm.bankName);
		vh.tvMoney.setText(dm.pensionBase);
		return convertView;
	}
	
	private class ViewHolder{
		TextView tvMoney;
		TextView tvBankName;
	}

}
