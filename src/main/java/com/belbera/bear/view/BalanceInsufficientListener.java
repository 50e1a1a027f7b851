/*
 * Click handler for a dialog button that records the click through HomeActivity's operation log
 * and then dismisses the CustomDialog it was built with.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.activity.HomeActivity;

class BalanceInsufficientListener implements OnClickListener {

	final CustomDialog dialog;

	BalanceInsufficientListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 我知道了
		HomeActivity.instance.logOperation("ExchangeMainActivity",
				"click", "余额不足提示框", "余额不足提示框");
		dialog.dismiss();

	}
}
