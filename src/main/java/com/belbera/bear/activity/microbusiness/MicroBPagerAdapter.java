/*
 * Supplies the main ViewPager's pages from the activity's fragment list. Both the page count and
 * each page come from that list.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MicroBPagerAdapter extends FragmentPagerAdapter{
	final MicroBMainActivity activity;
	
	MicroBPagerAdapter(MicroBMainActivity activity,FragmentManager fm){
		super(fm);
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem when a page's fragment is first needed, so each
		// fragment is registered with the pager under its index at that point.
		activity.viewPager.registerPage(activity.fragments.get(position), position);
		return activity.fragments.get(position);
	}
}
