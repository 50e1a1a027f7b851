/*
 * Handles the reply to the product-data request for the earn screen. When the JSON code is
 * "Success", the msg field is parsed by Gson into the activity's earnBean. The activity then fills
 * its views, runs addToStore and reveals the scroll view. Every path dismisses the shared loading
 * dialog, including other codes, parse errors and transport failure.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 获取商品数据
 * 
 */
class ForEarnDataCallBack extends AjaxCallBack<Object> {

	final ForEarnActivity activity;

	ForEarnDataCallBack(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	/*
	 * 成功获取返回值，并解析相应返回数据
	 */
	@Override
	public void onSuccess(Object t) {
		handleDataResponse((String) t);
	}

	public void handleDataResponse(String response) {
		super.onSuccess(response);
		Gson gson = new Gson();
		try {
			JSONObject obj = new JSONObject(response);
			// Any other code dismisses the loading dialog and shows a message.
			if ("Success".equals(obj.get("code"))) {
				activity.earnBean = gson.fromJson(obj.getString("msg"),
						ForEarnBean.class);
				// fillData runs before addToStore and before the scroll view is made visible, so
				// the views already hold data when they appear.
				activity.fillData();
				activity.addToStore();
				activity.scrollView.setVisibility(View.VISIBLE);
				LoadingDialogUtil.dismiss();
			} else {
				LoadingDialogUtil.dismiss();
				ToastUtil.showToast("网络请求失败!");
			}
		} catch (Exception e) {
			LoadingDialogUtil.dismiss();
			e.printStackTrace();
			ToastUtil.showToast("网络请求失败!");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		try {
			LoadingDialogUtil.dismiss();
			// Any exception from dismissing the loading dialog or building the error dialog is
			// swallowed, so super.onFailure still runs.
			CustomDialog.getInstance(activity,
					R.layout.dialog_neterror_layout, R.style.dialog_untran)
					.show();
		} catch (Exception e) {
		}
		super.onFailure(t, errorNo, strMsg);
	}
}
