/*
 * Pages one GrideDetailFragment per position of GrideCache, and the page count follows the cache
 * size. getItem builds each fragment lazily and keeps it in a SparseArray keyed by position. Each
 * fragment receives only its position.
 */
package com.braterio.shebao.adapter.gride;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.braterio.shebao.model.gride.GrideCache;
import com.braterio.shebao.views.gride.GrideDetailFragment;
import com.braterio.shebao.views.gride.GrideDetailFragment_;

public class GrideDetailAdapter extends FragmentPagerAdapter {

	SparseArray<Fragment> frs = new SparseArray<Fragment>();
	GrideCache cache = GrideCache.getInstance();
	FragmentManager fm;
	String type;
	public GrideDetailAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}


	@Override
	public Fragment getItem(int position) {
		// A fragment already built for this position is returned again, so repeated calls give
		// back the same instance.
		Fragment fr = frs.get(position);
		if (fr == null) {
			GrideDetailFragment pdf = GrideDetailFragment_.builder().build();
			pdf.setIndex(position);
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
