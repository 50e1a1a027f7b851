/*
 * Picks the download-button update for the app item screen from a task-state reply.
 * updateDownloadButton runs only for a Success code whose msg is one of two specific texts, and
 * only when the task's package is installed. Every other parsed outcome calls setDownloadButton.
 */
package com.belbera.bear.activity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AppItemStateCallBack extends AjaxCallBack {

	private final AppItemActivity activity;

	AppItemStateCallBack(AppItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object JSON) {
		handleStateResult((String) JSON);
	}

	public void handleStateResult(String JSON) {
		super.onSuccess(JSON);
		try {
			JSONObject json = new JSONObject(JSON);
			String code = json.getString("code");
			// A missing msg throws here, so even a Success reply without msg leaves the button
			// untouched.
			String msg = json.getString("msg");
			if (code != null && code.equals("Success")) {
				if (msg != null && (msg.equals("已领取") || msg.equals("完成"))) {
					// The installed check uses the same getAppBaginfo() value that the claim
					// callback builds its stored setting key from.
					if (activity.isInstalled(activity.taskBean.getAppBaginfo())) {
						activity.updateDownloadButton();
					} else {
						activity.setDownloadButton();
					}
				} else {
					activity.setDownloadButton();
				}
			} else {
				activity.setDownloadButton();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
