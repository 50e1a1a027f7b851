/*
 * Touch listener that consumes every event by returning true, so the view it is attached to passes
 * none of them on.
 */
package com.belbera.bear.imgselect;

import android.view.MotionEvent;
import android.view.View;

/**
 * 阻断屏幕点击事件
 * @ClassName: TouchBlockListener
 * @Description: 阻断屏幕点击事件
 */
class TouchBlockListener implements View.OnTouchListener{
	final UploadScreenActivity activity;

	TouchBlockListener(UploadScreenActivity activity) {
		this.activity = activity;
	}
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
