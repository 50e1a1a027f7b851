/*
 * Shows a paged list of WeChat account tasks with pull-to-refresh and a loading footer. initViews
 * wires the back bar, the title from the "title" extra, the refresh, scroll and item-click
 * listeners, then requests the first page. loadTasks sends pageIndex and pageSize to ApiClient
 * with a WeiXinTaskListCallBack that carries the refresh flag. The package-visible fields
 * (taskList, adapter, refreshLayout, footer views, paging values and loading) are the state shared
 * with those listener and callback classes. TaskAdapter draws each row from taskList.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.WeXinTaskBean;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.view.CustomDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WeiXinTaskActivity extends BaseActivity implements CustomDialog.DialogListener {

	List<WeXinTaskBean> taskList;
	TaskAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private RelativeLayout topBackLayout;
	private TextView titleView;

	View footerView;
	LinearLayout footerLayout;
	TextView footerText;
	private int itemHeight;
	/**
	 * Starts at 1 with 10 items per page; both are sent with every request and this class never
	 * changes them.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * getView resets this to false whenever the last row of taskList is bound.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixintask_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The list is cleared only if it was created; any exception in this cleanup is
			// ignored.
			if (taskList != null) {
				taskList.clear();
			}
			listView.removeAllViews();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the pending icon loads tagged with this activity only when it is finishing.
		if (this.isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	private void initViews() {
		this.topBackLayout = (RelativeLayout) this
				.findViewById(R.id.topback_layout);
		topBackLayout.setOnClickListener(new WeiXinTaskCloseClickListener(this));

		this.titleView = (TextView) this.findViewById(R.id.topbar_title);
		try {
			titleView.setText(this.getIntent().getStringExtra("title"));
		} catch (Exception e) {
		}

		listView = (ListView) this.findViewById(R.id.weixinlistview);
		refreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		refreshLayout
				.setOnRefreshListener(new WeiXinTaskRefreshListener(this));

		// Fixed row height of 70dp in pixels, for example 210 px at density 3; getView applies it
		// to every row.
		this.itemHeight = DensityUtil.dpToPx(this, 70);
		footerView = View.inflate(this, R.layout.footrefreshview, null);
		footerLayout = (LinearLayout) footerView
				.findViewById(R.id.footloadinglayout);
		footerText = (TextView) footerView.findViewById(R.id.footloadtv);
		// The footer starts hidden and is added before setAdapter, which older ListView versions
		// require for footers.
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new WeiXinTaskScrollListener(this));
		// Must exist before the adapter is attached, because getCount reads its size.
		taskList = new ArrayList<WeXinTaskBean>();
		adapter = new TaskAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WeiXinTaskItemClickListener(this));
		// The first page is requested with refresh set to false.
		this.loadTasks(false);
	}

	final void loadTasks(boolean refresh) {
		ApiClient.getInstance().getWeChatTask(pageIndex, pageSize,
				new WeiXinTaskListCallBack(this, refresh));
	}

	@Override
	public void onConfirm() {
		this.loadTasks(false);
	}

	class TaskAdapter extends BaseAdapter {

		private TaskAdapter() {
		}

		@Override
		public int getCount() {
			return taskList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(WeiXinTaskActivity.this,
						R.layout.weixintask_item, null);
				holder = new TaskViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.wx_icon);
				holder.money = (TextView) convertView.findViewById(R.id.wx_money);
				holder.title = (TextView) convertView.findViewById(R.id.wx_title);
				holder.desc = (TextView) convertView.findViewById(R.id.wx_desc);
				holder.attentionDesc = (TextView) convertView
						.findViewById(R.id.wx_attentiondesc);
				convertView.setTag(holder);
			} else {
				holder = (TaskViewHolder) convertView.getTag();
			}

			// Binding the last row marks the current load as finished.
			if (position == (taskList.size() - 1)) {
				loading = false;
			}

			WeXinTaskBean bean = taskList.get(position);
			holder.title.setText("" + bean.getWeChatName());
			holder.desc.setText("" + bean.getIntroduce());
			holder.money.setText("+" + bean.getAttentionPrice() + "元");
			// An isAttention of 1 shows the followed label with the cor3 background. Otherwise the
			// row shows the sold-out label when no follows remain (0 or fewer) or the
			// call-to-follow label, both with the cor2 background.
			if (bean.getIsAttention() == 1) {
				holder.attentionDesc.setText("已关注");
				holder.money.setBackgroundResource(R.drawable.app_text_cor3);
			} else {
				if (bean.getSurplusAttentionNum() <= 0) {
					holder.attentionDesc.setText("已 抢 光");
				} else {
					holder.attentionDesc.setText("赶紧关注");
				}
				holder.money.setBackgroundResource(R.drawable.app_text_cor2);
			}

			// If the icon request throws, the icon gets a white background instead.
			try {
				Picasso.with(WeiXinTaskActivity.this).load(bean.getMainImg())
						.tag(WeiXinTaskActivity.this).into(holder.icon);
			} catch (Exception e) {
				holder.icon.setBackgroundResource(R.color.white);
			}

			// Every row, new or recycled, gets the fixed itemHeight.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

			return convertView;
		}

		/**
		 * Caches the row's views in the convertView tag so recycled rows skip findViewById.
		 */
		class TaskViewHolder {
			ImageView icon;

			TextView money;

			TextView title;

			TextView desc;

			TextView attentionDesc;
		}
	}

}
