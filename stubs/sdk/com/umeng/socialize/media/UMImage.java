// Stand-in for the umeng social share SDK (com.umeng.socialize): an image to share (URL, file or bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
	public final String url;
	public final File file;
	public final Bitmap bitmap;

	public UMImage(Context context, String url) {
		this.url = url;
		this.file = null;
		this.bitmap = null;
	}

	public UMImage(Context context, File file) {
		this.url = null;
		this.file = file;
		this.bitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.url = null;
		this.file = null;
		this.bitmap = bitmap;
	}
}
