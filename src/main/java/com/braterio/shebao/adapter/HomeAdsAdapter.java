/*
 * Pages a list of ready-made ImageViews: instantiateItem attaches the view for a position and
 * returns that same view as the page key, and destroyItem detaches it again.
 */
package com.braterio.shebao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页广告轮播，每页一张ImageView
 */
public class HomeAdsAdapter extends PagerAdapter {

	List<ImageView> ads;

	public HomeAdsAdapter(List<ImageView> ads) {
		this.ads = ads;
	}

	public void putAds(List<ImageView> ads) {
		this.ads = ads;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Identity works here because the page key is the view itself.
		return v == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = ads.get(position);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
