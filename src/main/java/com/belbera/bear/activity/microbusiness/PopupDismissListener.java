/*
 * When the popup closes, sets the description and title backgrounds to #00FFFFFF, whose alpha is
 * 0. This makes them fully transparent and clears any colour set on them.
 */
package com.belbera.bear.activity.microbusiness;

import android.graphics.Color;
import android.widget.PopupWindow;

/**
 * 取消弹出
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ForEarnActivity activity;

	PopupDismissListener(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;

	}

	@Override
	public void onDismiss() {
		activity.descText.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		activity.titleText.setBackgroundColor(Color.parseColor("#00FFFFFF"));

	}
}
