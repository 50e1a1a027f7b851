// Stand-in for universal-image-loader's RoundedBitmapDisplayer under its obfuscated name core.b.c.
package com.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer {
	public c(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
