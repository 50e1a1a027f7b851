/*
 * Handles one page of the order list for OrderActivity. The body is parsed as a ResultEntity whose
 * content is an OrderListBean array; page 1 replaces orderList and later pages append, then the
 * loop rebuilds timeLabels and orderItems from the whole list and updates the adapter and footer.
 * Any exception on that path falls back to reading code and msg from the raw JSON, which may log
 * the user out, show an account dialog or toast, and then resets footer and empty-state views.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback extends AjaxCallBack {
	final OrderActivity activity;
	/**
	 * True for pull-to-refresh requests, whose swipe spinner must be stopped on success or
	 * failure.
	 */
	private final boolean refresh;

	OrderListCallback(OrderActivity activity, boolean refresh) {
		super();
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);

		Gson localGson = new Gson();
		ResultEntity resultEntity;
		List list = null;
		try {
			resultEntity=localGson.fromJson(response, ResultEntity.class);
			list = (List) localGson.fromJson(resultEntity.getContent(), new OrderListTypeToken(this).getType());
			// The list layout is only made visible here; an empty page leaves visibility as it
			// was.
			if (0 < list.size()) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.noShareLayout.setVisibility(View.GONE);
			}

			if (activity.pageIndex == 1) {
				this.activity.orderList.clear();
				this.activity.orderList.addAll(list);
			} else {
				this.activity.orderList.addAll(list);
			}

			// Removing before adding keeps a single footer; it is attached only once at least ten
			// orders are held.
			if (10 <= this.activity.orderList.size()) {
				this.activity.listView.removeFooterView(this.activity.footView);
				this.activity.listView.addFooterView(this.activity.footView);
			}

			// timeLabels and orderItems are cleared and rebuilt on every response because the loop
			// walks the whole orderList, not only the new page.
			if ((this.activity.timeLabels != null)
					&& (0 < this.activity.timeLabels.size())) {
				this.activity.timeLabels.clear();
			}
			this.activity.orderItems.clear();
			int i = 0;
			while (true) {
				// Loop exit: a page shorter than pageSize, e.g. 7 of 10, hides the footer; a full
				// page shows the load-more text instead of the spinner.
				if (i >= this.activity.orderList.size()) {
					this.activity.adapter.notifyDataSetChanged();
					if (this.refresh)
						this.activity.refreshLayout.setRefreshing(false);
					if (list.size() < this.activity.pageSize) {
						this.activity.footView.setVisibility(View.GONE);
						break;
					}
					this.activity.footView.setVisibility(View.VISIBLE);
					this.activity.footLoadingText.setVisibility(View.VISIBLE);
					this.activity.footLoadingLayout.setVisibility(View.GONE);
					break;
				}
				// java.util.Date getters are offset: getYear counts from 1900 and getMonth from 0,
				// so 8 March 2015 gives 1900+115 and 2+1; getDay indexes weekDays.
				Date date = this.activity.dateFormat.parse(this.activity.orderList.get(i).getCreated());
				String str = new StringBuilder(
						String.valueOf(1900 + date.getYear())).append(
						"年").append(1 + date.getMonth()).append("月")
						.append(date.getDate()).append("日").append("    ")
						.append(this.activity.weekDays[date.getDay()]).toString();

				// Orders without items are dropped; the next one moves into index i
				if("".equals(this.activity.orderList.get(i).getItemString().trim())){
					this.activity.orderList.remove(i);
					continue;
				}
				this.activity.timeLabels.add(str);
				this.activity.orderItems.addAll(this.activity
						.parseOrders(this.activity.orderList.get(i).getItemString()));
				i++;
			}
		} catch (Exception e) {
			// The raw response is checked for code "Failure"; its msg separates login on another
			// device and a disabled account from other failures.
			try {
				JSONObject jsonObject=new JSONObject(response);
				String code=jsonObject.getString("code");
				if(code!=null&&code.equals("Failure")){
					String msg=jsonObject.getString("msg");
					if(msg!=null&&msg.equals("不是当前设备")){
						App.logoutOnOtherDevice(activity);
					}else if(msg!=null&&msg.equals("帐号被禁用")){
						CustomDialog.getInstance(activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran).show();
					}else{
						ToastUtil.showToast("网络请求失败!");
					}

				}else{
					ToastUtil.showToast("网络请求失败!");
				}
			} catch (JSONException e1) {
				// Reached only when the response is not JSON; with nothing loaded, the empty-state
				// view replaces the list.
				if (0 == this.activity.orderList.size()) {
					this.activity.refreshLayout.setVisibility(View.GONE);
					this.activity.noShareLayout.setVisibility(View.VISIBLE);
				}
				e1.printStackTrace();
			}

			this.activity.footView.setVisibility(View.GONE);
			// A failed later page with orders already shown gives a no-more-data toast; a failed
			// page 1 clears both lists and shows the empty state.
			if ((0 < this.activity.orderList.size())
					&& (this.activity.pageIndex != 1)) {
				ToastUtil.showToast("没有数据了");
			} else if (this.activity.pageIndex == 1) {
				if (this.refresh)
					this.activity.refreshLayout.setRefreshing(false);
				if (0 < this.activity.orderList.size()) {
					this.activity.orderList.clear();
					this.activity.orderItems.clear();
				}
				this.activity.noShareLayout.setVisibility(View.VISIBLE);
				this.activity.refreshLayout.setVisibility(View.GONE);
			}
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable e, int errorNo, String strMsg) {
		super.onFailure(e, errorNo, strMsg);
		// A transport failure stops the refresh spinner and toasts, leaving loaded orders in
		// place.
		if (this.refresh)
			this.activity.refreshLayout.setRefreshing(false);
		ToastUtil.showToast("网络请求失败!");
	}
}
