/*
 * Converts dp and sp to pixels with the display's density and scaledDensity; the other dp and sp
 * names delegate to dip2px and sp2px.
 */
package com.belbera.bear.util;

import android.content.Context;

/**
 * dp、sp 与像素的换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest, so 3dp at density 1.5 is 4.5 and becomes
		// 5, not 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static float sp2px(Context context, float sp) {
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float spToPx(Context context, float sp) {
		return sp2px(context, sp);
	}
}
