/*
 * Runs AdsOffersWebView's download-progress updates on the main looper, so a worker thread can
 * send progress as a Message and the UI change happens on the main thread.
 */
package com.sydedor.AdPublisher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//主线程处理：what=1 下载进度（obj=下载地址，arg1=百分比）
class WebViewHandler extends Handler {
	final AdsOffersWebView activity;

	WebViewHandler(AdsOffersWebView activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 is handled, with obj cast to String and arg1 taken as the percentage; any
		// other what is ignored.
		if (msg.what == 1) {
			activity.updateDownloadProgress((String) msg.obj, msg.arg1);
		}
	}
}
