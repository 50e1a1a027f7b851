/*
 * On a long press, highlights the numView field and opens the copy popup with that field's current
 * text.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.view.View;

class WeiXinItemFirstLongClickListener implements View.OnLongClickListener {

	private final WeiXinItemActivity activity;

	WeiXinItemFirstLongClickListener(WeiXinItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.numView.setBackgroundColor(Color.parseColor("#ffffd4ae"));
		activity.showCopyPopup(v, activity.numView.getText().toString());
		// Returning false leaves the long press unconsumed, so a click can still be performed when
		// the touch ends.
		return false;
	}

}
