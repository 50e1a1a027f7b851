/*
 * Removes the highlight from both copyable fields whenever the copy popup closes, undoing the
 * colour set by the long-press listeners.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.widget.PopupWindow;

class WeiXinItemPopupDismissListener implements PopupWindow.OnDismissListener {

	private final WeiXinItemActivity activity;

	WeiXinItemPopupDismissListener(WeiXinItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// #00FFFFFF has zero alpha, so the background becomes fully transparent.
		activity.numView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		activity.userIdView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
	}

}
