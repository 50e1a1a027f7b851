/*
 * When the shrink pass ends, this advances to the next color, records the collapsed arc as the new
 * saved state, hides the arrow and starts the rotation pass on the same view.
 */
package com.belbera.bear.view;

import android.view.animation.Animation;

class RingAnimationListener implements Animation.AnimationListener {
	final PullRefreshDrawable owner;
	private final PullRefreshDrawable.ProgressRingState ringState;

	RingAnimationListener(PullRefreshDrawable ringDrawable,
			PullRefreshDrawable.ProgressRingState state) {
		owner = ringDrawable;
		ringState = state;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ringState.nextColor();
		ringState.storeCurrent();
		ringState.setShowArrow(false);
		owner.target.startAnimation(owner.rotationAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
