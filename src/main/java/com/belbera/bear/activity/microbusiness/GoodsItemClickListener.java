/*
 * Handles taps on the manager list. It logs the click, then opens ComDetailActivity with the
 * tapped order's item and collect ids when the goods entry at that position has status3 "1", and
 * otherwise shows a toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.belbera.bear.util.ToastUtil;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final ComManagerActivity activity;

	/**
	 * 商品条目点击事件监听。
	 * 
	 * @param activity
	 *            当前activity
	 */
	GoodsItemClickListener(ComManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		try {
			activity.logOperation("ComManagerActivity", "click", "商品管理 商品点击",
					"单个商品详情");
			// Only the exact string "1" leads to the detail screen; any other value, including
			// null, goes to the toast.
			if ("1".equals(activity.goods.get(position).getStatus3())) {
				Intent intent = new Intent(activity, ComDetailActivity.class);
				// GoodsID and CollectId are the extra keys ComDetailActivity receives.
				intent.putExtra("GoodsID", activity.orders.get(position)
						.getItemId());
				intent.putExtra("CollectId", activity.orders.get(position)
						.getCollectId());
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast("商品已抢完！");
			}
		} catch (Exception e) {

			// An out-of-range position or a null entry ends here and is only printed.
			e.printStackTrace();
		}
	}

}
