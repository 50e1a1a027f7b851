/*
 * Decrement button for a quantity EditText on ComDetailActivity: it reads the text as an integer
 * and writes back one less.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.EditText;

class CountDecreaseListener implements View.OnClickListener {
	final ComDetailActivity activity;
	private final EditText editText;

	CountDecreaseListener(ComDetailActivity activity, EditText editText) {
		super();
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		int i = Integer.parseInt(this.editText.getText().toString());
		// Only a value of exactly 1 is left alone, so 3 becomes 2 and 1 stays 1.
		if (i != 1) {
			int j = -1 + Integer.parseInt(this.editText.getText().toString());
			this.editText.setText(new StringBuilder().append(j).toString());
		}
	}
}
