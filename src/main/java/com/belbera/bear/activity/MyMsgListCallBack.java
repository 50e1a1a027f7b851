/*
 * Handles the HTTP reply for one page of messages. A successful body is parsed with Gson into a
 * ResultEntity, and the text of its content is parsed again as a list of letters. Page 1 replaces
 * the list, later pages are appended, and all letters are then marked read. The refreshing flag
 * stops the pull-to-refresh spinner on every outcome. On failure or any parse error, the page
 * index steps back. A Failure code from the server then leads to logout, an account dialog or a
 * toast.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.LetterBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MyMsgListCallBack extends AjaxCallBack {
	final MyMsgListActivity activity;

	/**
	 * True when the request came from pull-to-refresh. It decides whether the spinner is stopped
	 * and whether a failed page index is kept rather than rolled back.
	 */
	private final boolean refreshing;

	MyMsgListCallBack(MyMsgListActivity activity, boolean refreshing) {
		this.activity = activity;
		this.refreshing = refreshing;
	}

	@Override
	public void onSuccess(Object obj) {
		handleResponse((String) obj);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (refreshing) {
			activity.refreshLayout.setRefreshing(false);
		}
		failedPage();
		ToastUtil.showToast("加载数据失败!");
	}

	/**
	 * A page that did not come is asked for again by the next load: the page index steps back and
	 * the footer shows its load-more text.
	 */
	private void failedPage() {
		// A refresh is always page 1 and is never rolled back. For example, a failed load of page
		// 3 leaves pageIndex at 2, so the next scroll asks for page 3 again.
		if (!refreshing && activity.pageIndex > 1) {
			activity.pageIndex--;
		}
		// Clearing loadingMore lets MyMsgScrollListener start another load.
		activity.loadingMore = false;
		activity.footerText.setVisibility(View.VISIBLE);
		activity.footerLoadingLayout.setVisibility(View.GONE);
	}

	public void handleResponse(java.lang.String t) {
		super.onSuccess(t);
		try {
			Gson gson = new Gson();
			ResultEntity resultEntity = gson.fromJson(t, ResultEntity.class);
			String content = resultEntity.getContent().toString();
			List<LetterBean> tmp = gson.fromJson(content, new LetterListTypeToken().getType());
			
			// Page 1 replaces the list. The footer is added only when exactly ten letters arrive
			// and no footer is attached yet, which matches the ten-item threshold the scroll
			// listener uses.
			if (activity.pageIndex == 1) {
				activity.letters.clear();
				activity.letters.addAll(tmp);
				if (activity.letters.size() == 10 && activity.listView.getFooterViewsCount() == 0) {
					activity.listView.addFooterView(activity.footerView);
				}
			} else {
				activity.letters.addAll(tmp);
			}
			activity.adapter.notifyDataSetChanged();
			activity.markAllRead();
			// Fewer than pageSize items means the last page was reached, so the footer is hidden.
			// A full page brings back the load-more text and hides the spinner row.
			if (tmp.size() < activity.pageSize) {
				activity.footerView.setVisibility(View.INVISIBLE);
			} else {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerText.setVisibility(View.VISIBLE);
				activity.footerLoadingLayout.setVisibility(View.GONE);
			}
			if (refreshing) {
				activity.refreshLayout.setRefreshing(false);
			}
		} catch (Exception ex) {
			// Any exception ends up here, including a null content or a body that does not fit
			// ResultEntity. The body is then read as plain JSON for its code and msg.
			if (refreshing) {
				activity.refreshLayout.setRefreshing(false);
			}
			failedPage();
			try {
				JSONObject jsonObject = new JSONObject(t);
				String code = jsonObject.getString("code");
				if (code != null && code.equals("Failure")) {
					String msg = jsonObject.getString("msg");
					if (msg != null && msg.equals("不是当前设备")) {
						App.logoutOnOtherDevice(activity);
					} else if (msg != null && msg.equals("帐号被禁用")) {
						CustomDialog dialog = CustomDialog.getInstance(activity,
								R.layout.dialog_accounterror_layout,
								R.style.dialog_untran);
						dialog.show();
					} else {
						ToastUtil.showToast("网络请求失败!");
					}
				} else {
					ToastUtil.showToast("网络请求失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not JSON at all is treated as having no more data: the footer is
				// hidden and a toast says so.
				if (activity.letters == null)
					activity.letters = new ArrayList<LetterBean>();
				activity.footerView.setVisibility(View.INVISIBLE);
				ToastUtil.showToast("没有数据了!");

			}
			ex.printStackTrace();

		}

	}
}
