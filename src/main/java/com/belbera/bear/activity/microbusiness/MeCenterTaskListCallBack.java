/*
 * Loads the banner tasks for MeCenterActivity. Gson reads the reply as a ResultEntity and its
 * content as a List<NewTaskBean> through MeCenterTaskListTypeToken. The list replaces bannerTasks
 * and setupBanner builds the banner. If any step throws, the raw reply is read as JSON to pick an
 * error reaction.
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

class MeCenterTaskListCallBack extends AjaxCallBack<Object> {

	final MeCenterActivity activity;

	MeCenterTaskListCallBack(MeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object t) {

		handleTaskListResponse((String) t);
	}

	public void handleTaskListResponse(String t) {
		super.onSuccess(t);
		try {
			Gson gson = new Gson();
			ResultEntity result = gson.fromJson(t, ResultEntity.class);
			String jsonStr = result.getContent().toString();
			List<NewTaskBean> taskList = gson.fromJson(jsonStr, new MeCenterTaskListTypeToken(this).getType());
			// Replacing rather than appending keeps bannerTasks equal to the latest reply.
			// MeCenterAutoPageHandler and MeCenterTaskClickListener index into this list.
			if (activity.bannerTasks.size() > 0) {
				activity.bannerTasks.clear();
			}
			activity.bannerTasks.addAll(taskList);
			activity.setupBanner();
		} catch (Exception e) {
			try {
				JSONObject jsonObject = new JSONObject(t);
				String code = jsonObject.getString("code");
				// Reactions match the record list: "不是当前设备" logs the user out, "帐号被禁用" shows the
				// account-error dialog, and other failures show a toast.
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
