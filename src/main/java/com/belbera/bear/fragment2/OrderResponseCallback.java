/*
 * Handles the reply to one order-list request for OrderFragment. handleResponse unwraps the list
 * and merges it into orders, replacing them on page 1 and appending otherwise. It then rebuilds
 * dateHeaders and items from every order so the three lists stay aligned, and updates the footer,
 * empty view and spinner. A reply that cannot be read this way goes to a second path that inspects
 * a code/msg error object. onFailure steps page back after a failed load-more and clears loading.
 */
package com.belbera.bear.fragment2;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseCallback extends AjaxCallBack {
	final OrderFragment orderFragment;
	/**
	 * true when the request came from pull-to-refresh, so only then is the spinner stopped.
	 */
	private final boolean refresh;
	OrderResponseCallback(OrderFragment orderFragment, boolean refresh) {
		this.orderFragment = orderFragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(Object t) {
		handleResponse((String)t);
	}
	
	public void handleResponse(String t)
	{
		super.onSuccess(t);
		Gson gson = new Gson();
		try {
			// The body wraps the list in content, which is turned back into text and parsed again.
			String json = gson.fromJson(t, ResultEntity.class).getContent().toString();
			List<OrderListBean> beans = gson.fromJson(json, new OrderListTypeToken(this).getType());
			// Only a non-empty page switches the list back into view; an empty page leaves
			// visibility unchanged.
			if (beans.size() > 0) {
				orderFragment.refreshLayout.setVisibility(View.VISIBLE);
				orderFragment.emptyLayout.setVisibility(View.GONE);
			}
			if (orderFragment.page == 1) {
				orderFragment.orders.clear();
				orderFragment.orders.addAll(beans);
			} else {
				orderFragment.orders.addAll(beans);
			}
			
			// 底部加载视图只添加一次
			if (orderFragment.orders.size() >= 10
					&& orderFragment.listView.getFooterViewsCount() == 0) {
				orderFragment.listView.addFooterView(orderFragment.footView);
			}
			
			if(orderFragment.dateHeaders != null && orderFragment.dateHeaders.size() > 0){
				orderFragment.dateHeaders.clear();
			}
			
			orderFragment.items.clear();
			// Removing a blank order and decrementing i makes the loop revisit the same index,
			// which now holds the next order. For [A, blank B, C], i=1 removes B and the next pass
			// reads C at index 1.
			for(int i = 0; i < orderFragment.orders.size(); i ++){
				// A created value that does not match dateFormat throws here and sends the whole
				// reply to the error path.
				Date date = orderFragment.dateFormat.parse(orderFragment.orders.get(i).getCreated());
				// Date's getYear counts from 1900, getMonth from 0 and getDay from Sunday as 0, so
				// the header reads year, month, day and then the weekday name.
				String str = String.valueOf(date.getYear() + 1900) + "年" +  String.valueOf(date.getMonth() + 1) + "月" +  
				String.valueOf(date.getDate()) + "日" + "    " + orderFragment.weekDays[date.getDay()];
				if("".equals(orderFragment.orders.get(i).getItemString().trim())){
					orderFragment.orders.remove(i);
					i--;
				} else {
					orderFragment.dateHeaders.add(str);
					// parseItems returns at most one item, which keeps items at the same index as
					// dateHeaders and orders.
					orderFragment.items.addAll(orderFragment.parseItems(orderFragment.orders.get(i).getItemString()));
				}
			}
			orderFragment.adapter.notifyDataSetChanged();

			if (refresh) {
				orderFragment.refreshLayout.setRefreshing(false);
			}
			// A page shorter than pageSize is treated as the last one and the footer is hidden.
			// Otherwise the footer shows its text and hides its spinner, reversing what
			// OrderScrollListener set.
			if (beans.size() < orderFragment.pageSize) {
				orderFragment.footView.setVisibility(View.GONE);
			} else {
				orderFragment.footView.setVisibility(View.VISIBLE);
				orderFragment.footText.setVisibility(View.VISIBLE);
				orderFragment.footLayout.setVisibility(View.GONE);
			}
		} catch (Exception e2) {
			try {
				JSONObject obj = new JSONObject(t);
				// The fallback expects an object such as {"code":"Failure","msg":…}; a missing
				// code or msg makes getString throw a JSONException.
				String code = obj.getString("code");
				if(code != null && code.equals("Failure")){
					String msg = obj.getString("msg");
					if(msg != null && msg.equals("不是当前设备")){
						App.logoutOnOtherDevice(orderFragment.getActivity());
					}else if(msg != null && msg.equals("帐号被禁用")){
						CustomDialog dialog = CustomDialog.getInstance(orderFragment.getActivity(), R.layout.dialog_accounterror_layout, R.style.dialog_untran);
						dialog.show();
					}else{
						ToastUtil.showToast("网络请求失败!");
					}
				}else{
					ToastUtil.showToast("网络请求失败!");
				}
			} catch (JSONException e) {
				// A body that is not a JSON object only shows the empty view when no orders are
				// loaded yet.
				if (orderFragment.orders.size() == 0) {
					orderFragment.refreshLayout.setVisibility(View.GONE);
					orderFragment.emptyLayout.setVisibility(View.VISIBLE);
				}
				e.printStackTrace();
			}
			// page is not stepped back here. On a later page with data already shown, a
			// no-more-data toast appears. On page 1, all orders and items are dropped and the
			// empty view replaces the list.
			orderFragment.footView.setVisibility(View.GONE);
			if (orderFragment.orders.size() > 0 && orderFragment.page != 1) {
				ToastUtil.showToast("没有数据了");
			} else if (orderFragment.page == 1) {
				if (refresh) {
					orderFragment.refreshLayout.setRefreshing(false);
				}
				if (orderFragment.orders.size() > 0) {
					orderFragment.orders.clear();
					orderFragment.items.clear();
				}
				orderFragment.emptyLayout.setVisibility(View.VISIBLE);
				orderFragment.refreshLayout.setVisibility(View.GONE);
			}
			e2.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (refresh) {
			orderFragment.refreshLayout.setRefreshing(false);
		} else if (orderFragment.page > 1) {
			// The lost page is asked for again by the next scroll to the bottom.
			orderFragment.page--;
		}
		// Clearing loading and restoring the footer text lets the next scroll to the bottom try
		// again.
		orderFragment.loading = false;
		orderFragment.footText.setVisibility(View.VISIBLE);
		orderFragment.footLayout.setVisibility(View.GONE);
		ToastUtil.showToast("网络请求失败!");
	}
}
