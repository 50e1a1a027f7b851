/*
 * Finishes a price-update request for one row of the manager list. On a Success code it copies the
 * price the user typed for that row into the goods entry; on any other code it only shows the
 * server message. It then dismisses the loading dialog and refreshes the adapter, and parse errors
 * and network failures take the same cleanup steps after a toast.
 */
package com.belbera.bear.activity.microbusiness;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

import com.belbera.bear.util.ToastUtil;

/**
 * 调整价格
 */
class ComManagerUpdateCallback extends AjaxCallBack<Object> {
	
	final ComManagerActivity activity;
	private final int position;

	ComManagerUpdateCallback(ComManagerActivity act , int pos) {
		activity=act;
		position=pos;
	}

	@Override
	public void onSuccess(Object t) {
		handleSuccessResponse((String) t);
	}
	
	public void handleSuccessResponse(String json){
		super.onSuccess(json);
		try {
			JSONObject response = new JSONObject(json);
			String code = response.getString("code");
			String msg = response.getString("msg");
			if ("Success".equals(code)) {
				ToastUtil.showToast(msg);
				// priceInputs and goods are both read at the index fixed when this callback was
				// built. The typed price reaches the intended row only while both lists keep their
				// order.
				activity.goods.get(position).setPrice(activity.priceInputs.get(position));
				
			} else {
				ToastUtil.showToast(msg);
			}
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
