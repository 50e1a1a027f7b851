/*
 * Resets the anchor view's background to sweep_xukuang whenever the popup window attached to it is
 * dismissed, whichever way it was closed.
 */
package com.belbera.bear.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.belbera.bear.R;

class ShiTuTaskPopupWindowDismissListener implements PopupWindow.OnDismissListener {
	private final View anchorView;
	final ShiTuTaskActivity activity;

	ShiTuTaskPopupWindowDismissListener(ShiTuTaskActivity shiTuTaskActivity, View mAnchorView) {
		activity = shiTuTaskActivity;
		anchorView = mAnchorView;
	}

	@Override
	public void onDismiss() {
		anchorView.setBackgroundResource(R.drawable.sweep_xukuang);
	}
}
