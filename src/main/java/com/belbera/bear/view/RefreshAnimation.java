/*
 * Animation whose every frame forwards the interpolated time, from 0 to 1, to
 * PullRefreshLayout.moveToStart and applies no transformation of its own.
 */
package com.belbera.bear.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that hands its progress to the layout
 *
 */
class RefreshAnimation extends Animation {

	final PullRefreshLayout layout;

	RefreshAnimation(PullRefreshLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		layout.moveToStart(interpolatedTime);
	}

}
