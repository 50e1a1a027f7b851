/*
 * Handles the ShiTuTaskActivity detail response. The body's msg field is mapped to a ShiTuBean and
 * passed to showStats. When that fails, the body is read again as an error reply, and its msg
 * chooses between forced logout, an account-error dialog and a network-failure toast.
 */
package com.belbera.bear.activity;

import com.belbera.bear.R;
import com.belbera.bear.bean.ShiTuBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ShiTuTaskDetailCallback extends AjaxCallBack {
	final ShiTuTaskActivity activity;

	ShiTuTaskDetailCallback(ShiTuTaskActivity shiTuTaskActivity) {
		activity = shiTuTaskActivity;
	}

	@Override
	public void onSuccess(Object t) {
		// The afinal callback delivers the body as an Object, which is cast to String here.
		handleTaskDetail((String) t);
	}

	public void handleTaskDetail(String jsonBody) {
		super.onSuccess(jsonBody);
		try {
			JSONObject js = new JSONObject(jsonBody);
			String msg = js.getString("msg");
			Gson gson = new Gson();
			ShiTuBean shiTuDetailContent = gson.fromJson(msg, ShiTuBean.class);
			activity.showStats(shiTuDetailContent);
		} catch (Exception e) {
			// Reached on any exception above, such as a missing msg, a msg Gson cannot map, or an
			// exception thrown inside showStats.
			try {
				JSONObject js = new JSONObject(jsonBody);
				String code = js.getString("code");
				// Example: {"code":"Failure","msg":"不是当前设备"} ends in App.logoutOnOtherDevice. Any
				// other code, or a Failure with an unrecognised msg, shows the generic toast.
				if (code != null && code.equals("Failure")) {
					String msg = js.getString("msg");
					if (msg != null && msg.equals("不是当前设备")) {
						App.logoutOnOtherDevice(activity);
					} else if (msg != null && msg.equals("帐号被禁用")) {
						CustomDialog.getInstance(
								activity, R.layout.dialog_accounterror_layout,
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
		ToastUtil.showToast("网络请求失败!");
		super.onFailure(t, errorNo, strMsg);
	}
}
