/*
 * Shows the refresh indicator when an animation starts. At the end it branches on the layout's
 * refreshing flag: spin the progress drawable and call refreshListener when notifyListener allows,
 * or stop it, hide the indicator and reset the layout. Either way the circle view's top is stored
 * as currentTargetOffsetTop.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the refresh indicator animation
 *
 */
class RefreshEndListener implements Animation.AnimationListener {

	final PullRefreshLayout layout;

	RefreshEndListener(final PullRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
			layout.indicatorLayout.setVisibility(View.VISIBLE);
	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (layout.refreshing) {
			layout.progressDrawable.start();// 旋转
			if (layout.notifyListener && layout.refreshListener != null) {
				layout.refreshListener.onRefresh();// 回调
			}
		} else {
			// Clear the indicator.
			layout.progressDrawable.stop();
			layout.indicatorLayout.setVisibility(View.GONE);
			layout.reset();// 设置图标的位置
		}
		layout.currentTargetOffsetTop = layout.circleView.getTop();// 记录图标的位置
	}
}
