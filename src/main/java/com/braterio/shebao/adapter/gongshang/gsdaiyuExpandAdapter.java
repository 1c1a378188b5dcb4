/*
 * Binds each child of an expandable list to a GongShang_daiyu record, copying its nine fields,
 * aaa079 through yae134, into matching text views of one row layout. Only the child view is
 * defined here; every other adapter method is inherited from CommentBaseExAdapter.
 */
package com.braterio.shebao.adapter.gongshang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.model.gongshang.GongShang_daiyu;

public class gsdaiyuExpandAdapter extends CommentBaseExAdapter {
	

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		
		
		
		// Views are looked up only when a row is first inflated; recycled rows fetch the cached
		// holder from the tag.
		if(convertView == null){
			convertView = View.inflate(parent.getContext(),R.layout.cell_gsdaiyu_list, null);
			vh = new ViewHolder();
			vh.aaa079=(TextView) convertView.findViewById(R.id.gs_aaa079);
			vh.aab004 =(TextView) convertView.findViewById(R.id.gs_aab004);
			vh.aae008 =(TextView) convertView.findViewById(R.id.gs_aae008);
			vh.aae009 =(TextView) convertView.findViewById(R.id.gs_aae009);
			vh.aae010 =(TextView) convertView.findViewById(R.id.gs_aae010);
			vh.aae019 =(TextView) convertView.findViewById(R.id.gs_aae019);
			vh.aae117 =(TextView) convertView.findViewById(R.id.gs_aae117);
			vh.aaf002 =(TextView) convertView.findViewById(R.id.gs_aaf002);
			vh.yae134 =(TextView) convertView.findViewById(R.id.gs_yae134);

			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		// Any exception while casting or binding, such as a child of another type, is printed and
		// the row is still returned, carrying whatever text it held before.
		try{
				GongShang_daiyu gj = (GongShang_daiyu) getChild(groupPosition,childPosition);

				vh.aaa079.setText(gj.aaa079);
				vh.aab004.setText(gj.aab004);
				vh.aae008.setText(gj.aae008);
				vh.aae009.setText(gj.aae009);
				vh.aae010.setText(gj.aae010);
				vh.aae019.setText(gj.aae019);
				vh.aaf002.setText(gj.aaf002);
				vh.aae117.setText(gj.aae117);
				vh.yae134.setText(gj.yae134);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView aaa079,aab004,aae008,aae009,aae010,aae019,aae117,aaf002,yae134;
	}
}
