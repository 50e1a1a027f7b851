/*
 * Fills the task list from a paged server reply and keeps the list footer and the pull-to-refresh
 * spinner in step with it. The reply is read as a ResultEntity whose content is a JSON array of
 * WeXinTaskBean. Page 1 replaces taskList and later pages append to it. Any exception on that path
 * goes to a handler that deals with session errors and then shows the no-more-data state. The
 * refresh flag, set when a pull-to-refresh started the load, decides whether the spinner is
 * stopped.
 */
package com.belbera.bear.activity;

import android.util.Log;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.WeXinTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WeiXinTaskListCallBack extends AjaxCallBack {

	private final WeiXinTaskActivity activity;

	private final boolean refresh;

	WeiXinTaskListCallBack(WeiXinTaskActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object JSON) {
		handleListResult((String) JSON);
	}

	public void handleListResult(String JSON) {
		Log.i("drag", JSON);
		super.onSuccess(JSON);
		Gson gson = new Gson();
		try {
			ResultEntity result = gson.fromJson(JSON, ResultEntity.class);
			List<WeXinTaskBean> temp = gson.fromJson(result.getContent(),
					new WeiXinTaskListTypeToken(this).getType());
			// The refresh and scroll listeners set pageIndex before the load starts; 1 means a
			// fresh first page.
			if (activity.pageIndex == 1) {
				activity.taskList.clear();
				activity.taskList.addAll(temp);
			} else {
				activity.taskList.addAll(temp);
			}
			activity.adapter.notifyDataSetChanged();
			if (refresh)
				activity.refreshLayout.setRefreshing(false);
			// Compares the whole list's size with pageSize, not this page's size. Example: with
			// pageSize 10, two pages of 10 give 20 and the footer stays; a first page of 4 hides
			// it.
			if (activity.taskList.size() < activity.pageSize) {
				activity.footerView.setVisibility(View.GONE);
			} else {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerText.setVisibility(View.VISIBLE);
				activity.footerLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			try {
				JSONObject json = new JSONObject(JSON);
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
			// A null taskList is replaced with an empty list before the adapter is notified.
			if (null == activity.taskList)
				activity.taskList = new ArrayList<WeXinTaskBean>();
			activity.adapter.notifyDataSetChanged();
			if (refresh)
				activity.refreshLayout.setRefreshing(false);
			// INVISIBLE, unlike the GONE used on success, keeps the footer's space in the list.
			activity.footerView.setVisibility(View.INVISIBLE);
			ToastUtil.showToast("没有数据了~~~");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		// Stops the spinner only for pull-to-refresh loads; dialog exceptions are swallowed so the
		// base class handler still runs.
		if (refresh)
			activity.refreshLayout.setRefreshing(false);
		try {
			CustomDialog
					.getInstance(activity, R.layout.dialog_neterror_layout,
							R.style.dialog_untran).show();
		} catch (Exception e) {
		}
		super.onFailure(t, errorNo, strMsg);
	}

}
