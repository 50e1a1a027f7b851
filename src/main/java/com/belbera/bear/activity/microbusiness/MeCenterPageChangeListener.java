/*
 * Stores the page the banner pager lands on in activity.lastBannerIndex, which
 * MeCenterAutoPageHandler reads to choose the next page. Scroll events are ignored.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.view.ViewPager;

class MeCenterPageChangeListener implements ViewPager.OnPageChangeListener {

	final MeCenterActivity activity;

	MeCenterPageChangeListener(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		activity.lastBannerIndex = arg0;
	}

}
