/*
 * Routes ProgressRingState's redraw and scheduling requests to the owning PullRefreshDrawable,
 * ignoring which Drawable was passed, so a null argument still works.
 */
package com.belbera.bear.view;

import android.graphics.drawable.Drawable;

class RingDrawableCallback implements Drawable.Callback {

	final PullRefreshDrawable owner;

	RingDrawableCallback(PullRefreshDrawable owner) {
		this.owner = owner;
	}

	@Override
	public void invalidateDrawable(Drawable d) {
		owner.invalidateSelf();
	}

	@Override
	public void scheduleDrawable(Drawable d, Runnable what, long when) {
		owner.scheduleSelf(what, when);
	}

	@Override
	public void unscheduleDrawable(Drawable d, Runnable what) {
		owner.unscheduleSelf(what);
	}
}
