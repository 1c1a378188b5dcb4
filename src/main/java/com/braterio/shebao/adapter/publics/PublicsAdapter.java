/*
 * Builds a tab pager with one PublicsListFragment per PublicsType. putItems keeps the items and
 * fragments lists in step, so the same index gives both a tab's title and its fragment. Each call
 * adds to what is already there, so a type passed twice gets a second tab.
 */
package com.braterio.shebao.adapter.publics;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braterio.shebao.model.publics.PublicsType;
import com.braterio.shebao.views.publics.PublicsListFragment;
import com.braterio.shebao.views.publics.PublicsListFragment_;

import java.util.ArrayList;
import java.util.List;

public class PublicsAdapter extends FragmentPagerAdapter {
	List<PublicsType> items = new ArrayList<PublicsType>();
	List<Fragment> fragments = new ArrayList<Fragment>();

	FragmentManager fm;

	public PublicsAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	/**
	 * Appends and never replaces. Fragments are built here up front rather than lazily in getItem.
	 */
	public void putItems(List<PublicsType> its) {
		items.addAll(its);
		for (PublicsType pt : its) {
			PublicsListFragment plf = PublicsListFragment_.builder().build();
			plf.setType(pt);
			fragments.add(plf);
		}
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items.get(position).type_name;
	}

}
