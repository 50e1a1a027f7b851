/*
 * Shows one app task: icon, size, reward, download count, screenshots, collapsible notes and
 * introduction, and a list of task steps. onCreate only binds views and reads the app name, id and
 * type from the intent; every onResume shows a loading dialog, refreshes the installed-package
 * list and requests the app through ApiClient. Callbacks and click listeners live in helper
 * classes that take this activity. bindData reads taskBean throughout, so taskBean must be set
 * before it runs. The download button switches between downloading and claiming a reward based on
 * a stored per-app flag.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.TaskProBean;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.MyListView;
import com.belbera.bear.view.ScaleImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class AppItemActivity extends BaseActivity implements CustomDialog.DialogListener {

	private RelativeLayout topBackLayout;
	private TextView titleText;

	private ImageView iconImage;
	private TextView nameText, sizeText, moneyText, descText;
	private MyListView progressList;
	private TextView downloadButton;

	private ScaleImageView imageView1;
	private ScaleImageView imageView2;

	private String appName = "";
	String appId = "";

	private ImageView typeImage;// 类型
	private TextView downloadCountText;// 下载数

	private RelativeLayout detailLayout;

	TextView notesText;
	TextView contentText;
	ImageView notesArrow;
	ImageView contentArrow;

	AppTaskListBean taskBean;
	List<TaskProBean> taskPros;
	/**
	 * Task type sent as a string with every status, receive and complete request.
	 */
	int taskType = 4;

	private TaskListAdapter taskAdapter;
	/**
	 * Row height in pixels, converted from 56dp in bindData before the adapter is created.
	 */
	private int itemHeight;

	/**
	 * While false the adapter ignores step states and highlights only the first row.
	 */
	boolean taskStarted = false;// 任务是否已开始

	/**
	 * bindData checks step currentIndex when this is 3 and then resets it to 0.
	 */
	int claimStep = 0;// 点击领取按钮的步骤 ３是点击立即体验项的步骤
	/**
	 * Must hold a valid step index whenever claimStep is 3, because bindData then reads
	 * taskPros.get(currentIndex).
	 */
	int currentIndex = -1;// 当前执行的任务

	/**
	 * Cached installed package names, refreshed in onRestart and in every loadAppInfo, and fetched
	 * lazily by isInstalled.
	 */
	List<String> installedApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appitem_layout);

		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		installedApps = AppUtil.getInstalledPackages(AppItemActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means coming back to this screen always refetches the app and
		// its step states.
		loadAppInfo();
	}

	private void initViews() {
		detailLayout = (RelativeLayout) findViewById(R.id.app_detail_layout);
		detailLayout.setVisibility(View.INVISIBLE);
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);

		iconImage = (ImageView) findViewById(R.id.apptask_icon);
		nameText = (TextView) findViewById(R.id.app_name1);
		sizeText = (TextView) findViewById(R.id.app_size);
		moneyText = (TextView) findViewById(R.id.app_money);
		descText = (TextView) findViewById(R.id.apptask_desc);

		progressList = (MyListView) findViewById(R.id.progress_listview);

		downloadButton = (TextView) findViewById(R.id.apptask_download);

		imageView1 = (ScaleImageView) findViewById(R.id.app_scale_image);
		imageView2 = (ScaleImageView) findViewById(R.id.app_scale_image1);

		notesText = (TextView) findViewById(R.id.notes_content);
		contentText = (TextView) findViewById(R.id.app_content);

		notesArrow = (ImageView) findViewById(R.id.notes_img);
		contentArrow = (ImageView) findViewById(R.id.app_img);

		downloadCountText = (TextView) findViewById(R.id.DownNums);

		appName = this.getIntent().getStringExtra("appname");
		appId = this.getIntent().getStringExtra("appid");

		// 设置任务提示
		descText.setText("您还没有下载安装，赶紧下载赚钱吧！");
		// 设置标题
		titleText.setText("" + appName);

		typeImage = (ImageView) findViewById(R.id.app_type);

		// Type 1 shows the recommended badge; 2 and any other value hide it with INVISIBLE, so the
		// layout keeps the badge's space.
		try {
			// 显示任务类型
			// 设置类型[0(默认),1(推荐),2(热门)]
			if (this.getIntent().getIntExtra("type", 0) == 1) {// 推荐
				typeImage.setImageResource(R.drawable.tuijian_tip);
			} else if (this.getIntent().getIntExtra("type", 0) == 2) {// 热门

				typeImage.setVisibility(View.INVISIBLE);
			} else {
				// 默认情况不显示
				typeImage.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}

		topBackLayout.setOnClickListener(new AppItemCloseClickListener(this));

		// 设置视图
		nameText.setText(appName);
	}

	/**
	 * 加载APP数据
	 */
	private void loadAppInfo() {
		try {
			// A failure to show the dialog is ignored so that loading still goes ahead.
			LoadingDialogUtil.show(this, "正在加载中，请稍后......");
		} catch (Exception ex) {

		}
		installedApps = AppUtil.getInstalledPackages(AppItemActivity.this);
		ApiClient.getInstance().getNewAppItem(appId,
				new AppItemCallBack(this));
	}

	/**
	 * 绑定任务数据
	 */
	final void bindData() {
		// Set before the step list is requested or built, so every row gets this height.
		itemHeight = DensityUtil.dip2px(this, 56.0F);
		// 加载任务列表
		loadTaskList();

		// 显示logo
		Picasso.with(this).load(taskBean.getAppIcon()).tag(this)
				.into(iconImage);

		// 显示size
		DecimalFormat df = new DecimalFormat("######0.0",
				DecimalFormatSymbols.getInstance(Locale.US));
		// Converts bytes to MB with one decimal, using Locale.US so the dot separator parses back;
		// e.g. 5,347,737 bytes is 5.0999…, which formats to "5.1" and shows "5.1M".
		double packageSize = Double.parseDouble(df.format(taskBean
				.getPacketSize() / 1024.0 / 1024.0));
		sizeText.setText(packageSize + "M");
		moneyText.setText(taskBean.getTotalPrice() + "元");
		// 显示任务进度
		try {
			String strconfigure = taskBean.getStrConfigure();

			// Removes every backslash, drops the first and last characters, wraps the rest in
			// braces and parses that as a ResultEntity; its content is then parsed as the step
			// list. Any parse failure is swallowed and leaves the previous steps in place.
			String testString = strconfigure.replace("\\", "");

			String testNewString = testString.substring(1,
					testString.length() - 1);

			Gson gson = new Gson();

			// 转单个对象
			ResultEntity resEntity = gson.fromJson("{" + testNewString + "}",
					ResultEntity.class);

			// Later passes replace the list and notify the existing adapter, which reads the
			// taskPros field on every call and so sees the new list.
			if (taskPros != null) {
				// 转数组对象
				List<TaskProBean> newPros = gson.fromJson(resEntity.getContent(),
						new TaskProTypeToken(this).getType());
				taskPros.clear();
				taskPros = newPros;
				taskAdapter.notifyDataSetChanged();
				// After a try-now click, state 1 on the current step means it is done; the click
				// step is reset either way.
				if (claimStep == 3) {
					if (taskPros.get(currentIndex).getState() == 1) {
						ToastUtil.showToast("任务完成，返回首页即可获取奖励！");
						claimStep = 0;
					} else {
						claimStep = 0;
						ToastUtil.showToast("任务未完成，重新点击立即体验完成任务！");
					}

				}
			} else {
				// 转数组对象
				taskPros = gson.fromJson(resEntity.getContent(),
						new TaskProTypeTokenTwo(this).getType());

				// 设置数据（列表）
				taskAdapter = new TaskListAdapter();
				// On the first pass the adapter is only created once taskPros exists, since
				// getCount reads its size.
				progressList.setAdapter(taskAdapter);

			}
		} catch (Exception ex) {

		}

		// 显示下载数
		int downCount = taskBean.getDownNums() + 1000;
		// The shown count is the real count plus 1000, truncated to one decimal. E.g. downCount
		// 123,456,789 shows "1.2亿下载"; 35,800 gives 3 and 5800/1000 = 5 for "3.5万下载"; 200 downloads
		// become 1200 and "1200次下载". Exactly 100,000,000 takes the 万 branch as "10000.0万下载".
		if (downCount > 100000000) {
			// 以亿为单位
			int downNumsPoint = (downCount % 100000000) / 10000000;
			int downNumsTrunck = downCount / 100000000;
			downloadCountText.setText(downNumsTrunck + "." + downNumsPoint
					+ "亿下载");

		} else if ((downCount / 10000) > 0) {
			// 以万为单位
			int downNumsPoint = (downCount % 10000) / 1000;
			int downNumsTrunck = downCount / 10000;
			downloadCountText.setText(downNumsTrunck + "." + downNumsPoint
					+ "万下载");
		} else {
			// 以次为单位
			downloadCountText.setText(downCount + "次下载");
		}

		// 显示缩略图
		String[] imgsArray = taskBean.getImgs().split(",");

		// split never returns null, and an empty string yields one empty element, so the check on
		// element 0 is what skips loading; at most two screenshots are loaded.
		if ((imgsArray != null) && (imgsArray.length > 0)
				&& (imgsArray[0].length() > 0)) {
			Picasso.with(this).load(imgsArray[0]).tag(this).into(imageView1);
			if (imgsArray.length > 1) {
				Picasso.with(this).load(imgsArray[1]).tag(this).into(imageView2);
			}
		}

		// Part 0 of the '&'-joined info is the notes text and part 1 the introduction.
		String[] infoArray = taskBean.getAppInfo().split("&");

		// 显示注意事项（折叠）＋点击事件
		notesText.setMaxLines(Integer.MAX_VALUE);
		notesText.setText("注意事项：" + infoArray[0]);
		// The text is first set with no line limit so getLineCount reflects its full length; up to
		// three lines show in full with the arrow hidden, and longer text is cut to three lines
		// with the arrow shown.
		if (notesText.getLineCount() <= 3) {
			notesText.setEllipsize(null);
			notesArrow.setVisibility(View.INVISIBLE);
		} else {
			notesText.setMaxLines(3);
			notesArrow.setVisibility(View.VISIBLE);
		}
		notesText.setOnClickListener(new ExpandDescClickListener(this));

		// 显示应用介绍（折叠）＋点击事件(HTML格式文本显示)
		contentText.setMaxLines(Integer.MAX_VALUE);
		contentText.setText(Html.fromHtml("<font color='#505050'>应用介绍："
				+ "</font>" + infoArray[1]));
		// Same collapse rule for the introduction, which is rendered from HTML with a grey label.
		if (contentText.getLineCount() <= 3) {
			contentText.setEllipsize(null);
			contentArrow.setVisibility(View.INVISIBLE);
		} else {
			contentText.setMaxLines(3);
			contentArrow.setVisibility(View.VISIBLE);
		}
		contentText.setOnClickListener(new ExpandSecondDescClickListener(this));

		// 显示详细布局
		detailLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Loads the package list lazily if nothing has done so yet, then checks the name against it.
	 */
	public boolean isInstalled(String packageName) {
		// 包列表为空时先获取
		if (installedApps == null) {
			installedApps = AppUtil.getInstalledPackages(AppItemActivity.this);
		}
		return AppUtil.isPackageInstalled(AppItemActivity.this, packageName, installedApps);
	}

	/**
	 * 更新下载按钮
	 */
	final void updateDownloadButton() {
		try {
			// A stored value of 1 under the app's bag info plus "领取任务" marks the task as claimed
			// and turns the button into the try-now action; any other value shows download.
			if (SettingsStore.getIntSetting(taskBean.getAppBaginfo() + "领取任务") == 1) {
				// 立即体验
				downloadButton.setText("立即体验");
				if (taskPros != null) {
					// An empty step list returns before the reward listener is attached, so the
					// previous click handler stays.
					if (taskPros.size() == 0) {
						return;
					} else {
						// A first step whose state is not 0 replaces the hint with the
						// open-from-this-page prompt.
						if (taskPros.get(0).getState() != 0) {
							descText.setText("从本页面打开，立即体验拿奖励！");
						}
					}
				}
				downloadButton.setOnClickListener(new RewardClickListener(this));
			} else {
				// 下载
				downloadButton.setText("下载安装");
				// 显示下载安装
				setDownloadButton();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 设置下载安装按钮
	 */
	final void setDownloadButton() {
		downloadButton.setText("下载安装");

		downloadButton
				.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * 提交任务(奖励领取)
	 */
	final void submitTask(String appid, String packageName) {
		// Reports completion for the given app id and package; RewardReportCallBack handles the
		// reply.
		ApiClient.getInstance().taskIsDone(appid, packageName,
				new RewardReportCallBack(this));
	}

	/**
	 * 加载任务列表
	 */
	private void loadTaskList() {
		// The status, receive and complete requests all send taskBean's app id and taskType as
		// strings; only the endpoint and callback differ.
		ApiClient.getInstance().viewTaskStatus(taskBean.getAppId() + "",
				taskType + "", new AppItemStateCallBack(this));
	}

	/**
	 * 领取任务（提交任务给服务端）
	 */
	final void startTask() {
		ApiClient.getInstance().receiveNewTask(taskBean.getAppId() + "",
				taskType + "", new AppItemReceiveCallBack(this));
	}

	/**
	 * 完成任务
	 */
	final void completeTask() {
		ApiClient.getInstance().doneNewTask(taskBean.getAppId() + "",
				taskType + "", new AppItemCompleteCallBack(this));
	}

	@Override
	public void onConfirm() {
		// Confirming the dialog reloads the whole app screen.
		loadAppInfo();
	}

	/**
	 * 自定义适配器
	 * 
	 * 
	 */
	class TaskListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return taskPros.size();
		}

		@Override
		public Object getItem(int position) {
			return taskPros.get(position);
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
				convertView = View.inflate(AppItemActivity.this,
						R.layout.appitem_item, null);
				viewHolder.indicatorText = (TextView) convertView
						.findViewById(R.id.app_indicator);
				viewHolder.taskDescText = (TextView) convertView
						.findViewById(R.id.app_task_desc);

				viewHolder.taskContentText = (TextView) convertView
						.findViewById(R.id.app_task_cont);

				viewHolder.taskStateText = (TextView) convertView
						.findViewById(R.id.app_task_state);

				viewHolder.bgLayout = (RelativeLayout) convertView
						.findViewById(R.id.app_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Rows are first styled by list size: a single step gets the current look; with two,
			// the first gets the start marker and the second the end marker; with more, the first,
			// last and middle rows get the start, end and between markers.
			if (taskPros.size() == 1) {
				viewHolder.indicatorText
						.setBackgroundResource(R.drawable.apprecom_current);
				viewHolder.indicatorText.setTextColor(Color.WHITE);
				viewHolder.bgLayout.setBackgroundColor(Color.rgb(255, 225, 198));
				viewHolder.taskStateText
						.setBackgroundResource(R.drawable.app_text_cor2);
			} else if (taskPros.size() == 2) {
				if (position == 0) {
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_start);
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.bgLayout
							.setBackgroundColor(Color.rgb(255, 225, 198));
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor2);
				} else {
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_end);
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor3);
				}
			} else if (taskPros.size() > 2) {
				if (position == 0) {
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_start);
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor2);
				} else if (position == (taskPros.size() - 1)) {
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_end);
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor3);
				} else {
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_bet);
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor3);
				}
			}

			// The reward text is set before the state styling, which may replace it with done or
			// expired.
			viewHolder.taskStateText.setText("+"
					+ taskPros.get(position).getMoney() + "元");

			// Once started, each row is styled from its state: 0 executable (highlighted, and row
			// 0 also copies its content into the hint), 1 done, 2 expired, anything else not
			// started.
			if (taskStarted) {
				if (taskPros.get(position).getState() == 0) {// 可执行
					if (position == 0) {
						descText.setText(taskPros.get(0).getContent());
					}

					viewHolder.bgLayout
							.setBackgroundColor(Color.rgb(255, 225, 198));
					viewHolder.indicatorText.setTextColor(Color.WHITE);
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_current);
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor2);
					viewHolder.taskContentText.setText("(任务可执行)");
				} else if (taskPros.get(position).getState() == 1) {// 已完成
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor1);
					viewHolder.bgLayout.setBackgroundColor(Color.WHITE);
					viewHolder.taskStateText.setText("已完成");
					viewHolder.taskContentText.setText("(任务已完成)");
				} else if (taskPros.get(position).getState() == 2) {// 已过期
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.bgLayout.setBackgroundColor(Color.WHITE);
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor3);
					viewHolder.taskStateText.setText("已过期");
					viewHolder.taskContentText.setText("(任务已过期)");
				} else {// 未开始
					viewHolder.indicatorText
							.setTextColor(Color.rgb(154, 154, 154));
					viewHolder.taskStateText.setText("+"
							+ taskPros.get(position).getMoney() + "元");
					viewHolder.bgLayout.setBackgroundColor(Color.WHITE);
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor3);
					viewHolder.taskContentText.setText("(任务未开始，请勿卸载)");

				}
			} else {
				// Before the task starts, only row 0 is shown as executable.
				if (position == 0) {// 可执行
					viewHolder.bgLayout
							.setBackgroundColor(Color.rgb(255, 225, 198));
					viewHolder.indicatorText.setTextColor(Color.WHITE);
					viewHolder.indicatorText
							.setBackgroundResource(R.drawable.apprecom_current);
					viewHolder.taskStateText
							.setBackgroundResource(R.drawable.app_text_cor2);
					viewHolder.taskContentText.setText("(任务可执行)");
				} else {
					viewHolder.taskContentText.setText("(任务未开始，请勿卸载)");
				}
			}

			viewHolder.indicatorText.setText((position + 1) + "");
			viewHolder.taskDescText.setText(taskPros.get(position)
					.getContent());

			// The fixed height from itemHeight keeps every step row the same size.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			return convertView;
		}

		class ViewHolder {
			TextView indicatorText, taskDescText, taskContentText,
					taskStateText;

			RelativeLayout bgLayout;
		}
	}
}
