package com.belbera.bear.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * Requests the next page when scrolling stops after the last row has come into view.
 */
class PostScrollListener implements android.widget.AbsListView.OnScrollListener
{

    final PostListFragment fragment;
    boolean canLoadMore;

    PostScrollListener(PostListFragment postlistfragment)
    {
        fragment = postlistfragment;
        canLoadMore = false;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // The last item became visible: the next idle state loads another page
        canLoadMore = k >= 10 && i + j == k;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if(fragment.loading || !canLoadMore)
            return;
        // The page is advanced before the request so the reply appends.
        if(i == SCROLL_STATE_IDLE)
        {
            fragment.loading = true;
            canLoadMore = false;
            PostListFragment postlistfragment = fragment;
            postlistfragment.page = 1 + postlistfragment.page;
            fragment.footerText.setVisibility(View.GONE);
            fragment.footerLoading.setVisibility(View.VISIBLE);
            fragment.loadPosts(false);
        }
    }
}
