/*
 * Background thread that gives the image loader a looper, creates its LoaderHandler, and then runs
 * the message loop.
 */
package com.belbera.bear.imgselect;

import android.os.Looper;

/**
 * 图片加载的后台Looper线程
 */
class LoaderThread extends Thread {
	final ImageLoader loader;

	LoaderThread(ImageLoader loader) {
		this.loader = loader;
	}
	public void run() {
		Looper.prepare();
		loader.loaderHandler = new LoaderHandler(this);
		// Released only after loaderHandler is assigned, so code waiting on handlerSemaphore never
		// sees it null.
		loader.handlerSemaphore.release();
		Looper.loop();
	}
}
