/*
 * Handles a tap on a shopping cart row. In cart type 0 it returns the tapped item's goods and
 * collect ids to the caller as a result, with maxCount as the result code, and finishes. Otherwise
 * it opens the product detail screen with those ids and zeroes the stored and displayed totals.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.microbusiness.ShopCartItemBean;

class ShopCarItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCarActivity activity;

	ShopCarItemClickListener(ShopCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.cartType == 0) {
			Intent intent = new Intent(activity,
					ComDetailActivity.class);
			ShopCartItemBean o = activity.cartItems
					.get(position);
			intent.putExtra("GoodsID", o.getItemid());
			intent.putExtra("CollectId", o.getCollectid());
			activity.setResult(activity.maxCount, intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity,
					ComDetailActivity.class);
			ShopCartItemBean o = activity.cartItems
					.get(position);
			intent.putExtra("GoodsID", o.getItemid());
			intent.putExtra("CollectId", o.getCollectid());
			activity.startActivity(intent);
			activity.totalAmount = 0.0;
			activity.totalPriceView.setText("￥" + 0.0);
		}
	}
}
