/*
 * Takes decoded bitmaps posted by LoadTask and sets them on their image views on the handler's
 * thread.
 */
package com.belbera.bear.imgselect;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 将图片设置到imageview
 */
class DisplayHandler extends Handler {
	final ImageLoader loader;

	DisplayHandler(ImageLoader loader) {
		this.loader = loader;
	}
	@Override
	public void handleMessage(Message msg) {
		ImageLoader.LoadResult result = (ImageLoader.LoadResult) msg.obj;
		ImageView imageView = result.imageView;
		Bitmap bitmap = result.bitmap;
		String path = result.path;
		// The view may have been recycled for another path since the load began. Its tag holds the
		// path it now shows, so a bitmap for an older path is dropped.
		if(imageView.getTag().toString().equals(path)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
