/*
 * Keeps the dialog's selectedFlags in step with the pager, setting the selected page to 1 and all
 * others to 0, then tells the emoji adapter to redraw.
 */
package com.belbera.bear.view;

import android.support.v4.view.ViewPager;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final GuideDialog dialog;

	IndicatorPageListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		// 把全部的都改回normal，把selected的改为selected
		for (int i = 0; i < dialog.selectedFlags.length; i++) {
			dialog.selectedFlags[i] = 0;
			// An index outside the array leaves every flag at 0.
			if (index == i) {
				dialog.selectedFlags[index] = 1;
			}
		}
		dialog.emojiAdapter.notifyDataSetChanged();
	}
}
