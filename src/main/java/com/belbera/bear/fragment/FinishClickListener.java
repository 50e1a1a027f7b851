/*
 * Finishes the fragment's host activity when the login form's cancel button is clicked.
 */
package com.belbera.bear.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseInfoFragment owner;

	FinishClickListener(final BaseInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getActivity().finish();
	}
}
