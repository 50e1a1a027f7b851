// Stand-in for the afinal library's FinalBitmap (net.tsz.afinal): hands image loading on to
// universal-image-loader's ImageLoader.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stores the disk cache size and path but never uses them, unlike afinal, whose disk cache takes
 * them; loading and clearing go through ImageLoader's shared instance, default-initialised on
 * first use.
 */
public class FinalBitmap {
	private final Context context;
	public int diskCacheSize;
	public String diskCachePath;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap(ctx);
	}

	public FinalBitmap configDiskCacheSize(int size) {
		diskCacheSize = size;
		return this;
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	private ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		return loader;
	}

	public void display(final View imageView, String uri) {
		if (imageView instanceof ImageView) {
			loader().displayImage(uri, (ImageView) imageView);
		} else if (imageView != null) {
			loader().loadImage(uri, new SimpleImageLoadingListener() {
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imageView.setBackgroundDrawable(new BitmapDrawable(imageView.getResources(), loadedImage));
				}
			});
		}
	}

	public void clearCache() {
		clearMemoryCache();
		clearDiskCache();
	}

	public void clearDiskCache() {
		loader().clearDiskCache();
	}

	public void clearMemoryCache() {
		loader().clearMemoryCache();
	}
}
