/*
 * Moves the refresh circle from layout.from toward layout.endTarget. Each frame subtracts the
 * circle's current top from the desired top to get a relative offset; from 0, endTarget 100, time
 * 0.5 and top 30 give 0+50-30 = 20.
 */
package com.belbera.bear.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把图标移动到目标位置的动画
 *
 */
class ToPositionAnimation extends Animation {

	final PullRefreshLayout layout;

	ToPositionAnimation(PullRefreshLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		int targetTop = layout.from
				+ (int)((layout.endTarget - layout.from) * interpolatedTime)
				- layout.circleView.getTop();// 设置图标的位置
		layout.setTargetOffsetTopAndBottom(targetTop, false);

	}

}
