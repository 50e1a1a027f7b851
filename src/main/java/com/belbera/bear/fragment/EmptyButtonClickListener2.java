/*
 * Empty-state button handler for TaskRecordFragment. It finishes the host activity, then closes
 * HomeActivity's drag layout and moves the shared pager to page index 1.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.activity.HomeActivity;

class EmptyButtonClickListener2 implements View.OnClickListener {
	final TaskRecordFragment fragment;

	EmptyButtonClickListener2(TaskRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
		if (HomeActivity.viewPager!=null || HomeActivity.dragLayout != null) {
			HomeActivity.dragLayout.close();
			HomeActivity.viewPager.setCurrentItem(1);
		}
	}
}
