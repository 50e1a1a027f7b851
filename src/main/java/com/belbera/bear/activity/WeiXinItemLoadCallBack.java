/*
 * Loads one task for the item screen from a JSON reply whose msg field holds the task as JSON
 * text. On success, Gson turns that text into a WeXinTaskBean, the activity binds it, and the
 * loading dialog closes. When parsing fails, the reply is read again as a plain status reply to
 * choose between logout, the account-error dialog and a failure toast. Network failures close the
 * dialog and show the network-error dialog.
 */
package com.belbera.bear.activity;

import android.util.Log;

import com.belbera.bear.R;
import com.belbera.bear.bean.WeXinTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeiXinItemLoadCallBack extends AjaxCallBack {

	private final WeiXinItemActivity activity;

	WeiXinItemLoadCallBack(WeiXinItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object JSON) {
		handleResult((String) JSON);
	}

	public void handleResult(String JSON) {
		Log.i("drag", JSON);
		super.onSuccess(JSON);
		try {
			JSONObject json = new JSONObject(JSON);
			Gson gson = new Gson();
			// The task is stored on the activity before bindTask runs, because bindTask takes no
			// argument and works from that field.
			activity.task = gson.fromJson(json.getString("msg"),
					WeXinTaskBean.class);
			activity.bindTask();
			LoadingDialogUtil.dismiss();
		} catch (JSONException | JsonSyntaxException e) {
			// A reply that is not a task (a Failure whose msg is text) lands here. The dialog is
			// closed first so that no error branch leaves it showing.
			try {
				LoadingDialogUtil.dismiss();
				JSONObject json = new JSONObject(JSON);
				// A reply without code throws here, and then both this exception and the outer one
				// are printed.
				String code = json.getString("code");
				if (code != null && code.equals("Failure")) {
					String msg = json.getString("msg");
					if (msg != null && msg.equals("不是当前设备")) {
						// 该账号已在其他设备上登录
						App.logoutOnOtherDevice(activity);
					} else if (msg != null && msg.equals("帐号被禁用")) {
						// 显示账号被禁用对话框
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
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		try {
			// Exceptions from dismissing or showing the dialogs are swallowed, so the base class
			// failure handler below still runs.
			LoadingDialogUtil.dismiss();
			CustomDialog
			.getInstance(activity, R.layout.dialog_neterror_layout,
					R.style.dialog_untran).show();
		} catch (Exception e) {
		}
		super.onFailure(t, errorNo, strMsg);
	}

}
