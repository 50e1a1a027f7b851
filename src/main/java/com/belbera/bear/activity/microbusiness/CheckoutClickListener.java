/*
 * Opens the shopping cart's clear dialog only when at least one cart row is checked; with no row
 * checked it shows a toast asking the user to pick an item.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.util.ToastUtil;

class CheckoutClickListener implements View.OnClickListener {
	final ShopCarActivity activity;

	CheckoutClickListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count = activity.checkStates.size();
		// Holds the index of the first row whose state is "1", or -1 when there is none; for
		// states ["0","1","1"] the loop stops at 1.
		int checkedCount = -1;
		for (int k = 0; k < count; k++) {
			if ("1".equals(activity.checkStates.get(k))) {
				checkedCount = k;
				break;
			}
		}
		if (checkedCount != -1) {
			// 清空
			activity.showClearDialog();
		} else {
			ToastUtil.showToast("你还没有选择商品！");

		}
	}
}
