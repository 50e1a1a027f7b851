/*
 * Logs a settle action on the shopping cart and gathers each cart item whose check state is "1"
 * into a list. If the list is not empty, it opens the order confirm screen with that list and type
 * 1, then zeroes the stored total, the displayed total and the settle count. With nothing checked
 * it only shows a toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class SettleClickListener implements View.OnClickListener {
	final ShopCarActivity activity;

	SettleClickListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logOperation("ShopCarActivity",
				"click", "购物车结算", "购物车结算");
		List<ShopCartItemBean> selectedItems = new ArrayList<ShopCartItemBean>();
		// checkStates and cartItems are read by the same index, so both lists must stay aligned,
		// and checkStates must not be longer than cartItems.
		for (int i = 0; i < activity.checkStates.size(); i++) {
			if ("1"
					.equals(activity.checkStates
							.get(i))) {
				selectedItems
						.add(activity.cartItems
								.get(i));
			}
		}

		if (selectedItems.size() == 0) {
			ToastUtil.showToast("你还没有选择商品！");
		} else {
			Intent intent = new Intent(activity,
					OrderConfirmActivity.class);
			intent.putExtra("OrderConfirm",
					(Serializable) selectedItems);
			intent.putExtra("type", 1);
			activity.totalAmount = 0.0;
			activity.startActivity(intent);
			activity.totalPriceView.setText("￥0.0");
			activity.clearButton.setText("结算（0）");
		}
	}
}
