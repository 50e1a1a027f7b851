/*
 * Handles one page of FastTaskFragment's app-task list. A parsed page replaces the list when
 * pageIndex is 1 and is appended otherwise. The adapter is then notified, and the footer is shown
 * only when the page was full. A reply that does not parse is read as a JSON error: 不是当前设备 logs
 * the user out, 帐号被禁用 opens the account-error dialog, and anything else shows a failure toast. A
 * transport failure opens the network-error dialog. On every path the loading dialog is dismissed,
 * and the swipe spinner is stopped when isRefresh is set.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallback extends AjaxCallBack {
	final FastTaskFragment fragment;
	private final boolean isRefresh;
	TaskListCallback(FastTaskFragment fastTaskFragment ,boolean swipeRefresh) {
		fragment = fastTaskFragment;
		isRefresh=swipeRefresh;
	}

	@Override
	public void onSuccess(Object arg0) {
		handleResponse((String) arg0);
	}

	public void handleResponse(String arg0) {
		super.onSuccess(arg0);
		Gson gson = new Gson();
		try {
			LoadingDialogUtil.dismiss();
		} catch (Exception e) {

		}
		try {
			// The list comes as an array in the envelope's content field, turned back into text and parsed
			// again. A failure anywhere in this block, such as an error body with no content, goes
			// to the catch below.
			String jsonStr = gson.fromJson(arg0, ResultEntity.class).getContent().toString();
			Type type = new AppTaskListTypeToken(this).getType();
			List<AppTaskListBean> taskList = gson.fromJson(jsonStr, type);
			fragment.listView.setVisibility(View.VISIBLE);
			// pageIndex 1 is a fresh load, so earlier rows are dropped; later pages append to what
			// is shown.
			if (fragment.pageIndex == 1) {
				fragment.tasks.clear();
				fragment.tasks.addAll(taskList);
			} else {
				fragment.tasks.addAll(taskList);
			}
			fragment.adapter.notifyDataSetChanged();

			if (isRefresh) {
				fragment.swipeRefreshLayout.setRefreshing(false);
			}

			// For example, with pageSize 10, a page of 7 rows hides the footer, while a page of 10
			// shows the footer text and hides its spinner.
			if (taskList.size() < fragment.pageSize) {
				fragment.footerView.setVisibility(View.GONE);
			} else {
				fragment.footerView.setVisibility(View.VISIBLE);
				fragment.footerText.setVisibility(View.VISIBLE);
				fragment.footerLoading.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// json解析失败，判断json代码，是否被顶下线，账户被禁用或其他错误
			if (isRefresh) {
				fragment.swipeRefreshLayout.setRefreshing(false);
			}
			try {
				LoadingDialogUtil.dismiss();
			} catch (Exception e1) {
			}
			try {
				JSONObject json = new JSONObject(arg0);
				String code = json.getString("code");
				if (code != null && code.equals("Failure")) {
					String msg = json.getString("msg");
					if (msg != null && msg.equals("不是当前设备")) {
						App.logoutOnOtherDevice(fragment.getActivity());
					}else if(msg != null && msg.equals("帐号被禁用")){
						CustomDialog accountErrorDialog = CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_accounterror_layout, R.style.dialog_untran);
						accountErrorDialog.show();
					}else{
						ToastUtil.showToast("网络请求失败!");
					}
				}else{
					ToastUtil.showToast("网络请求失败!");
				}
			} catch (JSONException e1) {
				// A body that is not JSON shows a toast only when no rows are listed yet.
				if (fragment.tasks.size() == 0) {
					ToastUtil.showToast("网络请求失败!");
				}
				e1.printStackTrace();
			}
			if (fragment.tasks == null) {
				fragment.tasks = new ArrayList<AppTaskListBean>();
			}
			// When rows are already listed, any parse failure also shows the 数据加载完毕 toast.
			if (fragment.tasks.size() > 0) {
				ToastUtil.showToast("数据加载完毕");
			}
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		try {
			if (isRefresh) {
				fragment.swipeRefreshLayout.setRefreshing(false);
			}
			try {
				LoadingDialogUtil.dismiss();
			} catch (Exception e) {
			}

			CustomDialog neterror_dialog = CustomDialog.getInstance(fragment.getActivity(), R.layout.dialog_neterror_layout, R.style.dialog_untran);
			// The fragment itself is the dialog's listener, so FastTaskFragment must be of the
			// type that setListener takes.
			neterror_dialog.setListener(fragment);
			neterror_dialog.show();
		} catch (Exception e) {
		}
		// super.onFailure is outside the try, so it still runs when showing the dialog throws.
		super.onFailure(t, errorNo, strMsg);

	}
}
