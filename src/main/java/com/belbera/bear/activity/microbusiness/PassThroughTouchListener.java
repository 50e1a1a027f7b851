package com.belbera.bear.activity.microbusiness;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {

	final JoinShopCallBack callBack;

	PassThroughTouchListener(JoinShopCallBack joinShopCallBack) {
		this.callBack = joinShopCallBack;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Returning false lets the view handle every touch normally.
		return false;
	}
}
