/*
 * Touch listener that swallows every event on the view it is set on.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.MotionEvent;
import android.view.View;

class ForEarnTouchListener implements View.OnTouchListener{
	final ForEarnActivity activity;
	
	ForEarnTouchListener( ForEarnActivity activity ){
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent ev) {
		// Returning true marks each event as consumed, so the view's own touch handling, such as
		// scrolling, never runs.
		return true;
	}
}
