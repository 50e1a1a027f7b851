/*
 * Forwards each newly selected pager position to the dialog's updateIndicator; the scroll and
 * scroll-state callbacks do nothing.
 */
package com.belbera.bear.view;

import android.support.v4.view.ViewPager;

class PageSelectListener implements ViewPager.OnPageChangeListener {
	final GuideDialog dialog;

	PageSelectListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		dialog.updateIndicator(position);
	}

}
