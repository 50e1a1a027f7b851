/*
 * Forwards each newly selected page position of the main ViewPager to the activity's selectPage.
 * Scroll progress and scroll state changes are ignored.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MicroBMainActivity activity;

    PageChangeListener(MicroBMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.selectPage(position);
    }
}
