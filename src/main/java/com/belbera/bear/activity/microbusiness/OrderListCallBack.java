/*
 * Applies one page of the server's order list to ComManagerActivity. The response is unwrapped
 * from ResultEntity and its content is parsed as a list of OrderListBean. Page 1 replaces the
 * orders and later pages append to them. goods, priceInputs and editStates are then brought in
 * line with orders and the adapter is notified, and the footer and refresh spinner are set from
 * the page size and the refresh flag. Any error reaches a catch that reads the raw code and msg to
 * log out, show the account dialog or show a toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallBack extends AjaxCallBack {
	final ComManagerActivity activity;

	/**
	 * True when the load came from pull-to-refresh, so the spinner is stopped once the response is
	 * handled.
	 */
	private final boolean refresh;

	OrderListCallBack(ComManagerActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object t) {
		handleOrderResponse((String) t);
	}

	public void handleOrderResponse(String t) {
		super.onSuccess(t);

		Gson gson = new Gson();
		try {
			ResultEntity mRequestResult = gson.fromJson(t,
					ResultEntity.class);
			List<OrderListBean> mResult = gson.fromJson(
					mRequestResult.getContent(),new OrderListTypeToken2(this).getType());

			// Page 1 starts over, so the per-order price inputs and edit states are dropped
			// together with the old orders.
			if (activity.page == 1) {
				activity.orders.clear();
				activity.orders.addAll(mResult);
				activity.priceInputs.clear();
				activity.editStates.clear();

				if (activity.orders.size() >= 10) {
					// Removing the footer before adding it keeps it from being attached twice when
					// page 1 is loaded again.
					activity.listView.removeFooterView(activity.footView);
					activity.listView.addFooterView(activity.footView);
				}
			} else {
				activity.orders.addAll(mResult);
			}

			// goods is rebuilt from every order on each call. priceInputs and editStates are
			// cleared on page 1 and only extended for orders they do not cover yet.
			activity.goods.clear();
			for (int i = 0; i < activity.orders.size(); i++) {
				List<ComManagerActivity.GoodsItem> items = activity.parseOrders(activity.orders
						.get(i).getItemString());
				// An order whose item string yields no items is dropped, so the lists stay aligned.
				if (items == null) {
					// The i-- keeps the index on the order that shifts into this slot; removing
					// index 2 of 5 means the old index 3 is checked next as index 2.
					activity.orders.remove(i--);
					continue;
				}
				activity.goods.addAll(items);
				// Orders below editStates.size() already have entries from an earlier page; with
				// 10 states and 20 orders, only indexes 10 to 19 add a price and a "0" state.
				if (i < activity.editStates.size())
					continue;
				// get(0) has an item: orders without one were dropped above.
				activity.priceInputs.add(items.get(0).getOldPrice2());
				activity.editStates.add("0");
			}

			activity.adapter.notifyDataSetChanged();
			if (refresh)
				activity.refreshLayout.setRefreshing(false);
			// A page shorter than pageSize is treated as the last one: with pageSize 10 and 7
			// results the footer is hidden, otherwise it shows its text for loading more.
			if (mResult.size() < activity.pageSize) {
				activity.footView.setVisibility(View.GONE);
			} else {
				activity.footView.setVisibility(View.VISIBLE);
				activity.footLoadingText.setVisibility(View.VISIBLE);
				activity.footLoadingLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			try {
				JSONObject json;
				json = new JSONObject(t);
				String code = json.getString("code");
				if (code != null && code.equals("Failure")) {
					String msg = json.getString("msg");
					if (msg != null && msg.equals("不是当前设备")) {
						App.logoutOnOtherDevice(activity);
					} else if (msg != null && msg.equals("帐号被禁用")) {
						CustomDialog
								.getInstance(activity,
										R.layout.dialog_accounterror_layout,
										R.style.dialog_untran).show();
					} else {
						ToastUtil.showToast("网络请求失败!");
					}
				} else {
					ToastUtil.showToast("网络请求失败!");
				}
			} catch (JSONException e1) {

				e1.printStackTrace();
			}

			// Any error also hides the footer, and if orders are already shown, a toast reports
			// that there is no more data.
			activity.footView.setVisibility(View.GONE);
			if (activity.orders.size() > 0) {
				ToastUtil.showToast("没有数据了");
			}
			if (refresh)
				activity.refreshLayout.setRefreshing(false);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);

		// On a transport failure only the spinner and a toast change; this method does not touch
		// orders, page or the footer.
		if (refresh)
			activity.refreshLayout.setRefreshing(false);
		ToastUtil.showToast("网络请求失败!");
	}
}
