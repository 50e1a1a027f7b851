/*
 * Moves the banner pager forward one page for each handled message and marks bannerStarted. After
 * the last banner task it wraps back to page 0. lastBannerIndex is kept current by
 * MeCenterPageChangeListener.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Handler;
import android.os.Message;

class MeCenterAutoPageHandler implements Handler.Callback {

	final MeCenterActivity activity;

	MeCenterAutoPageHandler(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.bannerStarted = true;
		// With 3 banner tasks, index 2 moves to page 0 and index 1 moves to page 2.
		if (activity.lastBannerIndex == activity.bannerTasks.size() - 1) {
			activity.vipPager.setCurrentItem(0);
		} else {
			activity.vipPager.setCurrentItem(activity.lastBannerIndex + 1);
		}
		return true;
	}

}
