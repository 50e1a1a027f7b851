/*
 * Drives a two-panel horizontal drag in which a menu panel sits to the left of a content panel and
 * both share one offset, layout.dragOffset, kept within 0..menuWidth. Each move recomputes that
 * offset, lays both panels out from it and reports it through updateDragOffset. On release the
 * layout is opened or closed, by fling direction or by how far it was dragged.
 */
package com.belbera.bear.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback {

	final DragContentLayout layout;

	DragCallback(DragContentLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean tryCaptureView(View view, int pointerId) {
		return true;
	}

	@Override
	public int getViewHorizontalDragRange(View child) {
		return layout.menuWidth;
	}

	@Override
	public int clampViewPositionHorizontal(View child, int left, int dx) {

		// Moves that would push the offset past either end are pinned to that end. For the menu
		// panel the returned value is the delta itself, which onViewPositionChanged then adds to
		// the offset.
		if (layout.dragOffset + dx < 0) {
			left = 0;
		} else if (layout.dragOffset + dx > layout.menuWidth) {
			left = layout.menuWidth;
		} else if (child != layout.contentLayout) {
			left = dx;
		}
		return left;
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top,
			int dx, int dy) {
		if (changedView == layout.contentLayout) {
			layout.dragOffset = left;
		} else {
			layout.dragOffset += left;
		}
		if (layout.dragOffset < 0) {
			layout.dragOffset = 0;
		} else if (layout.dragOffset > layout.menuWidth) {
			layout.dragOffset = layout.menuWidth;
		}
		// The menu spans offset - menuWidth to offset and the content starts at offset, so with
		// menuWidth 600 and offset 200 the menu covers -400..200.
		if (changedView == layout.menuLayout) {
			layout.menuLayout.layout(layout.dragOffset
							- layout.menuWidth, 0, layout.dragOffset,
					layout.menuHeight);
			layout.contentLayout.layout(layout.dragOffset, 0,
					layout.dragOffset + layout.contentWidth, layout.menuHeight);
		} else {
			layout.menuLayout.layout(layout.dragOffset
							- layout.menuWidth, 0, layout.dragOffset,
					layout.menuHeight);
			layout.contentLayout.layout(layout.dragOffset, 0,
					layout.dragOffset + layout.contentWidth, layout.menuHeight);
		}
		layout.updateDragOffset(layout.dragOffset);
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		super.onViewReleased(releasedChild, xvel, yvel);
		if (xvel > 0) {
			layout.open();
		} else if (xvel < 0) {
			layout.close();
		} else {
			if (releasedChild == layout.contentLayout) {
				// Without a fling, content opens past 30% of menuWidth (180 of 600) and the menu
				// past 70% (420).
				if (layout.dragOffset > layout.menuWidth * 0.3) {
					layout.open();
				} else {
					layout.close();
				}
			} else if (releasedChild == layout.menuLayout) {
				if (layout.dragOffset > layout.menuWidth * 0.7) {
					layout.open();
				} else {
					layout.close();
				}
			} else {
				layout.close();
			}
		}
	}
}
