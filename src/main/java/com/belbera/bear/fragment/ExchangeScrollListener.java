/*
 * Loads the next page of exchange records once the list comes to rest with its last row in view.
 * onScroll records whether the end is visible, and onScrollStateChanged acts on that when
 * scrolling goes idle. When it acts, it sets the fragment's hasMore, shows the footer loader,
 * advances page and calls loadRecords(false).
 */
package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

class ExchangeScrollListener implements AbsListView.OnScrollListener {
    final ExchangeRecordFragment owner;
    boolean nearEnd;

    ExchangeScrollListener(ExchangeRecordFragment fragment) {
        super();
        this.owner = fragment;
        this.nearEnd = false;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // hasMore works here as a busy flag: while it is true, no further request is started.
        if(!this.owner.hasMore && this.nearEnd) {
            // Loading waits until the fling or drag has ended.
            if(scrollState == SCROLL_STATE_IDLE) {
                this.owner.hasMore = true;
                // Swap the footer's text for its loading indicator.
                this.owner.footText.setVisibility(View.GONE);
                this.owner.footLayout.setVisibility(View.VISIBLE);
                this.nearEnd = false;
                ExchangeRecordFragment target = this.owner;
                target.page += 1;
                this.owner.loadRecords(false);
            }

        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lists shorter than 10 rows never set nearEnd. This matches the callback's rule that
        // fewer than 10 records means there is no further page.
        if(totalItemCount >= 10) {
            int lastVisible = firstVisibleItem + visibleItemCount;
            if(lastVisible == totalItemCount) {
                this.nearEnd = true;
            } else {
                this.nearEnd = false;
            }
        }

    }
}
