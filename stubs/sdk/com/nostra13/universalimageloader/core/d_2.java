// Stand-in for universal-image-loader's ImageLoader under its obfuscated name d_2: hands on to the
// served ImageLoader, inited with the default configuration when needed.
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.widget.ImageView;

public class d_2 {
	private static final d_2 instance = new d_2();

	public static d_2 a(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext() != null ? context.getApplicationContext() : context));
		}
		return instance;
	}

	/** displayImage */
	public void a(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}

	/** displayImage with options; null options take the loader's defaults, as they do in the served one */
	public void a(String uri, ImageView imageView, c_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options == null ? null : options.options);
	}

	/** clearMemoryCache */
	public void c() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/** clearDiskCache */
	public void g() {
		ImageLoader.getInstance().clearDiskCache();
	}
}
