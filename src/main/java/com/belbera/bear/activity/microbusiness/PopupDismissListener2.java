/*
 * When the popup is dismissed, resets the backgrounds of the color-size layout and the description
 * text to #00FFFFFF, whose 00 alpha makes them fully transparent.
 */
package com.belbera.bear.activity.microbusiness;

import android.graphics.Color;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	final ComDetailActivity activity;

	PopupDismissListener2(ComDetailActivity activity) {
		this.activity = activity;
	};

	@Override
	public void onDismiss() {
		activity.colorSizeLayout.setBackgroundColor(Color
				.parseColor("#00FFFFFF"));
		activity.descTextView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
	}

}
