/*
 * Adapts AutoScrollHelper to ExchangeFragment's record list, allowing vertical scrolling only
 * while the fragment's scrollEnabled flag is set. Each step ignores the helper's deltas and moves
 * the list one pixel toward the top over 30 ms. When the first row comes into view, it resets the
 * adapter once, guarded by atTop.
 */
package com.belbera.bear.fragment;

import android.widget.ListView;

class ExchangeScroller extends android.support.v4.widget.AutoScrollHelper {

    ExchangeScroller(ExchangeFragment f, ListView listView) {
        super(listView);
        fragment = f;
    }

    @Override
    public boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canTargetScrollVertically(int direction) {
        return fragment.scrollEnabled;
    }

    @Override
    public void scrollTargetBy(int deltaX, int deltaY) {
        int temp = fragment.recordList.getFirstVisiblePosition();

        if (temp == 0 && !fragment.atTop) {
            fragment.atTop = true;
            fragment.refreshAdapter();
        }

        if (temp != 0) {
            fragment.atTop = false;
        }

        fragment.recordList.smoothScrollBy(-1, 30);
    }

    final ExchangeFragment fragment;
}
