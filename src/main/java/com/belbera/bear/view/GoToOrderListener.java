/*
 * Dismisses its dialog, finishes CustomDialog.activity and switches HomeActivity's static view
 * pager to index 1, the second page.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.HomeActivity;

class GoToOrderListener implements OnClickListener {

	final CustomDialog dialog;

	GoToOrderListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 关闭弹出框，切换到首页的第二个页面
		dialog.dismiss();
		CustomDialog.activity.finish();
		HomeActivity.viewPager.setCurrentItem(1);
	}
}
