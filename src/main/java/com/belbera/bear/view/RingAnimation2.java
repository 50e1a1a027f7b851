package com.belbera.bear.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the start and end positions of the progress ring.
 */
class RingAnimation2 extends Animation {

	/**
	 * Ring state owned by this drawable; the listener snapshots it on each repeat.
	 */
	final PullRefreshDrawable progress;
	private final PullRefreshDrawable.ProgressRingState ring;

	RingAnimation2(PullRefreshDrawable progress, PullRefreshDrawable.ProgressRingState ring) {
		this.progress = progress;
		this.ring = ring;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		final float strokeWidth = ring.getStrokeWidth();
		final float radius = (float) ring.getCenterRadius();
		final double circumference = 2 * Math.PI * radius;
		// Radius 10 gives circumference ≈ 62.83, and stroke 2 gives ≈ 0.0318; in radians that is ≈
		// 0.00056, so arcRatio ≈ 0.7994.
		final float arcRatio =
				0.8f - (float) Math.toRadians(strokeWidth / circumference);
		// Offsets are added to the values saved at the last repeat, not to the previous frame's
		// values, so frames don't accumulate.
		final float startTrim = ring.getSavedStart();
		final float endTrim = ring.getSavedEnd();
		final float rotation = ring.getSavedRotation();

		/**
		 * Update the end and start positions of the ring based on the current
		 * progress and interpolators.
		 */
		ring.setEndTrim(endTrim + (arcRatio * PullRefreshDrawable.FIRST_HALF_INTERPOLATOR
				.getInterpolation(interpolatedTime)));
		ring.setStartTrim(startTrim + (0.8f * PullRefreshDrawable.SECOND_HALF_INTERPOLATOR
				.getInterpolation(interpolatedTime)));

		/**
		 * Update the rotation of the ring relative to the progress, and the
		 * rotation of the whole drawable based on the current repeat count.
		 */
		ring.setRotation(rotation + (0.25f * interpolatedTime));
		// startScale runs 0 to 4, so the base is 0, 144, 288, 432 or 576. Repeat 2 goes 288 to
		// 432, where repeat 3 begins, so rotation stays continuous.
		float groupRotation =
				(144.0f * interpolatedTime) + (720.0f * (progress.startScale / 5.0f));
		progress.setRotation(groupRotation);
		
	}
}
