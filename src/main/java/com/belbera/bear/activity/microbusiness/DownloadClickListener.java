/*
 * Starts a new DownloadThread for one image URL on each click, so the network fetch runs off the
 * UI thread; the thread reaches the activity through this listener.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final ComDetailActivity activity;

	/**
	 * 图片URL
	 */
	private final String url;

	/**
	 * 点击下载图片回调方法
	 * 
	 * @param activity
	 *            Activity实例
	 * @param url
	 *            图片URL
	 */
	DownloadClickListener(ComDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	};

	@Override
	public void onClick(View v) {
		try {
			new DownloadThread(this, url).start();
		} catch (Exception e) {

		}
	}

}
