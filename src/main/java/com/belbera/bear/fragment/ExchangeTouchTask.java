/*
 * Posted by ExchangeFragment.startScrollTimer, it feeds one synthetic move event to the fragment's
 * AutoScrollHelper and then recycles it, because obtained events come from a shared pool.
 */
package com.belbera.bear.fragment;

import android.view.MotionEvent;

class ExchangeTouchTask implements Runnable {

    @Override
    public void run() {
        // Synthetic move event that kicks off the list's auto scrolling
        final MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis(), MotionEvent.ACTION_MOVE, 570, -1, 0);

        fragment.autoScroller.onTouch(fragment.recordList, event);
        event.recycle();
    }

    final ExchangeFragment fragment;

    ExchangeTouchTask(ExchangeFragment f) {
        fragment = f;
    }
}
