/*
 * Lists share platforms as single text rows, each with a label from the shares string array and a
 * logo chosen by platform name. The constructor copies the given platforms into its own list, so
 * later changes to the caller's list do not show here. Labels are matched to rows by position, so
 * the array order must follow the platform order.
 */
package com.braterio.shebao.adapter.main.share;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.braterio.shebao.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

	List<Platform> shareItems = new ArrayList<Platform>();
	public ShareAdapter(List<Platform> sits) {
		shareItems.addAll(sits);
	}
	
	@Override
	public int getCount() {
		return shareItems.size();
	}

	@Override
	public Object getItem(int position) {
		return shareItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Loaded on the first getView and then reused for the life of the adapter.
	 */
	String[] names;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if(convertView == null){
			tv = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
		}else{
			tv = (TextView) convertView;
		}
		if(names == null){
			names = parent.getContext().getResources().getStringArray(R.array.shares);
		}
		// The label is picked by position, so the string array needs at least as many entries as
		// there are platforms, or this throws ArrayIndexOutOfBoundsException.
		tv.setText(names[position]);
		tv.setCompoundDrawablePadding(10);
		tv.setCompoundDrawablesWithIntrinsicBounds(getIcons(shareItems.get(position).getName()), 0, 0, 0);
		return tv;
	}
	
	/**
	 * Maps a platform name to its logo. Any name that matches none of the four named platforms,
	 * including null, falls through to the short-message logo.
	 */
	int getIcons(String name){
		return TencentWeibo.NAME.equals(name)?R.drawable.logo_tencentweibo:
					SinaWeibo.NAME.equals(name)?R.drawable.logo_sinaweibo:
						Wechat.NAME.equals(name)?R.drawable.logo_wechat:
							WechatMoments.NAME.equals(name)?R.drawable.logo_wechatmoments:R.drawable.logo_shortmessage;
	}

}
