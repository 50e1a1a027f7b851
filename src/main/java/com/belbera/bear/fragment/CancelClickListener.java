/*
 * Finishes the fragment's host activity when the registration form's cancel button is clicked.
 */
package com.belbera.bear.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final BaseInfoFragment owner;

	CancelClickListener(final BaseInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getActivity().finish();

	}
}
