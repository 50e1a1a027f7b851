/*
 * Pull-to-refresh handler for PostListFragment: resets page to 1 so the callback replaces the
 * list, then reloads with isRefresh set to true.
 */
package com.belbera.bear.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class PostRefreshListener
    implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{

    final PostListFragment fragment;

    PostRefreshListener(PostListFragment postlistfragment)
    {
        super();
        fragment = postlistfragment;
    }

    public void onRefresh()
    {
        fragment.page = 1;
        fragment.loadPosts(true);
    }
}
