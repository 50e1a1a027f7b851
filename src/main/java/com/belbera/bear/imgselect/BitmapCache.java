/*
 * LRU cache whose limit is counted in bitmap bytes: an entry weighs its row bytes times its
 * height, so maxSize acts as a byte budget, e.g. 400 row bytes times 100 rows counts as 40000.
 */
package com.belbera.bear.imgselect;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片的缓存扩展
 */
class BitmapCache extends LruCache {

	final ImageLoader loader;

	BitmapCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return this.measureBitmap((String) key, (Bitmap) value);
	}

	protected int measureBitmap(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
