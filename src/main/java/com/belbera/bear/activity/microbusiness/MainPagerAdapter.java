/*
 * Supplies the main activity's fragment list to its ViewPager, one page per fragment.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MicroBMainActivity activity;

    MainPagerAdapter(MicroBMainActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is registered with the custom pager under its position at the moment the
        // adapter hands it out.
        activity.viewPager.registerPage(activity.fragments.get(position),
                position);
        return activity.fragments.get(position);
    }
}
