/*
 * Shows the user's task records in a pull-to-refresh list with a header row and a load-more
 * footer, or an empty-state panel when there are none. initViews binds the views, sends the first
 * request, then creates records and the adapter. RecordCallback fills records and calls showList
 * or showEmptyState. TaskRecordRefreshListener and TaskRecordScrollListener change page and call
 * loadRecords, sharing page, loading and the footer views through package-level fields.
 */
package com.belbera.bear.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.TaskRecordBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaskRecordFragment extends Fragment{

	private ListView listView;
	 SwipeRefreshLayout refreshLayout;
	 List<TaskRecordBean> records;
	 TaskRecordAdapter adapter;
	 View footerView;
	 LinearLayout footLoadingLayout;
	 TextView footLoadingText;
	 private View recordLine;
	 private LinearLayout emptyLayout;
	 private Button emptyButton;
	 private TextView emptyDesc;
	 
	 /**
	  * One-based page number. RecordCallback replaces records only on page 1 and decrements page
	  * when a later page fails to load.
	  */
	 int page = 1;
	 private int pageSize = 10;
	 boolean loading = false;
	 
	private String pageName = "TaskRecordFragment";
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.taskrecord_fragment, null);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
	private void initViews(View rootView){
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullrefreshlayout);
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(new TaskRecordRefreshListener(this));
		recordLine = rootView.findViewById(R.id.recordline);
		
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		emptyButton = (Button) rootView.findViewById(R.id.empty_button);
		emptyDesc = (TextView) rootView.findViewById(R.id.empty_desc);
		listView = (ListView) rootView.findViewById(R.id.recordlistview);
		footerView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footerView.findViewById(R.id.footloadinglayout);
		footLoadingText = (TextView) footerView.findViewById(R.id.footloadtv);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		// The first request goes out before records and adapter are assigned a few lines below;
		// RecordCallback reads both when it handles the response.
		loadRecords(false);
		records = new ArrayList<TaskRecordBean>();
		adapter = new TaskRecordAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new TaskRecordScrollListener(this));
	}
	void loadRecords(boolean fromReload){
		ApiClient.getInstance().userTask(page+"",pageSize+"", new RecordCallback(this,fromReload));
	}
	
	final void showList(){
		// Does nothing for an empty list; showEmptyState covers that case.
		if (records.size()>0) {
			recordLine.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			emptyDesc.setVisibility(View.GONE);
		}
	}
	final void showEmptyState(){
		if (records.size()==0) {
			recordLine.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyDesc.setVisibility(View.VISIBLE);
			emptyDesc.setText("您还没有做任务哦~");
			emptyButton.setText("去做任务");
			// The button then finishes the activity and moves the home pager to page index 1.
			emptyButton.setOnClickListener(new EmptyButtonClickListener2(this));
		}
	}

	class TaskRecordAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One extra row for the header at position 0, so 10 records give 11 rows.
			return records.size()+1;
		}

		@Override
		public Object getItem(int position) {
			// Position 0 is the header and has no item; position n maps to records index n-1.
			return position==0 ? null : records.get(position-1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView==null) {
				convertView = View.inflate(getActivity(), R.layout.taskrecord_item, null);
				holder = new ViewHolder();
				holder.typeText = (TextView) convertView.findViewById(R.id.record_desc1);
				holder.timeText = (TextView) convertView.findViewById(R.id.record_desc2);
				holder.moneyText = (TextView) convertView.findViewById(R.id.record_desc3);
				holder.failLines = convertView.findViewById(R.id.fail_lines);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Because of the header offset, position records.size() is the last record row.
			// Binding it clears loading so another page may be requested.
			if (position==records.size()) {
				loading = false;
			}
			// failLines is hidden on every bind, for new and recycled rows alike.
			holder.failLines.setVisibility(View.GONE);
			if (position==0) {
				holder.typeText.setText("任务类型");
				// Header and record rows share one layout, so the time color is set on every bind;
				// otherwise a recycled row would keep the other row's style.
				holder.timeText.setTextColor(Color.parseColor("#FF616161"));
				holder.timeText.setText("完成时间");
				holder.moneyText.setText("收入");
			}else {
				TaskRecordBean recordBean = records.get(position-1);
				holder.timeText.setTextColor(Color.parseColor("#FFaeaeae"));
				holder.typeText.setText(recordBean.getTypeString());
				holder.timeText.setText(recordBean.getDoneTime());
				holder.moneyText.setText(recordBean.getTaskMoney()+"");
			}
			return convertView;
		}
		class ViewHolder{
			TextView typeText;
			TextView timeText;
			TextView moneyText;
			View failLines;
		}
	}
}
