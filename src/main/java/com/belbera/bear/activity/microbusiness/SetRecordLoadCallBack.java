/*
 * Loads one page of settlement records into the record screen. The reply is parsed as a
 * ResultEntity whose content holds the record array. Page 1 replaces the list and later pages
 * append. The footer's loading text shows only when the page held 10 or more records. Refresh
 * requests stop the pull spinner on every outcome.
 */
package com.belbera.bear.activity.microbusiness;

import android.util.Log;
import android.view.View;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.OrBuyRecBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class SetRecordLoadCallBack extends AjaxCallBack {
	final SetRecordActivity activity;

	/**
	 * True when the load came from the pull-to-refresh listener, which starts the spinner that
	 * this callback must stop.
	 */
	private final boolean refresh;

	SetRecordLoadCallBack(SetRecordActivity activity, boolean refresh) {
		super();
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object t) {
		String recordStr = (String) t;
		parseRecordsResponse(recordStr);
	}

	public void parseRecordsResponse(String recordStr) {
		super.onSuccess(recordStr);
		Log.e("qwe", "获取结算记录数据：" + recordStr);
		try {
			Gson gson = new Gson();
			ResultEntity resultEntity = gson.fromJson(recordStr,
					ResultEntity.class);
			List<OrBuyRecBean> fetchBeans = gson.fromJson(resultEntity
					.getContent(), new RecordListType(this)
					.getType());
			// pageIndex 1 comes from a refresh reset, so the old rows are cleared first. Any
			// higher index appends after the rows already shown.
			if (activity.pageIndex == 1) {
				activity.records.clear();
				activity.records.addAll(fetchBeans);
			} else {
				activity.records.addAll(fetchBeans);
			}

			activity.adapter.notifyDataSetChanged();
			if (refresh)
				activity.refreshLayout.setRefreshing(false);
			// With fewer than 10 records in this page the footer is hidden. Otherwise it shows the
			// loading text, not the progress layout.
			if (fetchBeans.size() < 10) {
				activity.footerView.setVisibility(View.INVISIBLE);
			} else {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerLoadingText
						.setVisibility(View.VISIBLE);
				activity.footerLoadingLayout
						.setVisibility(View.GONE);
			}

			activity.showList();
		} catch (Exception e) {
			// On a parse failure the refresh spinner stops, records is kept non-null, the footer
			// is hidden and the empty view is shown.
			if (refresh)
				activity.refreshLayout.setRefreshing(false);
			if (activity.records == null)
				activity.records = new ArrayList<OrBuyRecBean>();
			activity.footerView.setVisibility(View.INVISIBLE);
			activity.showEmpty();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// A failed refresh stops the spinner. A failed next page rolls pageIndex back so the
		// scroll listener's next increment asks for the same page again: a failed load of page 3
		// leaves pageIndex at 2.
		if (refresh)
			activity.refreshLayout.setRefreshing(false);
		else if (activity.pageIndex > 1)
			activity.pageIndex--;
		// The footer goes back to its loading text instead of the progress layout.
		activity.footerLoadingText.setVisibility(View.VISIBLE);
		activity.footerLoadingLayout.setVisibility(View.GONE);
	}
}
