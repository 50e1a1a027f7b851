/*
 * On a long press, highlights the userIdView field and opens the copy popup with its current text,
 * in the same way as the numView listener.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.view.View;

class WeiXinItemSecondLongClickListener implements View.OnLongClickListener {

	private final WeiXinItemActivity activity;

	WeiXinItemSecondLongClickListener(WeiXinItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.userIdView.setBackgroundColor(Color.parseColor("#ffffd4ae"));
		activity.showCopyPopup(v, activity.userIdView.getText().toString());
		// As in the other long-press listener, false leaves the event unconsumed.
		return false;
	}

}
