package com.sydedor.AdPublisher;

import android.content.DialogInterface;

//"重试"：重新计数并再次加载应用墙
class RetryClickListener implements DialogInterface.OnClickListener {
	final AdsOffersWebView activity;

	RetryClickListener(AdsOffersWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.retryCount = 0;
		activity.loadPage();
	}
}
