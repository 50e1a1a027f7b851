/*
 * Switches PostTaskActivity to the tab backed by PostListFragment2. It mirrors the other tab
 * listener: the tapped view is disabled and filled orange, the click is logged, and the fragment
 * is shown in Post_Task_Fra in one transaction.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.fragment.PostListFragment2;

class PostTaskOnShelfTabListener implements View.OnClickListener {
	final PostTaskActivity activity;

	PostTaskOnShelfTabListener(PostTaskActivity postTaskActivity) {
		activity = postTaskActivity;
	}

	@Override
	public void onClick(View v) {
		// These settings are the exact inverse of the other tab's listener, so the tabs always end
		// in opposite states.
		activity.underWayView.setEnabled(false);
		activity.immOnLineView.setEnabled(true);
		activity.underWayView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
		activity.immOnLineView.setBackgroundResource(R.drawable.fast_task_style);
		activity.underWayView.setTextColor(Color.WHITE);
		activity.immOnLineView.setTextColor(activity.getResources().getColor(R.color.orange));
		activity.logOperation("PostTaskActivity","onclick","文章分享  已上线","已上线文章");
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// hideFragments is applied to this transaction before the add or show, so one commit
		// covers both.
		activity.hideFragments(ft);
		// The fragment is built and added only on the first click; later clicks show the instance
		// kept in primaryFragment.
		if (activity.primaryFragment == null) {
			activity.primaryFragment = new PostListFragment2();
			ft.add(R.id.Post_Task_Fra, activity.primaryFragment);
		} else {
			ft.show(activity.primaryFragment);
		}
		ft.commit();
	}
}
