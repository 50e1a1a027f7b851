/*
 * Handles a click on the exchange-details edit button. It logs the click, then puts the exchange
 * fragment into the mode from the activity's IsUpdate intent extra (default 0), and hides the
 * shared right button.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.view.View;

class EditInfoClickListener implements View.OnClickListener {
	final MyInfoPageChangeListener pageListener;

	EditInfoClickListener(MyInfoPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void onClick(View v) {
		pageListener.activity.logOperation("MyInformationActivity", "click",
				"兑换资料的编辑", "兑换资料的编辑");
		if (pageListener.activity.exchangeFragment != null) {
			try {
				if (pageListener.activity.exchangeFragment.loaded) {
					pageListener.activity.exchangeFragment.setUpdateMode(pageListener.activity
							.getIntent().getIntExtra("IsUpdate", 0));
				} else {
					// A fragment that has not loaded yet gets the mode as its IsUpdate1 argument
					// instead of a direct call. Any exception leaves the right button as it was.
					Bundle bs = new Bundle();
					bs.putInt("IsUpdate1",
							pageListener.activity.getIntent().getIntExtra(
									"IsUpdate", 0));
					pageListener.activity.exchangeFragment.setArguments(bs);
				}
				MyInformationActivity.rightButton.setVisibility(View.GONE);
			} catch (Exception ex) {
			}
		}
	}
}
