/*
 * Switches PostTaskActivity to the tab backed by PostListFragment. It restyles the two tab views
 * so the tapped one is disabled and filled orange, logs the click, and shows that fragment in
 * Post_Task_Fra within one fragment transaction.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.fragment.PostListFragment;

class PostTaskOffShelfTabListener implements View.OnClickListener {
	final PostTaskActivity activity;

	PostTaskOffShelfTabListener(PostTaskActivity postTaskActivity) {
		activity = postTaskActivity;
	}

	@Override
	public void onClick(View v) {
		// Enabled state and colours are swapped as a pair, so the two tabs always show opposite
		// styles.
		activity.underWayView.setEnabled(true);
		activity.immOnLineView.setEnabled(false);
		activity.immOnLineView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
		activity.underWayView.setBackgroundResource(R.drawable.fast_task_style);
		activity.immOnLineView.setTextColor(Color.WHITE);
		activity.underWayView.setTextColor(activity.getResources().getColor(R.color.orange));
		activity.logOperation("PostTaskActivity","onclick","文章分享  未上线","未上线文章");
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// hideFragments works on the same transaction as the show or add below, so both take
		// effect in the single commit.
		activity.hideFragments(ft);
		// The fragment is created and added on the first click only; later clicks show the
		// instance kept in secondaryFragment.
		if (activity.secondaryFragment == null) {
			activity.secondaryFragment = new PostListFragment();
			ft.add(R.id.Post_Task_Fra, activity.secondaryFragment);
		} else {
			ft.show(activity.secondaryFragment);
		}
		ft.commit();
	}
}
