/*
 * Dialog click handler that finishes the activity given at construction when its button is
 * pressed.
 */
package com.sydedor.AdPublisher;

import android.content.DialogInterface;

//"取消"：关闭应用墙
class FinishClickListener implements DialogInterface.OnClickListener {
	final AdsOffersWebView activity;

	FinishClickListener(AdsOffersWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both arguments are ignored, so any button this listener is attached to finishes the
		// activity.
		activity.finish();
	}
}
