/*
 * Handles the server response for the goods detail page. On a "Success" code it parses the msg
 * field into a ForEarnBean, stores it on the activity, shows the scroll view and calls fillData to
 * populate the page. Non-success codes, bad JSON and errors thrown while filling all reach one
 * catch block that reads the raw response again to choose between logging out, an account dialog
 * and a toast. A transport failure shows a toast. Both paths close the loading dialog.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ForEarnCallBack extends AjaxCallBack {
	final ComDetailActivity activity;

	ForEarnCallBack(ComDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	public void handleResponse(String t) {
		super.onSuccess(t);

		Gson gson = new Gson();

		try {
			// Dismiss is wrapped so that a failure while closing the dialog cannot stop the
			// response from being handled.
			LoadingDialogUtil.dismiss();
		} catch (Exception e) {
		}

		try {
			String data = t;
			JSONObject json = new JSONObject(data);
			// Any other code leaves the page unchanged and is handled in the catch below.
			if ("Success".equals(json.get("code"))) {

				if (activity.goodsBean != null) {
					activity.goodsBean = null;
				}
				// The scroll view is made visible before parsing, so it stays visible even if
				// fromJson or fillData throws.
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.goodsBean = gson.fromJson(json.getString("msg"),
						ForEarnBean.class);
				activity.fillData();
			} else {
				// Throwing here sends non-success codes down the same error path as parse
				// failures.
				throw new JSONException("code " + json.get("code"));
			}
		} catch (Exception e) {
			// Other codes, parse and fill errors land here. "Failure" with the device message logs
			// out, a disabled account shows a dialog, and anything else shows a toast.
			LoadingDialogUtil.dismiss();
			// The response is parsed again because the first JSONObject is out of scope here; if t
			// is not JSON at all, the inner catch only prints and shows a toast.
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
				ToastUtil.showToast("网络请求失败!");

			}
			e.printStackTrace();
			ToastUtil.showToast("网络请求失败!");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// A transport failure leaves goodsBean and the page as they were.
		super.onFailure(t, errorNo, strMsg);
		ToastUtil.showToast("网络请求失败!");
		try {
			LoadingDialogUtil.dismiss();
		} catch (Exception e) {
		}
	}
}
