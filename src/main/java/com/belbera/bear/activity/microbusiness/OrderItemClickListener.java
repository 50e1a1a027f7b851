/*
 * Opens ComDetailActivity for a tapped order row whose item is still orderable; otherwise it shows
 * a sold-out toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.util.ToastUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderActivity activity;

	OrderItemClickListener(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// Status "1" means orderable; the status is read from orderItems, while the goods id
			// and collect id come from orderList at the same position.
			if("1".equals(this.activity.orderItems.get(position).getStatus())){
				this.activity.logOperation("OrderActivity","click", "我的店铺  我要下单", "我要下单");
				// Any exception, such as a position past either list's end, is swallowed and the
				// tap does nothing.
				Intent intent = new Intent(this.activity,ComDetailActivity.class);
				intent.putExtra("GoodsID",this.activity.orderList.get(position).getItemId());
                intent.putExtra("CollectId",this.activity.orderList.get(position).getCollectId());
				this.activity.startActivity(intent);
			}else{
				ToastUtil.showToast("商品已抢完！");
			}
		} catch (Exception e) {
		}
	}
}
