/*
 * Shows the user's orders in a swipe-refreshable, paged list grouped under date headers.
 * onCreateView runs initViews (views, listeners, footer) before initData, which computes the row
 * heights and calls initList to create the lists and adapter and request page 1.
 * OrderResponseCallback fills the package-visible orders, items and dateHeaders lists. They must
 * stay aligned by position, because OrderAdapter and OrderItemClickListener index all three with
 * one row position. OrderScrollListener and OrderRefreshListener drive paging through page and
 * loading, and parseItems turns one order's embedded JSON into its display item.
 */
package com.belbera.bear.fragment2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.bean.microbusiness.OrderListBean;
import com.belbera.bear.util.DensityUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OrderFragment
 * @Description: 订单页
 */
public class OrderFragment extends Fragment {

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order, null);
		initViews();
		initData();
		return rootView;
	}
	
	private View rootView;
	private View titleView;
	private Button orderButton;
	
	SwipeRefreshLayout refreshLayout;
	ListView listView;
	LinearLayout emptyLayout;
	OrderAdapter adapter;
	
	View footView;
	TextView footText;
	LinearLayout footLayout;
	
	/**
	 * page is advanced by OrderScrollListener and reset to 1 by OrderRefreshListener; loading
	 * blocks a second load-more until the adapter binds the last row or the request fails.
	 */
	int page = 1;
	int pageSize = 10;
	boolean loading = false;
	
	/**
	 * orders holds the fetched beans, while items and dateHeaders hold one entry per kept order at
	 * the same index.
	 */
	List<OrderListBean> orders;
	List<OrderItem> items;
	List<String> dateHeaders;
	SimpleDateFormat dateFormat;
	
	/**
	 * Indexed by Date.getDay(), where 0 is Sunday.
	 */
	String[] weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	/**
	 * Rows that show a date header use headerHeight; rows that hide it use the shorter itemHeight.
	 */
	private int headerHeight = 0, itemHeight = 0;
	
	// 追踪页面
	private String pageName = "OrderFragment";
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		if(getActivity().isFinishing()){
			Picasso.with(getActivity()).cancelTag(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		
		try {
			// The first page is requested again on resume only when nothing has loaded yet; an
			// exception, such as one from orders still being null, is ignored.
			if(page ==1 && orders.size() == 0){
				requestOrders(false);
			}
		} catch (Exception e) {
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private void initViews() {
		
		titleView = rootView.findViewById(R.id.order_title);
		titleView.setVisibility(View.GONE);
		// Pattern for the order's created time, e.g. "yyyy-MM-dd H:m:s" accepts single-digit
		// hours, minutes and seconds.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s");
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.order_refresh);
		listView = (ListView) rootView.findViewById(R.id.list_order);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.LL_no_share);
		orderButton = (Button) rootView.findViewById(R.id.btn_fra_order);
		
		refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		
		footView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footLayout = (LinearLayout) footView.findViewById(R.id.footloadinglayout);
		footText = (TextView) footView.findViewById(R.id.footloadtv);
		// The footer is hidden here; OrderResponseCallback adds it to the list once ten or more
		// orders are loaded.
		footView.setVisibility(View.INVISIBLE);
		listView.setOnScrollListener(new OrderScrollListener(this));
		
		orderButton.setOnClickListener(new OrderButtonListener(this));
		
	}
	
	public void initData() {
		// DensityUtil.dip2px is given 105 for header rows and 80 for plain rows.
		headerHeight = DensityUtil.dip2px(getActivity(), 105.0F);
		itemHeight = DensityUtil.dip2px(getActivity(), 80.0F);
        initList();
	}
	
	private void initList() {
		orders = new ArrayList<OrderListBean>();
		items = new ArrayList<OrderFragment.OrderItem>();
		dateHeaders = new ArrayList<String>();
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		// The first request is not a refresh, so the callback leaves the refresh spinner alone.
		requestOrders(false);
	}
	
	void requestOrders(boolean refresh) {
		// The page and page size are sent as text, e.g. page 3 with pageSize 10 becomes "3" and
		// "10".
		ApiClient.getInstance().getCollectList(
				page + "",
				pageSize + "", new OrderResponseCallback(this, refresh));
	}

	class OrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows orders, while items and dateHeaders are read at the same
			// position.
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			OrderItemHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.fragment_order_item, null);
				holder = new OrderItemHolder();
				holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.order_item_ll);
				holder.timeText = (TextView) convertView.findViewById(R.id.order_itme_time);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_order_item_icon);
				holder.descText = (TextView) convertView.findViewById(R.id.order_item_desc);
				holder.takePriceText = (TextView) convertView.findViewById(R.id.tv_take_price);
				holder.advPriceText = (TextView) convertView.findViewById(R.id.tv_adv_price);
				holder.robbedText = (TextView) convertView.findViewById(R.id.tv_order_item_robbed);
				convertView.setTag(holder);
			} else {
				holder = (OrderItemHolder) convertView.getTag();
			}
			// loading is cleared once the last order row has been bound, which lets
			// OrderScrollListener request the next page.
			if (position == orders.size() - 1) {
				loading = false;
			}
			try {
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, headerHeight);
				
				// A header shows on row 0 and on any row whose date differs from the row above.
				// For example, headers [A, A, B] show on rows 0 and 2, while row 1 hides its
				// header and shrinks to itemHeight.
				if(position == 0){
					holder.timeText.setText(dateHeaders.get(position));
					holder.headerLayout.setVisibility(View.VISIBLE);
					params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, headerHeight);
				}else{
					String date = dateHeaders.get(position);
					// 与上一项同一天时隐藏日期头
					if (date.equals(dateHeaders.get(position - 1))) {
						holder.headerLayout.setVisibility(View.GONE);
						params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight);
					} else {
						holder.timeText.setText(dateHeaders.get(position));
						holder.headerLayout.setVisibility(View.VISIBLE);
						params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, headerHeight);
					}
				}
				// The Picasso request is tagged with the fragment so onPause can cancel it when
				// the activity finishes.
				Picasso.with(getActivity()).load(items.get(position).getImageUrl()).tag(OrderFragment.this).into(holder.iconView);
				holder.descText.setText(items.get(position).getTitle4());
				holder.takePriceText.setText(items.get(position).getSalePrice3());
				holder.advPriceText.setVisibility(View.INVISIBLE);
				
				// Status "1" hides the robbed label; any other value shows it.
				// OrderItemClickListener uses the same test to decide whether a tap opens details.
				if("1".equals(items.get(position).getStatus6())){
					holder.robbedText.setVisibility(View.GONE);
				}else {
					holder.robbedText.setVisibility(View.VISIBLE);
				}
				convertView.setLayoutParams(params);
			} catch (Exception e) {
				// If any lookup fails, such as a missing items or dateHeaders entry, the pending
				// image load is cancelled and the recycled row is blanked so it does not show
				// another order's content.
				Picasso.with(getActivity()).cancelRequest(holder.iconView);
				holder.iconView.setImageDrawable(null);
				holder.descText.setText("");
				holder.takePriceText.setText("");
			}
			return convertView;
		}

		class OrderItemHolder {
			LinearLayout headerLayout;
			TextView timeText;
			ImageView iconView;
			TextView descText;
			TextView takePriceText;
			TextView advPriceText;
			TextView robbedText;
		}
	}
	
	/**
	 * 订单列表项的显示数据
	 */
	class OrderItem {
		/**
		 * Display data for one order row, built by parseItems with the price texts already
		 * labelled.
		 */
		String imageUrl;
		String title;
		String salePrice;
		String originalPrice;
		String status;
		
		public String getStatus6() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getTitle4() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSalePrice3() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}

		public OrderItem(String imageUrl, String title, String salePrice, String originalPrice,String status) {
			super();
			this.imageUrl = imageUrl;
			this.title = title;
			this.status = status;
			this.salePrice = salePrice;
			this.originalPrice = originalPrice;
		}
	}
	
	/**
	 * 将json转化成item列表，失败时返回null
	 * @param json 订单的商品json
	 */
	List<OrderItem> parseItems(String json){
		// Strips every backslash so escaped text such as {\"content\":…} becomes parseable JSON.
		// It reads that as a ResultEntity, then reads its content as a list of ForEarnBean. Only
		// the first bean is used, and the result is a one-element list.
		try {
			List<ForEarnBean> fes = new ArrayList<ForEarnBean>();
			List<OrderItem> items = new ArrayList<OrderItem>();
			String json1 = json.replace("\\", "");
			Gson gson = new Gson();
			ResultEntity result = gson.fromJson(json1, ResultEntity.class);
			if(fes != null){
				try {
					// If this parse fails, fes stays empty, get(0) below throws and the outer
					// catch returns null; an empty content list ends the same way.
					fes = gson.fromJson(result.getContent(), new ForEarnTypeToken(this).getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				items.add(new OrderItem(fes.get(0).getMainImg(), fes.get(0).getTitle(), "售价：  ￥" + fes.get(0).getSalePrice(), "拿货价：  ￥" + fes.get(0).getOldPrice(),fes.get(0).getStatus()+""));
				return items;
			}
		} catch (Exception e) {
		}
		return null;
	}
}
