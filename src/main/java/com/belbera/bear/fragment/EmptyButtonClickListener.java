/*
 * Opens the ShiTuTaskActivity screen from the activity hosting an InviteRecordFragment. The
 * fragment attaches this listener to its empty-state button when the record list has no rows.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.activity.ShiTuTaskActivity;

class EmptyButtonClickListener implements View.OnClickListener {

	final InviteRecordFragment fragment;

	EmptyButtonClickListener(InviteRecordFragment inviterecordFragment) {
		fragment = inviterecordFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ShiTuTaskActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
