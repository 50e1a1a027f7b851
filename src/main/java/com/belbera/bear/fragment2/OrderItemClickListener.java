/*
 * Handles a tap on an order row. An order whose item status is "1" is logged and opens
 * ComDetailActivity with that order's item id and collect id. Any other status shows a sold-out
 * toast. The lookup relies on items and orders sharing positions. A tap on the footer row, whose
 * position equals orders.size(), throws inside the try, which swallows it, so nothing happens.
 */
package com.belbera.bear.fragment2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.activity.microbusiness.ComDetailActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.util.ToastUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderFragment orderFragment;
	OrderItemClickListener(OrderFragment orderFragment) {
		this.orderFragment = orderFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			if("1".equals(orderFragment.items.get(position).getStatus6())){
				MicroBMainActivity.getInstance().logOperation(
						"OrderFragment", "click",
						"微商赚主页  我要下单", "主页我要下单");
				Intent intent = new Intent(orderFragment.getActivity(), ComDetailActivity.class);
				intent.putExtra("GoodsID", orderFragment.orders.get(position).getItemId());
				intent.putExtra("CollectId", orderFragment.orders.get(position).getCollectId());
				orderFragment.startActivity(intent);
			} else {
				ToastUtil.showToast("商品已抢完！");
			}
		} catch (Exception e) {
		}
	}
}
