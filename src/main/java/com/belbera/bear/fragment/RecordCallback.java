/*
 * Handles task-record page responses for TaskRecordFragment. It decodes records into the shared
 * list and updates the footer and the empty state. On a network failure it restores the paging
 * state; refresh says whether the pull-to-refresh spinner must be stopped.
 */
package com.belbera.bear.fragment;

import android.util.Log;
import android.view.View;

import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.TaskRecordBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

class RecordCallback extends AjaxCallBack{
		final TaskRecordFragment fragment;
		private final boolean refresh;
		RecordCallback(TaskRecordFragment fragment,boolean fromReload){
			this.fragment = fragment;
			this.refresh = fromReload;
		}
		
		@Override
		public void onSuccess(Object t) {
			handleRecordsResponse((String) t);
		}

		public void handleRecordsResponse(String text) {
			Log.i("drag",text);
			super.onSuccess(text);
			try {
				Gson gson = new Gson();
				ResultEntity resultEntity = gson.fromJson(text, ResultEntity.class);
				// The envelope's content is turned back into a JSON string and decoded again as a
				// list of records through TaskRecordListType.
				List<TaskRecordBean> tasklist = gson.fromJson(resultEntity.getContent().toString(), new TaskRecordListType(this).getType());
				
				// Page 1 replaces the list, so a refresh drops earlier pages; later pages are
				// appended.
				if (fragment.page==1) {
					fragment.records.clear();
					fragment.records.addAll(tasklist);
				}else {
					fragment.records.addAll(tasklist);
				}
				fragment.adapter.notifyDataSetChanged();
				if (refresh) {
					fragment.refreshLayout.setRefreshing(false);
				}
				// With fewer than 10 records in total the footer stays hidden. Otherwise it shows
				// the idle text instead of the spinner.
				if (fragment.records.size()<10) {
					fragment.footerView.setVisibility(View.INVISIBLE);
				}else {
					fragment.footerView.setVisibility(View.VISIBLE);
					fragment.footLoadingText.setVisibility(View.VISIBLE);
					fragment.footLoadingLayout.setVisibility(View.GONE);
				}
				fragment.showList();
			} catch (Exception e) {
				// Any decode or update error leaves records non-null and calls showEmptyState,
				// which changes the screen only when the list is empty.
				if (fragment.records ==null) {
					fragment.records = new ArrayList<TaskRecordBean>();
				}
				if (refresh) {
					fragment.refreshLayout.setRefreshing(false);
				}
				fragment.footerView.setVisibility(View.INVISIBLE);
				fragment.showEmptyState();
				e.printStackTrace();
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			if (refresh) {
				fragment.refreshLayout.setRefreshing(false);
			} else if (fragment.page > 1) {
				// A failed load-more rolls page back, so the next scroll retries the same page:
				// page 3 failing returns it to 2.
				fragment.page--;
			}
			fragment.footLoadingText.setVisibility(View.VISIBLE);
			fragment.footLoadingLayout.setVisibility(View.GONE);
		}
	}
