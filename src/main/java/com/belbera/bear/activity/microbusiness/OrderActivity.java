/*
 * Shows a paged list of order products grouped under time headers, with pull-to-refresh, scroll
 * and item listeners. onCreate binds views and listeners, sets the title, computes row heights and
 * then creates the lists and adapter and requests page 1 through OrderListCallback. The adapter
 * reads three lists by position: orderList for the count, timeLabels for headers and orderItems
 * for the row content. parseOrders turns a response string into OrderItem rows.
 */
package com.belbera.bear.activity.microbusiness;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.belbera.bear.util.DensityUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {
	ListView listView;
	OrderAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	List<OrderListBean> orderList;
	List<OrderItem> orderItems;

	LinearLayout footLoadingLayout;

	TextView footLoadingText;
	View footView;
	private Button orderButton;
	LinearLayout noShareLayout;
	SimpleDateFormat dateFormat;
	List<String> timeLabels;


	private RelativeLayout topBackLayout;
	private TextView titleView;

	/**
	 * Page numbers start at 1; together with pageSize they are sent to the server as strings.
	 */
	int pageIndex = 1;

	int pageSize = 10;
	boolean hasMore = false;

	/**
	 * Row heights in pixels. Both stay 0 until initSizes runs; headers use 105dp and plain rows
	 * 80dp.
	 */
	private int timeHeaderHeight = 0;

	private int itemHeight = 0;
	String[] weekDays={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_order);
		initFootAndListeners();
		initViews();

		initSizes();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		try {

			// Retries the first page only while still on page 1 with an empty list, for example
			// after an earlier load returned nothing.
			if (pageIndex == 1 && orderList.size() == 0) {
				loadOrders(false);
			}
		} catch (Exception e) {
		}
	}

	private void initViews() {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		try {

			String title = getIntent().getStringExtra("title");
			titleView.setText(title != null ? title : "我要下单");
		} catch (Exception e) {
			
			titleView.setText("我要下单");
		}
		topBackLayout.setOnClickListener(new OrderBackClickListener(this));

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels Picasso requests tagged with this activity only when it is finishing, not on an
		// ordinary pause.
		if (isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initFootAndListeners() {
		// The single-letter H, m and s fields accept values with or without a leading zero.
		dateFormat=new SimpleDateFormat("yyyy-MM-dd H:m:s");
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.order_refresh);
		listView = (ListView) findViewById(R.id.list_order);
		noShareLayout = (LinearLayout) findViewById(R.id.LL_no_share);

		orderButton = (Button) findViewById(R.id.btn_fra_order);
		refreshLayout
				.setOnRefreshListener(new OrderRefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);

		footView = View.inflate(this, R.layout.footrefreshview, null);
		footLoadingLayout = (LinearLayout) footView
				.findViewById(R.id.footloadinglayout);

		footLoadingText = (TextView) footView.findViewById(R.id.footloadtv);

		// The footer starts invisible.
		footView.setVisibility(View.INVISIBLE);

		
		listView.setOnScrollListener(new OrderScrollListener(this));
		orderButton.setOnClickListener(new OrderHomeClickListener(this));

	}

	public void initSizes() {
		timeHeaderHeight = DensityUtil.dip2px(this, 105);
		itemHeight = DensityUtil.dip2px(this, 80);

		// initList depends on the heights computed above, and it fires the first request.
		initList();
	}

	private void initList() {
		orderList = new ArrayList<OrderListBean>();
		
		orderItems=new ArrayList<OrderItem>();
		timeLabels=new ArrayList<String>();

		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		
		loadOrders(false);
	}

	/**
	 * Sends the current pageIndex and pageSize and hands moreRefresh through to OrderListCallback.
	 */
	void loadOrders(boolean moreRefresh) {

		ApiClient.getInstance().getCollectList(
				String.valueOf(pageIndex), String.valueOf(pageSize),
				new OrderListCallback(this, moreRefresh));
	}

	/**
	 * 解析json得到订单的数据，失败时返回null
	 */

	List<OrderItem> parseOrders(String idsStr) {
		// Removes backslashes, parses the outer ResultEntity, then parses its content into
		// ForEarnBean objects via ForEarnTypeToken. It returns a list holding one OrderItem built
		// from the first bean, with the price-label prefixes added.
		try {
			List<ForEarnBean> forEarnList=new ArrayList<ForEarnBean>();
			List<OrderItem> orderItemsCopys=null;
			orderItemsCopys=new ArrayList<OrderItem>();
				
			// Removing backslashes turns escaped JSON such as {\"a\":1} into {"a":1} before Gson
			// reads it.
			idsStr = idsStr.replace("\\", "");

				Gson gson = new Gson();
				ResultEntity rentity = gson.fromJson(idsStr,
						ResultEntity.class);
				if(forEarnList!=null){
				try{
					// If this inner parse fails, forEarnList stays empty, so get(0) throws and the
					// outer catch returns null.
					forEarnList=gson.fromJson(rentity.getContent(), new ForEarnTypeToken(this).getType());
				}catch(Exception ex){
					ex.printStackTrace();
				}
			
				orderItemsCopys.add(new OrderItem(forEarnList.get(0).getMainImg(),
						forEarnList.get(0).getTitle(), "售价：  ￥"
								+ forEarnList.get(0).getSalePrice(), "建议价  ￥"
								+ forEarnList.get(0).getOldPrice(), forEarnList.get(0).getStatus()+""));

			}
			return orderItemsCopys;
		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * Holds display-ready strings for one row. The prices already include their label text, and
	 * status is compared as a string.
	 */
	class OrderItem {

		String img;
		String title;
		String salePrice;
		String oldPrice;
		String status;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getOldPrice() {
			return oldPrice;
		}

		public void setOldPrice(String oldPrice) {
			this.oldPrice = oldPrice;
		}

		public OrderItem(String img, String title, String salePrice,
				String oldPrice, String status) {

			this.img = img;
			this.title = title;
			this.status = status;
			this.salePrice = salePrice;
			this.oldPrice = oldPrice;
		}
	}

	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The row count comes from orderList alone, so timeLabels and orderItems must hold an
			// entry at each position, or the catch path blanks the row.
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {

			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = View.inflate(OrderActivity.this,
						R.layout.fragment_order_item, null);
				holder = new ViewHolder();
				holder.icon = (LinearLayout) convertView
						.findViewById(R.id.order_item_ll);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.order_itme_time);

				holder.iconImage = (ImageView) convertView
						.findViewById(R.id.iv_order_item_icon);

				holder.descText = (TextView) convertView
						.findViewById(R.id.order_item_desc);

				holder.takePriceText = (TextView) convertView
						.findViewById(R.id.tv_take_price);

				holder.advPriceText = (TextView) convertView
						.findViewById(R.id.tv_adv_price);
				holder.robbedText = (TextView) convertView
						.findViewById(R.id.tv_order_item_robbed);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			if (position == (orderList.size() - 1)) {
				hasMore = false;

			}

			// Row 0 always shows its time header. A later row shows a header only when its label
			// differs from the one before it. For example, labels [A, A, B] give header (105dp),
			// plain (80dp), header (105dp).
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, timeHeaderHeight);
			try {
				if (position == 0) {
					holder.timeText.setText(timeLabels.get(position));
					holder.icon.setVisibility(View.VISIBLE);
					lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
							timeHeaderHeight);
				} else {
					String previous = timeLabels.get(position - 1);
					if (timeLabels.get(position).equals(
							previous)) {
						
						holder.icon.setVisibility(View.GONE);
						lp = new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
					} else {
						
						holder.timeText.setText(timeLabels.get(position));
						holder.icon.setVisibility(View.VISIBLE);
						lp = new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT, timeHeaderHeight);
					}
				}
				
				Picasso.with(OrderActivity.this).load(orderItems.get(position).getImg())
						.into(holder.iconImage);
				holder.descText.setText(orderItems.get(position).getTitle());
				holder.takePriceText.setText(orderItems.get(position).getSalePrice());

				// The suggested price is always hidden. The robbed marker shows for every status
				// except "1".
				holder.advPriceText.setVisibility(View.INVISIBLE);
				if("1".equals(orderItems.get(position).getStatus())){
					holder.robbedText.setVisibility(View.GONE);
				}else{
					holder.robbedText.setVisibility(View.VISIBLE);
				}

				convertView.setLayoutParams(lp);
			} catch (Exception e) {
				// Cancels any pending image load so that a recycled row does not receive another
				// item's picture, and clears the texts while keeping the chosen height.
				Picasso.with(OrderActivity.this).cancelRequest(holder.iconImage);
				holder.iconImage.setImageDrawable(null);
				holder.descText.setText("");
				holder.takePriceText.setText("");
				convertView.setLayoutParams(lp);
			}

			return convertView;
		}

		class ViewHolder {

			LinearLayout icon;
			TextView timeText;
			ImageView iconImage;
			TextView descText;
			TextView takePriceText;
			TextView advPriceText;
			TextView robbedText;

		}
	}

}
