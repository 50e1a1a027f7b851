/*
 * Switches HomeActivity's static view pager to index 1 and then dismisses its dialog, without
 * finishing any activity.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.HomeActivity;

/**
 * 切换到首页的第二个页面
 *
 */
class GoToTabListener implements OnClickListener {

	final CustomDialog dialog;

	GoToTabListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		HomeActivity.viewPager.setCurrentItem(1);
		dialog.dismiss();
	}
}
