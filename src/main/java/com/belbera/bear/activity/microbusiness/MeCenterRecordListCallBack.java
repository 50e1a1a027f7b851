/*
 * Fills MeCenterActivity's privilege list from a reply. Gson reads the reply as a ResultEntity and
 * its content as a List<NewTaskBean> through MeCenterRecordListTypeToken. The list then replaces
 * privilegeItems and privilegeAdapter is refreshed. If any step throws, the raw reply is read as
 * JSON to choose an error reaction.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.R;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MeCenterRecordListCallBack extends AjaxCallBack<Object> {

	final MeCenterActivity activity;

	MeCenterRecordListCallBack(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {
		handleRecordListResponse((String) t);
	}

	public void handleRecordListResponse(String t) {
		super.onSuccess(t);
		Gson gson = new Gson();
		try {
			ResultEntity result = gson.fromJson(t, ResultEntity.class);
			String jsonStr = result.getContent().toString();
			// A missing or non-list content throws before the clear below, so the old items stay
			// in place.
			List<NewTaskBean> list = gson.fromJson(jsonStr, new MeCenterRecordListTypeToken(this).getType());
			if (activity.privilegeItems.size() > 0) {
				activity.privilegeItems.clear();
			}
			activity.privilegeItems.addAll(list);
			activity.privilegeAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				String code = jsonObject.getString("code");
				// A "Failure" code with msg "不是当前设备" (not the current device) logs the user out.
				// "帐号被禁用" (account disabled) shows the account-error dialog, and any other msg
				// shows a toast.
				if (code != null && code.equals("Failure")) {
					String msg = jsonObject.getString("msg");
					if (msg != null && msg.equals("不是当前设备")) {
						App.logoutOnOtherDevice(activity);
					} else if (msg != null && msg.equals("帐号被禁用")) {
						CustomDialog.getInstance(activity, R.layout.dialog_accounterror_layout, R.style.dialog_untran)
								.show();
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
		super.onFailure(t, errorNo, strMsg);
	}

}
