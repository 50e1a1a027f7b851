/*
 * Finishes a delete request for one row of the manager list. On a Success code it removes that
 * row's index from four parallel lists; on any other code it only shows the server message. Parse
 * errors and network failures show a toast instead. Each path tries to dismiss the loading dialog
 * and refresh the adapter.
 */
package com.belbera.bear.activity.microbusiness;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

/**
 * 删除
 */
class ComManagerDeleteCallback extends AjaxCallBack<Object> {
	
	final ComManagerActivity activity;
	private final int position;

	ComManagerDeleteCallback(ComManagerActivity act , int pos) {
		activity=act;
		position=pos;
	}

	@Override
	public void onSuccess(Object t) {
		// The cast needs the response body to arrive as a String. Any other type throws here,
		// before the JSON try block is entered.
		handleDeleteResponse((String) t);
	}
	
	public void handleDeleteResponse(String json) {
		super.onSuccess(json);
		try {
			JSONObject response = new JSONObject(json);
			// getString throws if code or msg is missing, which sends control to the outer catch
			// and its network-error toast.
			String code = response.getString("code");
			String msg = response.getString("msg");
			if ("Success".equals(code)) {
				ToastUtil.showToast(msg);
				// All four parallel lists are cut at the same index so they stay aligned. If a
				// list changed since the request, position may now point to another row.
				activity.editStates.remove(position);
				activity.priceInputs.remove(position);
				activity.orders.remove(position);
				activity.goods.remove(position);
				
			} else {
				ToastUtil.showToast(msg);
			}
			// The dismiss has its own try block, so a failure there still lets the adapter refresh
			// below.
			try {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
			} catch (Exception e) {
			}
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			ToastUtil.showToast("网络链接异常");
			try {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				activity.adapter.notifyDataSetChanged();
			} catch (Exception e2) {
			}
		}
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络链接超时！");
		try {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
	}

}
