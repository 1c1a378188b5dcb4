/*
 * Binds news category rows through SimpleAdapter, then restyles each row's TextView so position 0
 * always has the selected look and every other row the plain one.
 */
package org.quanoren.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braterio.shebao.R;

import java.util.List;
import java.util.Map;

/**
 * 分类栏的适配器：第一个分类一开始就是选中的样式
 */
public class CustomSimpleAdapter extends SimpleAdapter {

	public CustomSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// The row layout's root view must be a TextView, or this cast fails.
		TextView t = (TextView) v;
		// Both branches set colour, size and background, because a recycled convertView may arrive
		// still styled as the other kind.
		if (position == 0) {
			t.setTextColor(Color.WHITE);
			t.setTextSize(20);
			t.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
		} else {
			t.setTextColor(0xffadb2ad);
			t.setTextSize(14);
			t.setBackgroundDrawable(null);
		}
		return v;
	}
}
