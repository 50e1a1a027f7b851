/*
 * Forwards ViewPager page selection to the activity, so swiping to a page updates the activity's
 * page state the same way a direct selection would.
 */
package com.belbera.bear.activity.microbusiness;

import android.support.v4.view.ViewPager;

class MicroBPageChangeListener implements ViewPager.OnPageChangeListener{
	final MicroBMainActivity activity;
	
	MicroBPageChangeListener(MicroBMainActivity activity){
		this.activity = activity;
	}
	
	public void onPageSelected(int position) {
		activity.selectPage(position);
	}
	
	/**
	 * Scroll progress and scroll-state changes need no handling here.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	
	public void onPageScrollStateChanged(int state) {
		
	}
}
