/*
 * Loads local image files into ImageViews through a memory cache. loadImage tags the view with its
 * path, then either posts a cached bitmap straight to DisplayHandler or queues a LoadTask and
 * signals loaderHandler, which is created on LoaderThread. getTask hands out the oldest task for
 * FIFO and the newest for LIFO, and the fixed pool runs the tasks. decodeSampledBitmap shrinks
 * files toward the view size found by getImageViewSize, and addToCache keeps the result.
 */
package com.belbera.bear.imgselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 本地图片加载器：内存缓存 + 后台Looper线程分发任务到线程池
 */
public class ImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	private static ImageLoader instance;

	private final BitmapCache cache;
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final Type type;

	ExecutorService threadPool;
	DisplayHandler displayHandler;
	volatile LoaderHandler loaderHandler;
	// Released once by LoaderThread when loaderHandler is ready.
	final Semaphore handlerSemaphore = new Semaphore(0);
	// One permit per pool thread; LoadTask releases, LoaderHandler acquires.
	Semaphore poolSemaphore;

	private ImageLoader(int threads, Type type) {
		this.type = type;
		this.threadPool = Executors.newFixedThreadPool(threads);
		this.poolSemaphore = new Semaphore(threads);
		// The cache budget is one eighth of the heap limit; for example, a 256 MB maxMemory gives
		// 32 MB.
		this.cache = new BitmapCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		this.displayHandler = new DisplayHandler(this);
		new LoaderThread(this).start();
	}

	public static ImageLoader getInstance() {
		return getInstance(1, Type.LIFO);
	}

	/**
	 * The arguments count only on the first call; later calls return the existing instance
	 * whatever they pass.
	 */
	public static ImageLoader getInstance(int threads, Type type) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(threads, type);
				}
			}
		}
		return instance;
	}

	public void display(String path, ImageView imageView) {
		loadImage(path, imageView);
	}

	public void displayImage(String path, ImageView imageView) {
		loadImage(path, imageView);
	}

	public void loadImage(String path, ImageView imageView) {
		// DisplayHandler compares this tag with the result path before setting the bitmap.
		imageView.setTag(path);
		Bitmap bitmap = getFromCache(path);
		if (bitmap != null) {
			LoadResult result = new LoadResult();
			result.bitmap = bitmap;
			result.imageView = imageView;
			result.path = path;
			Message msg = Message.obtain();
			msg.obj = result;
			displayHandler.sendMessage(msg);
		} else {
			addTask(new LoadTask(this, imageView, path));
		}
	}

	private synchronized void addTask(Runnable task) {
		try {
			if (loaderHandler == null) {
				// Acquiring and at once releasing waits for the one permit that LoaderThread
				// releases, then puts it back so later calls pass without blocking.
				handlerSemaphore.acquire();
				handlerSemaphore.release();
			}
		} catch (InterruptedException e) {
		}
		tasks.add(task);
		loaderHandler.sendEmptyMessage(0);
	}

	synchronized Runnable getTask() {
		if (type == Type.FIFO) {
			// removeFirst and removeLast throw on an empty list, so each call must match a task
			// that was already added.
			return tasks.removeFirst();
		}
		return tasks.removeLast();
	}

	Size getImageViewSize(ImageView imageView) {
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && params != null) {
			width = params.width;
		}
		// The fallback order is measured size, then layout param, then max size, then screen size.
		// For example, before layout with MATCH_PARENT (-1) and no max width (Integer.MAX_VALUE),
		// the screen width is used.
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = metrics.widthPixels;
		}
		int height = imageView.getHeight();
		if (height <= 0 && params != null) {
			height = params.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = metrics.heightPixels;
		}
		Size size = new Size();
		size.width = width;
		size.height = height;
		return size;
	}

	Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Uses the larger rounded ratio. For example, a 4000x3000 file for a 1080x1920 view gives
		// max(4, 2) = 4, and BitmapFactory may round that down to a power of two.
		if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
			sampleSize = Math.max(Math.round((float) options.outWidth / reqWidth),
					Math.round((float) options.outHeight / reqHeight));
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	void addToCache(String path, Bitmap bitmap) {
		// The first bitmap cached for a path stays, and null bitmaps are not stored.
		if (getFromCache(path) == null && bitmap != null) {
			cache.put(path, bitmap);
		}
	}

	Bitmap getFromCache(String path) {
		return (Bitmap) cache.get(path);
	}

	class LoadResult {
		ImageView imageView;
		Bitmap bitmap;
		String path;
	}

	static class Size {
		int width;
		int height;
	}
}
