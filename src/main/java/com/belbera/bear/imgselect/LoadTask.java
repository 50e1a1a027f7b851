/*
 * Worker job that decodes one image at a size fitted to its ImageView and caches it. It then posts
 * the result to the loader's display handler and frees a pool permit.
 */
package com.belbera.bear.imgselect;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * 加载图片任务
 */
class LoadTask implements Runnable {
	final ImageLoader loader;
	private final ImageView view;
	private final String path;

	LoadTask(ImageLoader loader, ImageView imageView, String path) {
		this.loader = loader;
		this.view = imageView;
		this.path = path;
	}
	public void run() {
		ImageLoader.Size size = this.loader.getImageViewSize(view);
		int reqWidth = size.width;
		int reqHeight = size.height;
		/**
		 * 进行图片文件的压缩
		 */
		Bitmap originBmp = this.loader.decodeSampledBitmap(path, reqWidth,
				reqHeight);
		/**
		 * 添加到内存中
		 */
		this.loader.addToCache(path, originBmp);
		/**
		 * info包含了从内存缓存获取到的图片
		 */
		ImageLoader.LoadResult info = this.loader.new LoadResult();
		// The bitmap is read back from the cache rather than taken from originBmp, so the posted
		// bitmap is whatever the cache holds for path.
		info.bitmap = this.loader.getFromCache(path);
		info.imageView = view;
		info.path = path;

		Message msg = Message.obtain();
		msg.obj = info;
		this.loader.displayHandler.sendMessage(msg);
		// Released last, after posting. LoaderHandler blocks on this semaphore after each
		// dispatch.
		this.loader.poolSemaphore.release();
	}
}
