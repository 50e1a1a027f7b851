/*
 * Lists activity-center entries in a pull-to-refresh ListView. onCreate sets up the top bar and
 * refresh layout, then loadData builds a fresh list and adapter and asks ApiClient for recommended
 * tasks, with ActCenterListCallback receiving the reply. The refresh, scroll and item-click
 * listeners each take this activity, and TaskAdapter renders straight from the shared tasks field,
 * so code that fills that list must notify the adapter. The page counter and loading flag are
 * package-visible so helper classes in this package can reach them.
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
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.ScaleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActCenterActivity extends BaseActivity implements
		CustomDialog.DialogListener {

	private RelativeLayout topBackLayout;
	private TextView titleText;
	
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	
	List<NewTaskBean> tasks; // 任务列表
	TaskAdapter adapter; // 任务列表adapter
	
	View footView;
	LinearLayout footLoadingLayout;
	TextView footLoadingText;

	/**
	 * Sent as a string with every request; this class starts it at 1 and does not change it.
	 */
	int page = 1;
	int pageSize = 10;

	/**
	 * Cleared when the last row is rendered, marking that the current page has been shown.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_center_layout);
		
		initTopBar("活动中心");
		
		initRefresh();
		
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the task data and adapter on teardown; any exception raised while doing so is
		// swallowed so destruction carries on.
		try {
			if (tasks != null) {
				tasks.clear();
			}
			adapter = null;
			listView.removeAllViews();
		} catch (Exception e) {

		}

	}

	private void initTopBar(String title) {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(title);
		topBackLayout
				.setOnClickListener(new ActCenterCloseListener(this));
	}
	
	private void initRefresh() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.actrefreshlayout);
		refreshLayout.setOnRefreshListener(new ActCenterRefreshListener(this));
		// 设置刷新布局的样式
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		// listView视图
		listView = (ListView)findViewById(R.id.actlistview);
		// 加载footView
		footView = View.inflate(this, R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footView
				.findViewById(R.id.footloadinglayout);
		footLoadingText = (TextView) footView.findViewById(R.id.footloadtv);

		// The footer starts hidden; this method inflates it but does not attach it to the list.
		footView.setVisibility(View.GONE); // 隐藏页脚

		listView.setOnScrollListener(new ActCenterScrollListener(this));
	}

	private void loadData() {
		initList();
	}

	/**
	 * 初始化列表中的数据
	 * 
	 * 
	 */
	private void initList() {
		// Each call replaces both list and adapter, so a reload from onConfirm shows an empty list
		// until the request returns.
		tasks = new ArrayList<NewTaskBean>();
		adapter = new TaskAdapter();
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActCenterItemClickListener(this));
		
		requestTasks(false);
	}
	
	/**
	 * 请求新任务数据（公共）
	 */
	void requestTasks(boolean showLoading) {
		// Sends the fixed arguments "22" and "10" with the current page; showLoading is passed on
		// to the callback.
		ApiClient.getInstance().getRecommendTask(
				"22",
				page + "", "10",
				new ActCenterListCallback(this, showLoading));
	}

	@Override
	public void onConfirm() {
		loadData();
	}
	
	/**
	 * 自定义适配器
	 * 
	 * 
	 */
	class TaskAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(ActCenterActivity.this, R.layout.act_center_item, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.act_title);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.act_time);
				viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.act_state);
				viewHolder.contentImage = (ScaleImageView) convertView.findViewById(R.id.act_scale_images);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.act_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// set value
			try {
				// Names pack fields joined by '&': part 0 is the title and part 2 the time, e.g.
				// "Sale&x&3.1-3.5" shows "Sale" and "活动时间：3.1-3.5". A name with fewer than three
				// parts throws inside the try, so the time line keeps whatever the recycled row
				// showed.
				String titleArray[] = tasks.get(position).getName().split("&");
				viewHolder.titleView.setText(titleArray[0]);
				viewHolder.timeView.setText("活动时间："+ titleArray[2]);
			} catch (Exception ex) {

			}
			if ((position + 1) == tasks.size()) {
				loading = false;

			}
			// Tagged with the activity so onPause can cancel outstanding loads when the screen
			// finishes.
			Picasso.with(ActCenterActivity.this).load(tasks.get(position).getImage()).tag(ActCenterActivity.this).into(viewHolder.contentImage);
			
			viewHolder.contentView.setText(tasks.get(position).getRecObject());

			// A recommended value of 0 shows the acting badge; any other number shows the acted
			// badge.
			if(Integer.parseInt(tasks.get(position).getRecommended()) == 0) {
				viewHolder.stateImage.setImageResource(R.drawable.acting);
			} else {
				viewHolder.stateImage.setImageResource(R.drawable.acted);
			}

			// Rows span the list width and wrap their content height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));

			return convertView;
		}

		private class ViewHolder {
			TextView titleView, timeView, contentView;
			ImageView stateImage;
			ScaleImageView contentImage;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels only when the activity is really finishing, not on a temporary pause.
		if (this.isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}
}
