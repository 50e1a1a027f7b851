/*
 * Opens PostItemActivity for the tapped post in PostListFragment, passing its id as a string and
 * an isshare value of -1, after logging the tap through PostTaskActivity's operation log.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.PostItemActivity;
import com.belbera.bear.activity.PostTaskActivity;
import com.belbera.bear.bean.PostTaskBean;

class PostItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final PostListFragment fragment;

    PostItemClickListener(PostListFragment postlistfragment)
    {
        super();
        fragment = postlistfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The intent is built before the lookup; a position with no post, such as the footer row
        // whose position equals posts.size(), makes get throw, the empty catch swallows it, and
        // nothing opens.
        Intent intent = new Intent(fragment.getActivity(), PostItemActivity.class);
        try
        {
            PostTaskBean posttaskbean = fragment.posts.get(i);
            PostTaskActivity.instance.logOperation("PostTaskActivity", "itemclick", "\u6587\u7AE0\u672A\u5206\u4EAB", "\u6587\u7AE0\u672A\u4E0A\u7EBF");
            intent.putExtra("isshare", -1);
            intent.putExtra("postid", (new StringBuilder(String.valueOf(posttaskbean.getPostID()))).toString());
            fragment.startActivity(intent);
        }
        catch(Exception exception) { }
    }
}
