/*
 * Shows a paged list of invite records (a header row plus one row per InviteRecordBean) with
 * pull-to-refresh and a loading footer, or an empty-state panel when there are none. initViews
 * wires the views, sends the first page request and installs the scroll listener. loadRecords
 * sends the current page and page size to ApiClient, and InviteRecordCallBack fills records, then
 * calls showContent or showEmpty. The package-private fields page, loading, records, adapter and
 * the footer views are shared with the callback and listener classes, which read and change them
 * directly.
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
import com.belbera.bear.bean.InviteRecordBean;
import com.belbera.bear.api.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InviteRecordFragment extends Fragment {

	View footerView;
	TextView footerLoadingText;

	LinearLayout footerLoadingLayout;
	private ListView listView;
	List<InviteRecordBean> records;
	SwipeRefreshLayout refreshLayout;
	InviteRecordAdapter adapter;

	/**
	 * One-based page counter: the refresh listener resets it to 1, the scroll listener raises it
	 * before each further request, and a failed callback steps it back.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Set true by the scroll listener when it starts a next-page request. It is cleared in getView
	 * once the last row is bound, so no second request starts until the list has redrawn to its
	 * end.
	 */
	boolean loading = false;
	private LinearLayout emptyLayout;
	private View recordLine;
	private Button emptyButton;
	private TextView emptyDesc;
	private String pageName = "InviteRecordFragment";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.taskrecord_fragment, null);
		initViews(v);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	};
	private void initViews(View v) {
		refreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.pullrefreshlayout);
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(new InviteRecordRefreshListener(
				this));
		recordLine = v.findViewById(R.id.recordline);
		emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
		emptyButton = (Button) v.findViewById(R.id.empty_button);
		emptyDesc = (TextView) v.findViewById(R.id.empty_desc);
		listView = (ListView) v.findViewById(R.id.recordlistview);
		footerView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footerLoadingLayout = (LinearLayout) footerView
				.findViewById(R.id.footloadinglayout);
		footerLoadingText = (TextView) footerView.findViewById(R.id.footloadtv);
		// The footer starts hidden and is only shown by the callback once a page of at least 10
		// arrives.
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		records = new ArrayList<InviteRecordBean>();
		adapter = new InviteRecordAdapter();
		listView.setAdapter(adapter);
		// The first load passes false because no swipe spinner is running yet.
		loadRecords(false);
		listView.setOnScrollListener(new InviteRecordScrollListener(this));
	}

	void loadRecords(boolean b) {
		// Page and size go out as decimal strings, e.g. page 2 and size 10 become "2" and "10".
		ApiClient.getInstance().subsetByUser(page + "", pageSize + "",
				new InviteRecordCallBack(this, b));
	}


	/**
	 * Switches to the list only when at least one record exists; with zero records it leaves the
	 * panels as they are.
	 */
	final void showContent() {
		if (records.size() > 0) {
			recordLine.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			emptyDesc.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only when records is empty: it hides the list and shows the empty panel, whose button
	 * opens ShiTuTaskActivity.
	 */
	final void showEmpty() {
		if (records.size() == 0) {
			recordLine.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyDesc.setVisibility(View.VISIBLE);
			emptyDesc.setText("您还没有徒弟哦~");
			emptyButton.setText("马上收徒");
			emptyButton.setOnClickListener(new EmptyButtonClickListener(this));

		}
	}

	/**
	 * Adapter over records with an extra row at position 0, so list position p shows records.get(p
	 * - 1); with 3 records getCount is 4 and position 3 shows the third record.
	 */
	class InviteRecordAdapter extends BaseAdapter {

		private InviteRecordAdapter() {
		}

		// The first row is the header row.
		@Override
		public int getCount() {
			return records.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not a record, so callers needing the bean must read
			// records at position - 1.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.inviterecord_item, null);
				holder = new ViewHolder();
				holder.idView = (TextView) convertView
						.findViewById(R.id.inviterecord_desc1);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.inviterecord_desc2);
				holder.oneRewardView = (TextView) convertView
						.findViewById(R.id.inviterecord_desc3);
				holder.twoRewardView = (TextView) convertView
						.findViewById(R.id.inviterecord_desc4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Because of the header, position records.size() is the last data row, so reaching it
			// means the whole loaded list has been bound and a new load may start.
			if (position == records.size()) {
				loading = false;
			}
			if (position == 0) {
				holder.idView.setText("徒弟ID");
				// The date colour is set in both branches because recycled views can move between
				// the header and data rows.
				holder.dateView.setTextColor(Color.parseColor("#FF616161"));
				holder.dateView.setText("注册时间");
				holder.oneRewardView.setText("徒弟奖励");
				holder.twoRewardView.setText("徒孙奖励");
			} else {
				InviteRecordBean item = records.get(position - 1);
				holder.dateView.setTextColor(Color.parseColor("#FFaeaeae"));
				holder.idView.setText(item.getBeUserID() + "");
				holder.dateView.setText(item.getCreated());
				holder.oneRewardView.setText(item.getOneReward() + "");
				holder.twoRewardView.setText(item.getTwoReward() + "");
			}
			return convertView;
		}

		class ViewHolder {
			TextView idView;
			TextView dateView;
			TextView oneRewardView;
			TextView twoRewardView;
		}
	}
}
