/*
 * Shows a paged list of app tasks from ApiClient in a pull-to-refresh ListView, and draws each
 * task according to its app type. onCreateView must call initViews before initList, because
 * initList sets the adapter on the ListView that initViews looks up, and then sends the first
 * request. Requests go out through loadTasks, which is reached from onConfirm and from initList,
 * and whose helper listeners are each given this fragment. Each reply is handed to AppTaskCallBack
 * together with the refresh flag. Fields such as page, pageSize, hasMore, taskList and adapter are
 * package-private, so those helper classes in the same package can read and change them. Umeng
 * page timing starts in onResume and ends in onPause under pageName.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllianceTaskFragment extends Fragment implements CustomDialog.DialogListener {
	private View rootView;
	/**
	 * Row height put into every row's layout params at the end of getView.
	 */
	private int itemHeight = 0;

	SwipeRefreshLayout swipeRefreshLayout;

	ListView listView;
	List<AppTaskListBean> taskList;
	TaskAdapter adapter;

	View footView;
	LinearLayout footLayout;
	TextView footText;

	/**
	 * Filled from the R.array.JF_Wall string array in initViews.
	 */
	String[] wallTitles;
	/**
	 * Filled only in getView's fallback path, keyed by the app type written as a string.
	 */
	Map<String, Integer> typeIndexMap;
	/**
	 * Page numbers start at 1, and every loadTasks request sends page together with pageSize.
	 */
	int page = 1;
	int pageSize = 20;
	/**
	 * getView sets this back to false whenever it binds the last row.
	 */
	boolean hasMore = false;

	private String pageName = "AllianceTaskFra";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fast_task_fra, null);
		initViews();
		initList();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// All cleanup runs inside an empty catch, so no exception from it leaves onDestroy.
		try {
			if (taskList != null) {
				taskList.clear();
			}

			// Cancels every Picasso request tagged with this fragment, which is the tag getView
			// gives each icon load.
			Picasso.with(getActivity()).cancelTag(this);
			listView.removeAllViews();
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	private void initList() {
		// TaskAdapter reads taskList directly, so the list must exist before the adapter is bound.
		taskList = new ArrayList<AppTaskListBean>();
		adapter = new TaskAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppTaskItemClickListener(this));
		// First request, sent without the refresh flag.
		loadTasks(false);
	}

	private void initViews() {
		try {
			// The loading dialog is shown before any view is wired, and a failure here is ignored
			// so that setup still continues.
			LoadingDialogUtil.showLoadingDialog(getActivity(), "加载中，请稍候...");
		} catch (Exception e) {
		}

		// 下拉刷新
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.pullrefreshlayout);
		swipeRefreshLayout.setOnRefreshListener(new AdapterRefreshListener(
				this));
		swipeRefreshLayout.setColorSchemeResources(R.color.color1,
				R.color.color2, R.color.color3, R.color.color4);

		listView = (ListView) rootView.findViewById(R.id.applistview);
		// The footer starts GONE; its loading layout and text are kept in package-private fields.
		footView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footLayout = (LinearLayout) footView
				.findViewById(R.id.footloadinglayout);
		footText = (TextView) footView.findViewById(R.id.footloadtv);
		footView.setVisibility(View.GONE);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));

		wallTitles = getResources().getStringArray(R.array.JF_Wall);
		typeIndexMap = new HashMap<String, Integer>();
	}

	final void loadTasks(boolean isRefresh) {
		// Asks for the current page and pageSize under the fixed type code "1011"; the refresh
		// flag goes only to the callback, not into the request.
		ApiClient.getInstance().getNewAppTask(page, pageSize, "1011",
				new AppTaskCallBack(this, isRefresh));
	}

	@Override
	public void onConfirm() {
		// Confirming the dialog repeats the request for the current page, without the refresh
		// flag.
		loadTasks(false);
	}

	/**
	 * Binds each AppTaskListBean in taskList to an apptask_item row, keeping that row's views in a
	 * TaskViewHolder stored as the view's tag.
	 */
	class TaskAdapter extends BaseAdapter {

		private TaskAdapter() {
		}

		@Override
		public int getCount() {
			return taskList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean, so code that needs the task must
			// index taskList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskViewHolder viewHolder = null;
			// A row is inflated and its views are looked up only once; recycled rows get their
			// holder back from the tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.apptask_item, null);
				viewHolder = new TaskViewHolder();
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.app_icon);
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.app_title);
				viewHolder.detail = (TextView) convertView
						.findViewById(R.id.app_detail);
				viewHolder.moneyText = (TextView) convertView
						.findViewById(R.id.apptask_money);
				viewHolder.recommendTip = (ImageView) convertView
						.findViewById(R.id.tuijian_tip);
				viewHolder.recomLayout = (RelativeLayout) convertView
						.findViewById(R.id.Recom_layout);
				viewHolder.moneyLayout = (LinearLayout) convertView
						.findViewById(R.id.moneylayout);
				viewHolder.fileMoney = (TextView) convertView
						.findViewById(R.id.filemoney);
				viewHolder.state = (TextView) convertView
						.findViewById(R.id.app_state);
				viewHolder.arrow = convertView.findViewById(R.id.app_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TaskViewHolder) convertView.getTag();
			}
			// With 20 tasks, binding position 19 clears hasMore.
			if (position == taskList.size() - 1) {
				hasMore = false;
			}
			AppTaskListBean model = taskList.get(position);

			//判断是否为推荐安装
			if (model.getAppType() >= 4){
				// Types 4 and up hide the recommend block and show the total price; lower types
				// show a state label and the install price instead.
				viewHolder.recomLayout.setVisibility(View.INVISIBLE);
				viewHolder.moneyLayout.setVisibility(View.VISIBLE);
				
				// Totals of 10000 or more are divided by 10000 and suffixed 万元 rather than 元.
				if(model.getTotalPrice()>=10000){
					viewHolder.fileMoney.setText("+"+model.getTotalPrice()/10000+"万元");
				}else{
					viewHolder.fileMoney.setText("+"+model.getTotalPrice()+"元");
				}
			}else{
				viewHolder.recomLayout.setVisibility(View.VISIBLE);
				viewHolder.moneyLayout.setVisibility(View.GONE);

				// Low types hide the arrow here; the fallback path in the catch shows it again.
				viewHolder.arrow.setVisibility(View.INVISIBLE);
				// State 0 and state 1 each get their own label and background; any other state
				// counts as completed.
				if (model.getState() == 0) {
					viewHolder.state.setText("赶紧试玩");
					viewHolder.moneyText.setBackgroundResource(R.drawable.app_text_cor1);
				} else if (model.getState() == 1) {
					viewHolder.state.setText("追加奖励");
					viewHolder.moneyText.setBackgroundResource(R.drawable.app_text_cor2);
				} else {
					viewHolder.state.setText("已完成");
					viewHolder.moneyText.setBackgroundResource(R.drawable.app_text_cor3);
				}
				viewHolder.moneyText.setText("+" + model.getInstallPrice() + "元");
			}
			
			// The try draws the normal look: a network icon through Picasso, a grey title and
			// detail, and detail text from appInfo. If anything in it throws, for example contains
			// on a null appInfo, the catch below draws the fallback look instead.
			try {
				Picasso.with(getActivity()).load(model.getAppIcon())
						.tag(AllianceTaskFragment.this).into(viewHolder.icon);
				viewHolder.title.setTextColor(Color.argb(255, 97, 97, 97));
				viewHolder.detail.setTextColor(Color.rgb(174, 174, 174));

				// Only the text before the first '&' is used, so "abcdef&xyz" shows "abcdef". Text
				// of 12 characters or more is cut to its first 12 plus "...", so a text of exactly
				// 12 characters still gets the dots.
				if (model.getAppInfo().contains("&")) {
					String firstPart = model.getAppInfo().split("&")[0];
					if (firstPart.length() >= 12) {
						viewHolder.detail
								.setText(firstPart.substring(0, 12) + "...");
					} else {
						viewHolder.detail.setText(firstPart + "");
					}
				} else {
					if (model.getAppInfo().length() >= 12) {
						viewHolder.detail.setText(model.getAppInfo()
								.substring(0, 12)
								+ "...");
					} else {
						viewHolder.detail.setText(model.getAppInfo() + "");
					}
				}
			} catch (Exception e) {
				// Types 4–9 and 12–14 get a fixed drawable, a red title and detail, and a
				// typeIndexMap entry from 1 to 9. Types 10 and 11 get a drawable and the grey
				// colours but no entry. Any other type changes nothing in this switch.
				switch (model.getAppType()) {
				case 4:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.app_youmi,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					// The key is the type as a string, so type 4 stores "4" → 1.
					typeIndexMap.put(model.getAppType() + "", 1);
					break;
				case 5:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.app_dianle,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 2);
					break;
				case 6:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.app_duom,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 3);
					break;
				case 7:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.app_dianru,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 4);
					break;
				case 8:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.dtn_icon,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 5);
					break;
				case 9:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.guom_icon,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 6);
					break;
				case 10:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.fast_task,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.argb(255, 97, 97, 97));
					viewHolder.detail.setTextColor(Color.rgb(174, 174, 174));
					break;
				case 11:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.recom_task,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.argb(255, 97, 97, 97));
					viewHolder.detail.setTextColor(Color.rgb(174, 174, 174));
					break;
				case 12:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.beid_icon,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 7);
					break;
				case 13:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.jy_jifen,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 8);
					break;
				case 14:
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.dc_jifen,
									viewHolder.icon);
					viewHolder.title.setTextColor(Color.rgb(255, 52, 52));
					viewHolder.detail.setTextColor(Color.rgb(255, 131, 131));
					typeIndexMap.put(model.getAppType() + "", 9);
					break;
				}

				// Fallback detail uses appBaginfo, cut at 15 characters. Only an empty appBaginfo with
				// app info falls back to the appInfo rule with its '&' split and 12-character cut.
				viewHolder.recommendTip.setVisibility(View.INVISIBLE);
				// The fallback hides the recommend tip and shows the arrow; the type check after
				// the catch sets the tip again.
				viewHolder.arrow.setVisibility(View.VISIBLE);
				if ("".equals(model.getAppBaginfo()) && model.getAppInfo() != null) {
					if (model.getAppInfo().contains("&")) {
						String firstPart = model.getAppInfo().split("&")[0];
						if (firstPart.length() >= 12) {
							viewHolder.detail.setText(firstPart.substring(0, 12)
									+ "...");
						} else {
							viewHolder.detail.setText(firstPart + "");
						}
					} else {
						if (model.getAppInfo().length() >= 12) {
							viewHolder.detail.setText(model.getAppInfo()
									.substring(0, 12)
									+ "...");
						} else {
							viewHolder.detail.setText(model.getAppInfo() + "");
						}
					}
				} else {
					if (model.getAppBaginfo().length() >= 15) {
						viewHolder.detail.setText(model.getAppBaginfo()
								.substring(0, 15)
								+ "...");
					} else {
						viewHolder.detail.setText(model.getAppBaginfo() + "");
					}
				}
				// The stack trace is printed only after the fallback row has been fully drawn.
				e.printStackTrace();
			}

			// The title is set after both paths, so it applies whichever path ran.
			viewHolder.title.setText(model.getAppName() + "");

			// Types above 3 hide the recommend tip and clear its bitmap; types 3 and below store a
			// setting and show the tuijian_tip drawable.
			if (model.getAppType() > 3) {
				viewHolder.recommendTip.setVisibility(View.INVISIBLE);
				try {
					viewHolder.recommendTip.setImageBitmap(null);
				} catch (Exception e) {
				}

			} else {
				// Stores appBaginfo under itself as the key, and does so every time the row is
				// bound.
				SettingsStore.saveSetting(model.getAppBaginfo(),
						model.getAppBaginfo());
				viewHolder.recommendTip.setVisibility(View.VISIBLE);
				ImageLoader.getInstance()
						.displayImage("drawable://" + R.drawable.tuijian_tip,
								viewHolder.recommendTip);
			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			return convertView;
		}

		/**
		 * Holds a row's views so that recycled rows skip findViewById.
		 */
		class TaskViewHolder {
			ImageView icon;
			ImageView recommendTip;
			TextView title;
			TextView detail;
			TextView moneyText;
			TextView state;// 状态
			RelativeLayout recomLayout;
			LinearLayout moneyLayout;// 显示赚多少的布局
			TextView fileMoney;// 赚多少钱
			View arrow;
		}
	}
}
