/*
 * Keeps a quantity box, its minus icon and a total-price label in step as the user types. Each
 * text change is parsed as a whole number, the minus icon is disabled at one, and the label shows
 * the first SKU's suggested price times that number.
 */
package com.belbera.bear.activity.microbusiness;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.microbusiness.ForEarnItemBean;

// Listener for the text in quantity inputbox
class ComDetailQuantityWatcher implements TextWatcher {
	private final ImageView icon;
	private final TextView priceView;
	private final EditText countInput;
	final ComDetailActivity activity;

	ComDetailQuantityWatcher(ComDetailActivity paramComDetailActivity,
			ImageView paramImageView, TextView paramTextView,
			EditText paramEditText) {
		this.activity = paramComDetailActivity;
		this.icon = paramImageView;
		this.priceView = paramTextView;
		this.countInput = paramEditText;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		try {
			int num = Integer.parseInt(paramCharSequence.toString());
			// At exactly 1 the minus control is greyed out and disabled. Any other parsed number
			// re-enables it, including 0 or a negative number typed by hand.
			if (num == 1) {
				this.icon.setImageResource(R.drawable.not_reduced);
				this.icon.setEnabled(false);
			} else {
				this.icon.setImageResource(R.drawable.reduce);
				this.icon.setEnabled(true);
			}
			// Only skuList entry 0 is used. A count of 3, for example, shows three times that
			// entry's suggested price after the ￥ sign.
			this.priceView.setText("￥"
					+ activity.skuList.get(0).getSuggestedPrice()
					* num);
		} catch (Exception e) {
			// Empty or non-numeric text, or an empty skuList, ends up here and resets the box to
			// "1". When this watcher is attached to countInput, that setText runs onTextChanged
			// again, which then parses 1.
			this.countInput.setText("1", TextView.BufferType.EDITABLE);
		}
	}
}
