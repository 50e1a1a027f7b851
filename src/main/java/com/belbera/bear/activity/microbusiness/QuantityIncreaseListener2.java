/*
 * Adds one to the purchase quantity field on the product detail screen: "3" becomes "4". A blank
 * or non-numeric field makes parseInt throw NumberFormatException. No upper limit is applied.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.EditText;

class QuantityIncreaseListener2 implements View.OnClickListener {
	final ComDetailActivity activity;

	private final EditText quantityField;

	QuantityIncreaseListener2(ComDetailActivity activity,
			EditText buyCount) {
		this.activity = activity;
		quantityField = buyCount;
	}

	@Override
	public void onClick(View v) {
		int currentCount = Integer.parseInt(quantityField.getText()
				.toString());
		int newCount = currentCount + 1;
		quantityField.setText(newCount + "");
	}
}
