/*
 * Click listener that closes the AboutActivity it was built with, by calling finish when clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

/**
 * 关闭关于界面监听器
 */
class AboutCloseListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
