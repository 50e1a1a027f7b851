/*
 * Handles the reply to the view-goods request from the earn screen. On a "Success" code it opens
 * ComDetailActivity for the current earnBean's item. Any other code or a parse error shows a
 * request-failed toast, and a transport failure shows a connection-failed toast.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;

import com.belbera.bear.util.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 查看商品请求事件，成功后打开商品详情
 * 
 */
class GoodsDetailCallBack extends AjaxCallBack<Object> {
	
	final ForEarnActivity activity;

	GoodsDetailCallBack(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	@Override
	public void onSuccess(Object t) {
		handleDetailResponse((String) t);
	}

	public void handleDetailResponse(String response) {
		super.onSuccess(response);
		try {
			JSONObject obj = new JSONObject(response);
			// Opens the detail page for earnBean's item, with CollectId 0, only on Success. A
			// reply that fails to parse shows the request-failed message.
			if ("Success".equals(obj.get("code"))) {
				Intent i = new Intent(activity,
						ComDetailActivity.class);
				// earnBean must already be filled by the data callback. If it is null, getItemId
				// throws, and the catch shows the failure toast instead of opening the page.
				i.putExtra("GoodsID", activity.earnBean.getItemId());
				i.putExtra("CollectId", 0);
				activity.startActivity(i);
			} else {
				ToastUtil.showToast("网络请求失败！");
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络请求失败！");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		ToastUtil.showToast("网络链接失败！");
		super.onFailure(t, errorNo, strMsg);
	}
}
