/*
 * Shows a paged list of collected goods whose sale price the user can edit, or which the user can
 * delete. onCreate builds the title bar (which also creates goods), then the views, then initData,
 * which creates orders and the adapter and requests the first page through loadOrders. The adapter
 * reads four parallel lists by row position: orders (row count, collect id), goods (image, title,
 * price), editStates ("0" shows the row, "1" edits it) and priceInputs (text typed so far). goods,
 * editStates and priceInputs must each hold at least orders.size() entries. Finish and delete
 * clicks call updatePrice or deleteOrder, whose callbacks receive the activity and the row
 * position.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.belbera.bear.main.App;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.view.CustomDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 微商 - 管理界面
 */
public class ComManagerActivity extends BaseActivity {

	private RelativeLayout topBackLayout;		// 返回上一层
	private TextView titleView;					// 标题
	SwipeRefreshLayout refreshLayout; 			// 刷新
	ListView listView; 							// 列表
	View footView; 								// 上拉加载
	LinearLayout footLoadingLayout;				// 加载
	TextView footLoadingText;					// 加载的文字提示
	OrderAdapter adapter;						// 配置器
	List<OrderListBean> orders;					// 订单列表 bean
	List<GoodsItem> goods;						// 商品列表 bean
	/**
	 * Per-row mode: "0" shows the price text, "1" shows the input box and delete button; any other
	 * value leaves the recycled view's visibility as it was.
	 */
	List<String> editStates;					// 是否编辑 list
	List<String> priceInputs;					// 输入的价格 list
	CustomDialog loadingDialog;					// 加载提示
	
	/**
	 * Sent as strings to getCollectList; page starts at 1.
	 */
	int page = 1, pageSize = 10;				// 页码, 每页大小
	/**
	 * getView clears this whenever the last row is bound.
	 */
	boolean hasMore = false; 					// 是否有更多订单
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// initTopBar must run before initData because it creates goods, and initViews must run
		// before initData because initData sets the adapter on listView.
		setContentView(R.layout.act_com_manager);
		// 添加当前页面到集合, 方便一起关闭
		App.activities.add(this);
		// 初始化头部 title 栏
		initTopBar("商品管理");
		// 初始化控件
		initViews();
		// 初始化数据 (从网络加载)
		initData();
	}
	
	// 初始化控件
	private void initViews() {
		// 初始化编辑状态 (编辑还是显示)
		editStates = new ArrayList<String>();
		// 初始化输入的价格 (对应的商品)
		priceInputs = new ArrayList<String>();
		// 初始化 刷新的 View
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.com_man_refreshlayout);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		// 初始化 列表的 View
		listView = (ListView) findViewById(R.id.com_man_list);
		// 初始化 上拉加载的 View 、加载动画、文字的 text、以及隐藏
		footView = View.inflate(this, R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footView.findViewById(R.id.footloadinglayout);
		footLoadingText = (TextView) footView.findViewById(R.id.footloadtv);
		// The footer is inflated and hidden here but not attached to the list.
		footView.setVisibility(View.GONE);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception is swallowed, so cleanup stops at the first failing step without crashing
		// teardown.
		try {
			listView.setAdapter(null); // 移除所有 View
			goods.clear();
			orders.clear();
			// Cancels the image loads that getView tagged with this activity.
			Picasso.with(this).cancelTag(this); // 取消图片的下载
			// 从集合中移除当前页面
			if (App.activities.get(App.activities.size() - 1) instanceof ComManagerActivity) {
				App.activities.remove(App.activities.size() - 1);
			}
			System.gc();
		} catch (Exception e) {
		}
	}

	// 初始化数据
	private void initData() {
		// 初始化列表项 bean
		orders = new ArrayList<OrderListBean>();
		// 初始化并配置适配器
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		// 从网络加载订单
		loadOrders(false);
	}

	// 初始化头部 title 栏
	private void initTopBar(String title) {
		goods = new ArrayList<GoodsItem>();
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(title);
		topBackLayout.setOnClickListener(new CloseClickListener2(this));
	}

	// 加载订单
	void loadOrders(boolean isloadMore){
		// isloadMore is handed to the callback along with the activity, and the page numbers are
		// sent as strings.
		ApiClient.getInstance().getCollectList(page + "", pageSize + "", new OrderListCallBack(this, isloadMore));
	}

	// 解析订单
	final List<GoodsItem> parseOrders(String s){
		// Builds a list that holds at most one GoodsItem, taken from the first bean of the reply;
		// any exception makes it return null.
		try{
			List<GoodsItem> icons = new ArrayList<GoodsItem>();
			List<ForEarnBean> foreBean = new ArrayList<ForEarnBean>();
			// Removing every backslash turns escaped quotes (\") into plain ones, so a JSON
			// payload that was embedded as a string can be parsed.
			String jsonData = s.replace("\\", "");
			Gson gson = new Gson();
			ResultEntity entity = gson.fromJson(jsonData, ResultEntity.class);
			if(foreBean!=null){
				try {
					// If this parse fails, foreBean stays the empty list, get(0) below throws, and
					// the outer catch returns null.
					foreBean = gson.fromJson(entity.getContent(), new ForEarnTypeToken2(this).getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// salePrice and status become strings (a sale price of 12.5 becomes "12.5"), and
				// oldPrice gets a label and currency prefix.
				icons.add(new GoodsItem(foreBean.get(0).getMainImg(), foreBean.get(0).getTitle(), 
						foreBean.get(0).getSalePrice()+"", "拿货价：  ￥"+foreBean.get(0).getOldPrice(), foreBean.get(0).getStatus()+""));
			}else{
				return null;
			}
			return icons;
		}catch(Exception e){
		}
		return null;
	}
	
	// 更新价格
	private void updatePrice(int position, String collectId, String collectName){
		ApiClient.getInstance().editCollect(collectId, collectName, new ComManagerUpdateCallback(this, position));
	}
	
	// 删除订单
	private void deleteOrder(int position, String collectId){
		ApiClient.getInstance().deleteCollect(collectId, new ComManagerDeleteCallback(this, position));
	}
	
	// 商品 单个选项 bean
	class GoodsItem {
		/**
		 * All fields are strings; the adapter reads only the image, title and price.
		 */
		String mainImg, title, status, salePrice, oldPrice;

		public String getStatus3() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		
		public String getImage() {
			return mainImg;
		}

		public void setImage(String mainImg) {
			this.mainImg = mainImg;
		}
		
		public String getTitle2() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getPrice() {
			return salePrice;
		}

		public void setPrice(String salePrice) {
			this.salePrice = salePrice;
		}
		
		public String getOldPrice2() {
			return oldPrice;
		}

		public void setOldPrice(String oldPrice) {
			this.oldPrice = oldPrice;
		}

		/**
		 * The argument order is image, title, sale price, old price, status, as used in
		 * parseOrders.
		 */
		public GoodsItem(String mainImg, String title, String salePrice, String oldPrice, String status) {
			this.mainImg = mainImg;
			this.title = title;
			this.status = status;
			this.salePrice = salePrice;
			this.oldPrice = oldPrice;
		}
		
	}

	// 订单适配器
	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return orders.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			// The row position doubles as the item id.
			return paramInt;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
			ViewHolder holder = null;
			// Child views are looked up once per inflated row and cached in a ViewHolder tag, so
			// recycled rows reuse them.
			if (convertView == null) {
				convertView = View.inflate(ComManagerActivity.this, R.layout.com_manager_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_com_man_icon);
				holder.desc = (TextView) convertView.findViewById(R.id.com_man_desc);
				holder.editButton = (TextView) convertView.findViewById(R.id.com_man_Edit);
				holder.priceView = (TextView) convertView.findViewById(R.id.com_man_price);
				holder.priceEdit = (EditText) convertView.findViewById(R.id.update_com_price);
				holder.deleteButton = (TextView) convertView.findViewById(R.id.del_com);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == orders.size() - 1) {
				hasMore = false;
			}
			// The tag lets onDestroy cancel pending loads.
			Picasso.with(ComManagerActivity.this)
					.load(goods.get(position).getImage())
					.tag(ComManagerActivity.this)
					.into(holder.icon);
			holder.desc.setText(goods.get(position).getTitle2());
			holder.priceView.setText("￥" + goods.get(position).getPrice());
			// The old watcher is still bound to the row this view showed before; if it stayed
			// attached, the setText below would write this row's price into that row's priceInputs
			// slot.
			if (holder.priceWatcher != null) {
				holder.priceEdit.removeTextChangedListener(holder.priceWatcher);
			}
			holder.priceWatcher = new PriceWatcher(position);
			holder.priceEdit.addTextChangedListener(holder.priceWatcher);
			// Because the new watcher is already attached, this also stores the goods price in
			// priceInputs for this row, replacing any unsaved typed value whenever the row is
			// rebound.
			holder.priceEdit.setText(goods.get(position).getPrice());

			if (editStates.get(position).equals("0")) {
				holder.editButton.setText("编辑");
				holder.priceView.setVisibility(View.VISIBLE);
				holder.priceEdit.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			} else if (editStates.get(position).equals("1")) {
				holder.editButton.setText("完成");
				holder.priceView.setVisibility(View.GONE);
				holder.priceEdit.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}

			// New listeners are made on each bind so they carry the row's current position.
			holder.editButton.setOnClickListener(new ItemClickListener(position));
			holder.deleteButton.setOnClickListener(new ItemClickListener(position));
			return convertView;
		}

		// 每个 item 内的点击事件
		class ItemClickListener implements android.view.View.OnClickListener {

			private int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.com_man_Edit: // 编辑
					// Entering edit mode only flips the flag and redraws.
					if (editStates.get(position).equals("0")) {
						editStates.set(position, "1");
						OrderAdapter.this.notifyDataSetChanged();
					} else {
						editStates.set(position, "0");
						// Leaving edit mode sends a request only if the typed text differs from
						// the stored price. For example, stored "12.5" and typed "15" calls
						// updatePrice with "15"; typed "12.5" only redraws.
						if (!priceInputs.get(position).equals(goods.get(position).getPrice())) {
							try {
								// Any exception from the dialog steps is swallowed, so the request
								// below is sent either way.
								if (loadingDialog.isShowing() && loadingDialog != null) {
									loadingDialog.dismiss();
									loadingDialog = CustomDialog.getInstance(
											ComManagerActivity.this,
											R.layout.dialog_exit_layout,
											R.style.dialog_untran);
									loadingDialog.showLoadingOnly();
									loadingDialog.show();
								}
							} catch (Exception e) {
								e.getStackTrace();
							}
							// The typed text goes in as the third argument, and the position lets
							// the callback find the row.
							updatePrice(position, orders.get(position).getCollectId() + "", priceInputs.get(position));
						} else {
							OrderAdapter.this.notifyDataSetChanged();
						}
					}
					break;
				case R.id.del_com: // 删除
					try {
						if (loadingDialog.isShowing() && loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = CustomDialog.getInstance(ComManagerActivity.this, R.layout.dialog_exit_layout, R.style.dialog_untran);
							loadingDialog.showLoadingOnly();
							loadingDialog.show();
						}
					} catch (Exception e) {
						e.getStackTrace();
					}
					// Deletion is requested right away, with no confirmation step, and the row
					// position is passed for the callback.
					deleteOrder(position, orders.get(position).getCollectId() + "");
					break;
				}
			}
		}

		// 监听 item 内 EditText 的文本变化
		class PriceWatcher implements TextWatcher {
			private int position;

			public PriceWatcher(int paramInt) {
				this.position = paramInt;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change stores the whole current text. set() does not grow the list, so
				// priceInputs must already hold an entry at this position.
				priceInputs.set(position, s.toString());
			}
		}

		// 具体某项的内控件集合
		class ViewHolder {
			ImageView icon; 		// 图标
			TextView desc; 			// 描述
			TextView priceView; 	// 价格
			TextView editButton; 	// 编辑按钮
			EditText priceEdit; 	// 编辑之后价格的输入框
			TextView deleteButton; 	// 删除按钮
			/**
			 * Kept so the next bind can detach it before attaching a new one.
			 */
			PriceWatcher priceWatcher; 	// 输入框当前的监听
		}
	}
}
