/*
 * Finishes the shopping cart activity when its bound view is clicked, and does nothing else.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

class CloseShopCarListener implements View.OnClickListener {
	final ShopCarActivity activity;

	CloseShopCarListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
