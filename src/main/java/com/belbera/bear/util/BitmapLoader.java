package com.belbera.bear.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 高效加载大图片工具
 */
public class BitmapLoader {

	public static Bitmap loadBitmap(String bitmapPath) {
		Bitmap bitamp = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bitmapPath, options);
		options.inSampleSize = calculateInSampleSize(options, -1, 640*600 );
		options.inJustDecodeBounds = false;
		try {
			bitamp = BitmapFactory.decodeFile(bitmapPath, options);
		} catch (Exception E) {
		}
		return bitamp;
	}

	/**
	 * Returns the sample size for decoding: the computed size rounded up to a
	 * power of two when it is at most 8, otherwise rounded up to a multiple of 8.
	 * 
	 * @param options
	 *            Options holding the original outWidth and outHeight
	 * @param minSideLength
	 *            Desired minimum side length, or -1 for none
	 * @param maxNumOfPixels
	 *            Desired maximum number of pixels, or -1 for none
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;

	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {


		double w = options.outWidth;
		double h = options.outHeight;


		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels)); //按总像素数限制得到的最小缩放比

		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength)); //按最小边长限制得到的缩放比

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}


}
