/*
 * Shows a paged list of experience tasks with pull-to-refresh and a footer row. Each onResume
 * resets to page 1, replaces the task list and adapter, and issues page requests through
 * ApiClient.getExperTask with an ExperienceTaskCallback. The page, pageSize, loading, tasks and
 * adapter fields are package-visible rather than private. TaskAdapter renders each task with its
 * image, name, detail and a price or status marker. Picasso image loads are tagged with the
 * activity so they can be cancelled when it finishes.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.Experiencetaskbean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExperienceTaskActivity extends BaseActivity {

	private TextView titleText;
	private RelativeLayout topBackLayout;
	private ListView listView;

	SwipeRefreshLayout refreshLayout;
	View footView;
	LinearLayout footLoadingLayout;
	TextView footLoadingText;

	ArrayList<Experiencetaskbean> tasks;
	TaskAdapter adapter;

	/**
	 * Cleared in getView once the last row is bound.
	 */
	boolean loading = false;
	/**
	 * Page number sent with each request; reset to 1 on every resume.
	 */
	int page = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experiencetask_layout);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any failure during teardown is ignored.
		try {
			if (tasks != null)
				tasks.clear();
			listView.removeAllViews();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when finishing, so a temporary pause keeps pending image loads alive; the tag
		// matches the one set in getView.
		if (isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	@Override
	protected void onResume() {
		// Two requests go out per resume, both for page 1: this one with reload true, and the one
		// inside loadData with reload false.
		page = 1;
		loadTasks(true);
		loadData();
		super.onResume();
	}

	private void initViews() {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);
		listView = (ListView) findViewById(R.id.experiencelist);
		refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.experienceswipeRefreshLayout);
		titleText.setText("体验任务");
		topBackLayout.setOnClickListener(new ExperienceTaskCloseListener(this));

		// 设置下拉刷新的按钮的颜色
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(new ExperienceRefreshListener(this));
		footView = View.inflate(this, R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footView.findViewById(R.id.footloadinglayout);
		footLoadingText = (TextView) footView.findViewById(R.id.footloadtv);
		// The footer starts invisible and is added before any adapter is set, which ListView
		// requires on older platforms.
		footView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footView);
		listView.setOnScrollListener(new ExperienceScrollListener(this));
	}

	private void loadData() {
		// A fresh list and adapter replace the previous ones on every resume, so rows from earlier
		// pages are dropped.
		tasks = new ArrayList<Experiencetaskbean>();
		loadTasks(false);

		adapter = new TaskAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExperienceItemClickListener(this));
	}

	/**
	 * reload is passed to the callback unchanged; page and pageSize are read at call time.
	 */
	final void loadTasks(final boolean reload) {
		ApiClient.getInstance().getExperTask(page, pageSize, new ExperienceTaskCallback(this, reload));
	}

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
			// Ids are positions, so they do not stay with a task across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ExperienceTaskActivity.this, R.layout.experiencetask_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.experiencetaskicon);
				holder.nameText = (TextView) convertView.findViewById(R.id.experiencetask_name);
				holder.descText = (TextView) convertView.findViewById(R.id.experiencetask_des);
				holder.moneyText = (TextView) convertView.findViewById(R.id.experiencetask_money);
				holder.stateIcon = (ImageView) convertView.findViewById(R.id.experiencetask_state);
				// Remembers the layout's default money colour, so a recycled row that was turned
				// red for status 2 can be restored.
				holder.moneyColor = holder.moneyText.getCurrentTextColor();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == tasks.size() - 1) {
				loading = false;
			}
			// Errors while binding a row are swallowed, leaving the row showing whatever it showed
			// before.
			try {
				Experiencetaskbean task = tasks.get(position);
				Picasso.with(ExperienceTaskActivity.this).load(task.getMainImg()).tag(ExperienceTaskActivity.this).into(holder.icon);
				holder.nameText.setText(task.getName() + "");
				holder.descText.setText(Html.fromHtml(task.getDetail()) + "");
				// Badge visibility and colour are reset first because convertView may come from a
				// row with another status.
				holder.stateIcon.setVisibility(View.VISIBLE);
				holder.moneyText.setTextColor(holder.moneyColor);
				// Status -1 shows the price without a badge, 0 shows the price with the
				// shenhezhong badge, 1 with the yiwancheng badge, and 2 hides the badge and shows
				// the red failure text. Any other value keeps the badge visible with its recycled
				// background and leaves the money text unchanged.
				if (task.getStatus() == -1) {
					holder.stateIcon.setVisibility(View.GONE);
					holder.moneyText.setText("+" + task.getPrice());
				} else if (task.getStatus() == 0) {
					holder.stateIcon.setBackgroundResource(R.drawable.shenhezhong);
					holder.moneyText.setText("+" + task.getPrice());
				} else if (task.getStatus() == 2) {
					holder.stateIcon.setVisibility(View.GONE);
					holder.moneyText.setText("未通过");
					holder.moneyText.setTextColor(getResources().getColor(R.color.red_deep));
				} else if (task.getStatus() == 1) {
					holder.stateIcon.setBackgroundResource(R.drawable.yiwancheng);
					holder.moneyText.setText("+" + task.getPrice());
				}
			} catch (Exception e) {
			}
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView nameText;
			TextView descText;
			TextView moneyText;
			ImageView stateIcon;
			int moneyColor;
		}

	}
}
