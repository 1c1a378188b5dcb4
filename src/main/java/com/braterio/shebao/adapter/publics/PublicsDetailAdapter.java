/*
 * Pages detail fragments for a single publics type. The page count comes from the PubliceDateCache
 * instance obtained for that type. Each PublicsDetailFragment is built with its position and the
 * type the first time the pager asks for it.
 */
package com.braterio.shebao.adapter.publics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.braterio.shebao.model.publics.PubliceDateCache;
import com.braterio.shebao.views.publics.PublicsDetailFragment;
import com.braterio.shebao.views.publics.PublicsDetailFragment_;

public class PublicsDetailAdapter extends FragmentPagerAdapter {

	SparseArray<Fragment> frs = new SparseArray<Fragment>();
	PubliceDateCache cache;
	FragmentManager fm;
	String type;

	public PublicsDetailAdapter(FragmentManager fm, String type) {
		super(fm);
		cache = PubliceDateCache.getInstance(type);
		this.fm = fm;
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		// The SparseArray keyed by position hands back the fragment made earlier, so each page
		// keeps one instance.
		Fragment fr = frs.get(position);
		if (fr == null) {
			PublicsDetailFragment pdf = PublicsDetailFragment_.builder()
					.build();
			pdf.setIndex(position, type);
			fr = pdf;
			frs.put(position, pdf);
		}
		return fr;
	}

	@Override
	public int getCount() {
		return cache.getSize();
	}

}
