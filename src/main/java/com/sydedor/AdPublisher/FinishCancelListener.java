package com.sydedor.AdPublisher;

import android.content.DialogInterface;

//对话框被取消时关闭应用墙
class FinishCancelListener implements DialogInterface.OnCancelListener {
	final AdsOffersWebView activity;

	FinishCancelListener(AdsOffersWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
