/*
 * Cycles the progress ring between repeats: each repeat saves the ring's state, moves to the next
 * colour, starts the new arc where the old one ended and advances startScale.
 */
package com.belbera.bear.view;

import android.view.animation.Animation;

/**
 * Listener to cycle through color changes
 */
class RingAnimationListener2 implements Animation.AnimationListener {
	final PullRefreshDrawable progress;
	private final PullRefreshDrawable.ProgressRingState ring;

	RingAnimationListener2(PullRefreshDrawable progress, PullRefreshDrawable.ProgressRingState ring) {
		this.progress = progress;
		this.ring = ring;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		ring.storeCurrent();
		ring.nextColor();
		ring.setStartTrim(ring.getEndTrim());
		// startScale counts 0, 1, 2, 3, 4 and wraps: after 4 it becomes (4+1)%5 = 0.
		progress.startScale = (progress.startScale + 1.0f) % 5.0f;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		progress.startScale = 0.0f;
	}
}
