/*
 * Closes the message list screen when its back control is clicked.
 */
package com.belbera.bear.activity;

import android.view.View;

class MyMsgBackListener implements View.OnClickListener {
	final MyMsgListActivity activity;

	MyMsgBackListener(MyMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
