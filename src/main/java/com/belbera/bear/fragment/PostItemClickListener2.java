/*
 * Opens PostItemActivity for a tapped post and passes its share flag and post ID. Before that, it
 * logs the post's state through PostTaskActivity's static instance.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.PostItemActivity;
import com.belbera.bear.activity.PostTaskActivity;
import com.belbera.bear.bean.PostTaskBean;

class PostItemClickListener2 implements AdapterView.OnItemClickListener {
	final PostListFragment2 fragment;

	PostItemClickListener2(PostListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), PostItemActivity.class);
		// Exceptions from the lookup, the logging or the launch are swallowed. So a tap on the
		// footer row, whose position is one past the end of posts, opens nothing.
		try {
			PostTaskBean task = fragment.posts.get(position);
			// Same order as the adapter's badge: sold out first, then shared, otherwise not
			// shared.
			if (task.getSurplusViewNum()<=0) {
				PostTaskActivity.instance.logOperation("PostTaskActivity","itemclick","文章被抢光 ","文章被抢光 ");
			}else if (task.getIsShare()==1) {
				PostTaskActivity.instance.logOperation("PostTaskActivity","itemclick","文章已分享","文章已分享");
			}else {
				PostTaskActivity.instance.logOperation("PostTaskActivity","itemclick","文章未分享","文章未分享");
			}
			intent.putExtra("isshare", task.getIsShare());
			intent.putExtra("postid", task.getPostID()+"");
			fragment.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
