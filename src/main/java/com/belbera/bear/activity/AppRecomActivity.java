/*
 * Shows a pull-to-refresh list of app tasks of one type, taking the type and the screen title from
 * the launching intent's "type" and "title" extras. Each onResume and each dialog confirmation
 * goes through refresh and resetAndLoad, which bind a fresh empty list and adapter and then ask
 * ApiClient for page `page` of size `pageSize`, with RecomListCallBack receiving the reply.
 * TaskListAdapter draws the rows of taskList at the fixed height computed in refresh. The scroll,
 * refresh, click and back listeners are all handed this activity, and the package-visible fields
 * (taskList, adapter, the footer views, page, canLoadMore) can be reached from them.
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
import com.belbera.bear.bean.AppTaskListBean;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AppRecomActivity extends BaseActivity implements CustomDialog.DialogListener {

	private RelativeLayout topBackLayout;
	private TextView titleView;
	SwipeRefreshLayout refreshLayout;
	private ListView listView;
	List<AppTaskListBean> taskList;
	TaskListAdapter adapter;
	View footerView;
	LinearLayout footLoadingLayout;
	TextView footLoadingText;
	private String title;
	private String taskType;
	private LinearLayout noTaskLayout;
	private TextView noTaskDesc;
	/**
	 * Row height in pixels, set from 72 dp in refresh; it is filled in before any row is drawn,
	 * because the adapter is only attached after refresh computes it.
	 */
	private int itemHeight=0;
	/**
	 * Paging state passed to getNewAppTask; getView clears canLoadMore once it draws the last row.
	 */
	int page=1;
	int pageSize=10;
	boolean canLoadMore=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprecom_layout);
		initViews();
		// initViews must run first, because it reads the title extra that this call displays.
		initTitleBar(title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the loaded data on teardown; any exception here is ignored so destruction
		// continues.
		try {
			if (taskList!=null) taskList.clear();
			listView.removeAllViews();
		} catch (Exception e) {
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// getView tags every icon request with this activity, so cancelling that tag drops pending
		// icon loads once the screen is going away.
		if (this.isFinishing()){
			Picasso.with(this).cancelTag(this);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from scratch on every resume, including the first, so returning to this screen
		// shows current task states.
		refresh();
	}
	
	private void initTitleBar(String title) {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(title);
		topBackLayout.setOnClickListener(new RecomBackClickListener(this));
		
	}
	
	private void initViews() {
		taskType=getIntent().getStringExtra("type");
		title=getIntent().getStringExtra("title");
		
		noTaskLayout=(LinearLayout) findViewById(R.id.NoTask_layout);
		noTaskDesc=(TextView) findViewById(R.id.NoTask_desc);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.Recom_pullrefreshlayout);
        refreshLayout.setOnRefreshListener(new RecomRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.color1,
                                        R.color.color2,
                                        R.color.color3,
                                        R.color.color4);
		listView=(ListView) findViewById(R.id.appRecomlistview);
		footerView=View.inflate(AppRecomActivity.this, R.layout.footrefreshview, null);
		footLoadingLayout=(LinearLayout) footerView.findViewById(R.id.footloadinglayout);
		footLoadingText=(TextView) footerView.findViewById(R.id.footloadtv);
		// The footer starts hidden and is added before any adapter is set, which older ListView
		// versions require for footer views.
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new RecomScrollListener(this));
	}
	
	private void refresh(){
		itemHeight=DensityUtil.dpToPx(AppRecomActivity.this, 72.0F);
		resetAndLoad();
	}
	
	public void resetAndLoad() {
		// The old list and adapter are replaced rather than cleared, so the list shows empty until
		// the load result arrives.
		taskList=new ArrayList<AppTaskListBean>();
		adapter=new TaskListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecomItemClickListener(this));
		// false marks this as a reset load rather than a pull-to-refresh; the flag only travels on
		// to RecomListCallBack.
		loadTasks(false);
	}
	
	
	void loadTasks(boolean isRefresh){
		ApiClient.getInstance().getNewAppTask(page,pageSize, taskType, new RecomListCallBack(this, isRefresh));
	}
	
	final void showEmptyView(){
		// Acts only on an empty list, swapping the refresh area for the no-task panel and its
		// prompt text.
		if (taskList.size()==0) {
			refreshLayout.setVisibility(View.GONE);
			noTaskLayout.setVisibility(View.VISIBLE);
			noTaskDesc.setVisibility(View.VISIBLE);
			noTaskDesc.setText("赶快去做其他任务，赚取更多奖励！");
		}
	}
	
	class TaskListAdapter extends BaseAdapter{

		private TaskListAdapter() {
		}

		@Override
		public int getCount() {
			return taskList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			// On first use the row's child views are looked up once and cached in an ItemHolder;
			// recycled rows get the holder back from the tag.
			if (convertView==null) {
				convertView=View.inflate(AppRecomActivity.this, R.layout.apptask_item, null);
				holder=new ItemHolder();
				holder.icon=(ImageView)convertView.findViewById(R.id.app_icon);
				holder.title=(TextView)convertView.findViewById(R.id.app_title);
				holder.detail=(TextView)convertView.findViewById(R.id.app_detail);
				holder.money=(TextView)convertView.findViewById(R.id.apptask_money);
				holder.tipImage=(ImageView)convertView.findViewById(R.id.tuijian_tip);
				holder.recomLayout=(RelativeLayout)convertView.findViewById(R.id.Recom_layout);
				holder.moneyLayout=(LinearLayout)convertView.findViewById(R.id.moneylayout);
				holder.fileMoney=(TextView)convertView.findViewById(R.id.filemoney);
				holder.state=(TextView) convertView.findViewById(R.id.app_state);
				holder.arrow=convertView.findViewById(R.id.app_arrow);
				
				convertView.setTag(holder);
			}else {
				holder=(ItemHolder) convertView.getTag();
			}
			if (position==taskList.size()-1) {
				canLoadMore=false;
			}
			AppTaskListBean item=taskList.get(position);
			// appType 4 or above shows only totalPrice in the money panel; lower types show a
			// state label with installPrice, e.g. state 1 gives 追加奖励 on the cor2 background, and
			// any state other than 0 or 1 shows 已完成.
			if (item.getAppType()>=4) {
				holder.recomLayout.setVisibility(View.GONE);
				holder.moneyLayout.setVisibility(View.VISIBLE);
				holder.fileMoney.setText("+"+item.getTotalPrice()+"元");
			}else {
				holder.recomLayout.setVisibility(View.VISIBLE);
				holder.moneyLayout.setVisibility(View.GONE);
				if (item.getState()==0) {
					holder.state.setText("赶紧试玩");
					holder.money.setBackgroundResource(R.drawable.app_text_cor1);
				}else if (item.getState()==1) {
					holder.state.setText("追加奖励");
					holder.money.setBackgroundResource(R.drawable.app_text_cor2);
				}else {
					holder.state.setText("已完成");
					holder.money.setBackgroundResource(R.drawable.app_text_cor3);
				}
				holder.money.setText("+"+item.getInstallPrice()+"元");
			}
			// A failed icon load is only printed, so the row still gets its text.
			try {
				Picasso.with(AppRecomActivity.this).load(item.getAppIcon()).tag(AppRecomActivity.this).into(holder.icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.title.setText(new StringBuilder(String.valueOf(item.getAppName())).toString());
			// Show at most 12 characters of the description, using only the part before '&' if present
			if (item.getAppInfo().contains("&")) {
				String tag=item.getAppInfo().split("&")[0];
				// Worked case: info "abcdefghijklmnop&more" keeps "abcdefghijklmnop" (16 chars)
				// and shows "abcdefghijkl..."; a part of exactly 12 chars also gets the ellipsis
				// because the test is >=12.
				if (tag.length()>=12) {
					holder.detail.setText(new StringBuilder(String.valueOf(tag.substring(0, 12))).append("...").toString());
				}else {
					holder.detail.setText(new StringBuilder(String.valueOf(tag)).toString());
				}
			}else {
				if (item.getAppInfo().length()>=12) {
					holder.detail.setText(new StringBuilder(String.valueOf(item.getAppInfo().substring(0, 12))).append("...").toString());
				}else {
					holder.detail.setText(new StringBuilder(String.valueOf(item.getAppInfo())).toString());
				}
			}
			// Runs after either branch, so the install price is written for every appType.
			holder.money.setText("+"+item.getInstallPrice()+"元");
			// Stores appBaginfo in SettingsStore with itself as the key, once per row bind.
			SettingsStore.saveSetting(item.getAppBaginfo(), item.getAppBaginfo());
			// The tip image and arrow are hidden on every row; INVISIBLE keeps the space they take
			// in the layout.
			holder.tipImage.setVisibility(View.INVISIBLE);
			holder.arrow.setVisibility(View.INVISIBLE);
			// Forces full width and itemHeight pixels on each row, replacing whatever params the
			// inflated view had.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight));
			return convertView;
		}
		/**
		 * Row view references, kept as the row's tag so findViewById runs only once per inflated
		 * view.
		 */
		class ItemHolder{
			ImageView icon;
			TextView title;
			TextView detail;
			ImageView tipImage;
			TextView money;
			RelativeLayout recomLayout;
			LinearLayout moneyLayout;
			TextView fileMoney;
			TextView state;
			View arrow;
		}
		
	}

	@Override
	public void onConfirm() {
		// A dialog confirmation reloads the list the same way a resume does.
		refresh();
	}
	
}
