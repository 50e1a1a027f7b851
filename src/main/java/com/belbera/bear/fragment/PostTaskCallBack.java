/*
 * Turns the server's reply to a post-list request into rows for PostListFragment2, writing
 * straight into its posts list, adapter, refresh layout and footer views. It follows the same
 * steps as AppTaskCallBack: a double Gson parse, then replace or append by page, then a fallback
 * on code and msg when parsing throws. A network failure steps the page counter back instead of
 * opening a dialog.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PostTaskCallBack extends AjaxCallBack {
	final PostListFragment2 owner;
	private final boolean refreshing;

	PostTaskCallBack(final PostListFragment2 owner, final boolean refreshing) {
		super();
		this.owner = owner;
		this.refreshing = refreshing;
	}

	@Override
	public void onSuccess(Object t) {
		this.handleResponse((String) t);
	}

	public void handleResponse(String t) {
		super.onSuccess(t);
		Gson gson = new Gson();
		try {
			LoadingDialogUtil.dismiss();

		} catch (Exception e) {
		}
		try {
			ResultEntity resultEntity = gson.fromJson(t, ResultEntity.class);
			// content is a JSON string holding the list. A null or malformed value sends control
			// to the catch block.
			List<PostTaskBean> list = gson.fromJson(resultEntity.getContent(),
					new PostTaskListType(this).getType());
			owner.listView.setVisibility(View.VISIBLE);
			if (owner.page == 1) {
				owner.posts.clear();
				owner.posts.addAll(list);
			} else {
				owner.posts.addAll(list);
			}
			owner.adapter.notifyDataSetChanged();
			if (refreshing)
				owner.refreshLayout.setRefreshing(false);

			// Fewer rows than pageSize means there is no further page: with pageSize 20, a reply
			// of 12 rows hides the footer.
			if (list.size() < owner.pageSize) {
				owner.footerView.setVisibility(View.GONE);
			} else {
				owner.footerView.setVisibility(View.VISIBLE);
				owner.footLoadingText.setVisibility(View.VISIBLE);
				owner.footLoadingLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			if (refreshing)
				owner.refreshLayout.setRefreshing(false);
			try {
				LoadingDialogUtil.dismiss();

			} catch (Exception ex) {
			}
			try {
				JSONObject jsonObject = new JSONObject(t);
				String code = jsonObject.getString("code");
				if (code != null && code.equals("Failure")) {

					String msg = jsonObject.getString("msg");
					// "不是当前设备" logs out via App, "帐号被禁用" opens the account-error dialog, and any
					// other Failure msg gives the generic toast.
					if (msg != null && msg.equals("不是当前设备")) {

						App.logoutOnOtherDevice(owner.getActivity());
						
					} else if (msg != null && msg.equals("帐号被禁用")) {
						CustomDialog dialog = CustomDialog.getInstance(owner.getActivity(),
								R.layout.dialog_accounterror_layout,
								R.style.dialog_untran);
						dialog.show();
					} else {
						ToastUtil.showToast("网络请求失败!");
					}

				} else {
					ToastUtil.showToast("网络请求失败!");
				}

			} catch (JSONException e1) {

				// The toast appears only when nothing is on screen, so a bad later page leaves
				// existing rows as they are.
				if (owner.posts.size() == 0) {
					ToastUtil.showToast("网络请求失败!");
				}
				e1.printStackTrace();
			}
			// On this path the footer is always hidden, and with rows present the failure is
			// reported as 没有数据了.
			owner.footerView.setVisibility(View.GONE);
			if(owner.posts.size()>0)
			ToastUtil.showToast("没有数据了");
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {

		try {
			LoadingDialogUtil.dismiss();

		} catch (Exception e) {
		}
		// A failed pull-to-refresh only stops the spinner. A failed load-more steps page back, for
		// example from 3 to 2, so the counter matches the rows actually shown. Page 1 is never
		// decremented.
		if (refreshing)
			owner.refreshLayout.setRefreshing(false);
		else if (owner.page > 1)
			owner.page--;
		// Puts the footer back to its text state with the loading layout hidden.
		owner.footLoadingText.setVisibility(View.VISIBLE);
		owner.footLoadingLayout.setVisibility(View.GONE);
		super.onFailure(t, errorNo, strMsg);
	}

}
