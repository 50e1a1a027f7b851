/*
 * Keeps the four-tab record screen header in step with its pager. While the pager scrolls, it
 * slides the underline across the tabs. When a page is selected, that tab's label gets the
 * highlight color and the other three get the plain title color. Pages 0 to 3 map in order to the
 * count, task, exchange and invite labels.
 */
package com.belbera.bear.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.belbera.bear.R;

class MyRecordPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyRecordActivity activity;

	MyRecordPageChangeListener(MyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// An offset of 0 means the pager is resting on a page. Skipping that case leaves the line
		// where the last non-zero offset put it.
		if (positionOffset > 0f) {
			// Each tab slot is tabWidth wide plus padding on both sides, and the line sits padding
			// inside its slot. For example, tabWidth 100, padding 10, position 1 and offset 0.5
			// give 10 + 120 × 1.5 = 190.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();

			// 移动下方指示条
			params.leftMargin = (int) (activity.padding + (activity.tabWidth + activity.padding * 2)
					* (position + positionOffset));

			activity.tabLine.setLayoutParams(params);
		}
	}

	@Override
	public void onPageSelected(int pos) {
		// Positions outside 0 to 3 match no case and leave the colors unchanged.
		switch (pos) {
		case 0:
			activity.recordCountView.setTextColor(activity.getResources()
					.getColor(R.color.home_orange_deep));
			activity.recordTaskView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordExchangeView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordInviteView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			break;
		case 1:
			activity.recordCountView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordTaskView.setTextColor(activity.getResources()
					.getColor(R.color.home_orange_deep));
			activity.recordExchangeView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordInviteView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));

			break;

		case 2:
			activity.recordCountView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordTaskView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordExchangeView.setTextColor(activity.getResources()
					.getColor(R.color.home_orange_deep));
			activity.recordInviteView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			break;

		case 3:
			activity.recordCountView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordTaskView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordExchangeView.setTextColor(activity.getResources()
					.getColor(R.color.topbar_title));
			activity.recordInviteView.setTextColor(activity.getResources()
					.getColor(R.color.home_orange_deep));
			break;

		}
	}

}
