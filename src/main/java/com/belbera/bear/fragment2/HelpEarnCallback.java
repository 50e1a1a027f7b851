/*
 * Handles the reply for one page of the help question list by parsing it into HelpEarnBean items
 * and writing them straight into HelpEarnFragment's list, adapter and footer views. Page 1
 * replaces the list and any other page appends to it, and the refresh flag decides whether the
 * pull-to-refresh spinner is stopped.
 */
package com.belbera.bear.fragment2;

import android.view.View;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.HelpEarnBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 请求问题列表的回调
 */
class HelpEarnCallback extends AjaxCallBack {
	final HelpEarnFragment fragment;
	private final boolean refresh;

	HelpEarnCallback(HelpEarnFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object t) {
		parseHelpEarns((String) t);
	}

	/**
	 * 解析内容
	 */
	public void parseHelpEarns(String result) {
		super.onSuccess(result);
		Gson gson = new Gson();
		try {
			ResultEntity resultEntity = gson.fromJson(result, ResultEntity.class);
			// The content field is itself JSON text and is parsed a second time into the item
			// list.
			List<HelpEarnBean> items = gson.fromJson(resultEntity.getContent(), new HelpEarnListToken(this).getType());
			if (fragment.page == 1) {
				fragment.helpItems.clear();
				fragment.helpItems.addAll(items);
			} else {
				fragment.helpItems.addAll(items);
			}
			fragment.adapter.notifyDataSetChanged();

			if (refresh) {
				fragment.swipeRefresh.setRefreshing(false);
			}

			// A short page, for example 7 items with pageSize 10, means no further pages, so the
			// footer is hidden; a full page shows the footer text and hides its loading indicator.
			if (items.size() < fragment.pageSize) {
				// 加载完成,不再滚动
				fragment.footView.setVisibility(View.GONE);
			} else {
				fragment.footView.setVisibility(View.VISIBLE);
				fragment.footText.setVisibility(View.VISIBLE);
				fragment.footLoading.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// Any parse failure or null list lands here; the footer is hidden, and the toast
			// appears only when items were already loaded.
			if (refresh) {
				fragment.swipeRefresh.setRefreshing(false);
			}
			fragment.footView.setVisibility(View.GONE);
			if (fragment.helpItems.size() > 0) {
				ToastUtil.showToast("没有数据了");
			}
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (refresh) {
			fragment.swipeRefresh.setRefreshing(false);
		}
		ToastUtil.showToast("网络请求失败！");
	}
}
