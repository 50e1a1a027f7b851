/*
 * Serves the information pager's pages straight from the activity's fragments list. The page count
 * and order follow that list, so it must be filled before the pager asks for items.
 */
package com.belbera.bear.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyInfoPagerAdapter extends FragmentPagerAdapter {
	final MyInformationActivity activity;

	MyInfoPagerAdapter(MyInformationActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

}
