/*
 * Closes the contact-information screen when the bound view is clicked, by finishing the activity
 * it was built with.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 关闭信息页面
 */
class ConInfoCloseListener implements View.OnClickListener {
	
	final ConInfoActivity activity;

	ConInfoCloseListener(ConInfoActivity conInfoActivity) {
		this.activity = conInfoActivity;
	}

	/*
	 * 关闭当前界面
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
