/*
 * Returns false for every touch, so events are not consumed and the view's own handling runs.
 * Setting it in place of ForEarnTouchBlocker lifts the block.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.MotionEvent;
import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

class PassThroughTouchListener implements View.OnTouchListener {

	final AjaxCallBack callBack;

	PassThroughTouchListener(AjaxCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
