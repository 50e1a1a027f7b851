/*
 * Closes the membership purchase dialog and resets its state. Selection returns to the first type,
 * the buy dialog is dismissed and released, payState goes back to 0 and paused is cleared.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class MeCenterSelectResetClick implements View.OnClickListener {

	final MeCenterActivity activity;

	MeCenterSelectResetClick(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		for (int i = 0; i < activity.memStates.size(); i++) {
			activity.memStates.set(i, 0);
		}
		// memStates must hold at least one entry, or set(0, 1) throws.
		activity.memStates.set(0, 1);
		activity.buyDialog.dismiss();
		activity.payState = 0;
		activity.buyDialog = null;
		activity.paused = false;
	}

}
