/*
 * Moves focus to the root layout on any touch, which takes focus away from the edit fields.
 * Returning true consumes the event, so the touched view's own touch handling does not run.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.MotionEvent;
import android.view.View;

class ConInfoTouchListener implements View.OnTouchListener {
	
	final ConInfoActivity activity;

	ConInfoTouchListener(ConInfoActivity act) {
		activity=act;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.rootLayout.setFocusable(true);
		activity.rootLayout.setFocusableInTouchMode(true);
		activity.rootLayout.requestFocus();
		return true;
	}
}
