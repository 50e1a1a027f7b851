/*
 * Turns the markup typed in the price box into a sale price. Each change strips one leading zero,
 * adds the whole-number markup to the item's old price, stores the result as salePrice and shows
 * it bold and coloured after the label. Input that fails to parse resets the box to 0.
 */
package com.belbera.bear.activity.microbusiness;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.belbera.bear.R;

class PriceTextWatcher implements TextWatcher {

	final ForEarnActivity activity;
	PriceTextWatcher(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// One leading zero is removed per pass, so "05" becomes "5". When this watcher is
			// attached to priceEdit, the setText runs it again, so "005" is cut twice.
			if (s.toString().startsWith("0") && s.toString().length() > 1) {
				s = s.subSequence(1, s.length());
				activity.priceEdit.setText(s);
			}
			activity.priceEdit.requestFocus();
			// For example, a markup of 5 and an old price of 20 give 25.0, which is shown as
			// 销售价:￥25.0 and stored as "25.0".
			double price = Integer.parseInt(s.toString())
					+ activity.earnBean.getOldPrice();
			activity.salePrice = price + "";

			SpannableString originText = new SpannableString("销售价:￥" + price);
			StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
			ForegroundColorSpan foreSpan = new ForegroundColorSpan(
					activity.getResources().getColor(R.color.specilwenzi));

			// Index 4 skips the four characters of 销售价:, so the bold and colour spans cover the ￥
			// sign and the number.
			originText.setSpan(styleSpan, 4, originText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			originText.setSpan(foreSpan, 4, originText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			activity.adPriceText
					.setText(originText);
		} catch (Exception e) {
			// Empty or non-numeric text, or an earnBean that is still null, ends up here and
			// resets the box to 0.
			activity.priceEdit.setText("0", TextView.BufferType.EDITABLE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		activity.priceEdit.clearFocus();
	}
}
