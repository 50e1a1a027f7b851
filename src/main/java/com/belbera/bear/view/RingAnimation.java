/*
 * Shrink pass that collapses the arc while the arrow shrinks to nothing. The start trim slides
 * from the saved start to the saved end, while the end trim keeps its stored value. Rotation moves
 * from the saved rotation toward floor(saved / 0.8) + 1.
 */
package com.belbera.bear.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RingAnimation extends Animation {

	private final PullRefreshDrawable.ProgressRingState ringState;
	final PullRefreshDrawable owner;

	RingAnimation(PullRefreshDrawable owner,
			PullRefreshDrawable.ProgressRingState state) {
		this.owner = owner;
		ringState = state;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// A saved rotation of 1.075 gives floor(1.34) + 1 = 2.
		float targetRotation = (float) (Math.floor(ringState.getSavedRotation()
				/ 0.8f) + 1);
		final float startTrim = ringState.getSavedStart()
				+ (ringState.getSavedEnd() - ringState.getSavedStart())
				* interpolatedTime;
		ringState.setStartTrim(startTrim);
		final float rotation = ringState.getSavedRotation()
				+ ((targetRotation - ringState.getSavedRotation()) * interpolatedTime);
		ringState.setRotation(rotation);
		final float arrowScale = (1 - interpolatedTime);
		ringState.setArrowScale(arrowScale);
	}

}
