/*
 * Runs on LoaderThread's looper. Each message passes the loader's next task to the thread pool,
 * then blocks on poolSemaphore until a LoadTask releases a permit, which limits how far dispatch
 * runs ahead of completed loads.
 */
package com.belbera.bear.imgselect;

import android.os.Handler;
import android.os.Message;

/**
 * 加载线程Handler
 */
class LoaderHandler extends Handler {
	final LoaderThread thread;

	LoaderHandler(LoaderThread thread) {
		this.thread = thread;
	}
	public void handleMessage(Message msg) {
		// 线程池去取出一个任务进行执行
		thread.loader.threadPool.execute(thread.loader.getTask());
		try {
			thread.loader.poolSemaphore.acquire();
		} catch (InterruptedException e) {
		}
	}
}
