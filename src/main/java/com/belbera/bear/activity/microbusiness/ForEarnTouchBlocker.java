/*
 * Consumes every touch on the view it is set on by returning true, so events are not handled by
 * that view or passed further.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截触屏事件，阻塞下方页面
 */
class ForEarnTouchBlocker implements View.OnTouchListener {

	final ForEarnActivity activity;

	ForEarnTouchBlocker(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
