/*
 * Watches the buyer message field on the order confirm screen. It updates a length counter as the
 * user types and hides the keyboard once the text is blank.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RemarkTextWatcher implements TextWatcher {
	final OrderConfirmActivity activity;

	RemarkTextWatcher(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Length is counted after trimming, so "  ab " shows "2/100". Whitespace-only text counts
		// as empty: it hides the counter, drops focus and closes the soft keyboard.
		if ((s.toString().trim().length()) == 0) {
			activity.putLengthView.setVisibility(View.INVISIBLE);
			activity.buyersMsgEdit.setFocusable(false);
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					activity.buyersMsgEdit.getWindowToken(), 0);
		} else {
			activity.putLengthView.setText(s.toString().trim()
					.length()
					+ "/100");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
