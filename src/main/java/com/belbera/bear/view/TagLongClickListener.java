/*
 * A long press shows the dialog's save popup for the pressed view and its tag, and consumes the
 * event.
 */
package com.belbera.bear.view;

import android.view.View;

class TagLongClickListener implements View.OnLongClickListener {
	final GuideDialog dialog;
	private final String tag;

	TagLongClickListener(GuideDialog dialog, String tag) {
		this.dialog = dialog;
		this.tag = tag;
	}

	@Override
	public boolean onLongClick(View v) {
		dialog.showSavePopup(v, tag);
		return true;
	}
}
