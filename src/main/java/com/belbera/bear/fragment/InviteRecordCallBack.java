/*
 * Handles the reply to one invite-record page request from InviteRecordFragment. It parses a JSON
 * envelope holding a list of InviteRecordBean, writes it into the fragment's records, adapter and
 * footer, and stops the swipe spinner when a swipe started the request. The fragment's page field
 * is shared with the scroll and refresh listeners, which change it before each request.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.bean.InviteRecordBean;
import com.belbera.bear.bean.ResultEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class InviteRecordCallBack extends AjaxCallBack {

	final InviteRecordFragment fragment;
	private final boolean refresh;

	InviteRecordCallBack(InviteRecordFragment inviterecordFragment, boolean b) {
		fragment = inviterecordFragment;
		// True only for requests started by a pull-to-refresh, and decides whether the spinner
		// must be stopped here.
		refresh = b;
	}

	@Override
	public void onSuccess(Object t) {
		parseResponse((String) t);
	}

	public void parseResponse(String t) {
		super.onSuccess(t);
		Gson gson = new Gson();
		try {
			ResultEntity result = gson.fromJson(t, ResultEntity.class);
			// The envelope's content is parsed a second time, as a list of InviteRecordBean,
			// through the type token.
			List<InviteRecordBean> subsets = gson.fromJson(
					result.getContent(),
					new InviteRecordListType(this).getType());
			if (fragment.page == 1) {
				fragment.records.clear();
				fragment.records.addAll(subsets);
			} else {
					fragment.records.addAll(subsets);
			}
			fragment.adapter.notifyDataSetChanged();
			if (refresh == true) {
				fragment.refreshLayout.setRefreshing(false);
			}
			// Fewer than 10 records in this page means there is no further page, so the footer is
			// hidden. Otherwise it shows its text instead of the spinner.
			if (subsets.size() < 10) {
				fragment.footerView.setVisibility(View.INVISIBLE);
			} else {
				fragment.footerView.setVisibility(View.VISIBLE);
				fragment.footerLoadingText.setVisibility(View.VISIBLE);
				fragment.footerLoadingLayout.setVisibility(View.GONE);
			}
			fragment.showContent();
		} catch (Exception e) {
			// Any parse error lands here, including a null content that makes addAll or size
			// throw. The list is kept non-null so showEmpty can read its size.
			if (fragment.records == null) {
				fragment.records = new ArrayList<InviteRecordBean>();
			}
			fragment.footerView.setVisibility(View.INVISIBLE);
			if (refresh == true) {
				fragment.refreshLayout.setRefreshing(false);
			}
			fragment.showEmpty();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (refresh == true) {
			fragment.refreshLayout.setRefreshing(false);
		} else if (fragment.page > 1) {
			fragment.page--;
		}
		fragment.footerLoadingText.setVisibility(View.VISIBLE);
		fragment.footerLoadingLayout.setVisibility(View.GONE);
	}

}
