/*
 * Shows a category list beside a goods grid with sort tabs and pull-to-refresh, fetching
 * categories first and then goods for the selected category. initViews attaches the adapters
 * before loadTypes, whose callback fills types, builds category and calls loadGoods(0). loadGoods
 * reads page, category and sortType at call time. The package's listener, task and callback
 * classes change page, category, types and goods directly through this fragment. Header and footer
 * pulls post a one-second delayed task that resets or advances page before loading.
 */
package com.belbera.bear.fragment2;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.main.App;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.PullToRefreshView;
import com.belbera.bear.view.ScaleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class QualitySupplyFragment2 extends Fragment implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
		CustomDialog.DialogListener {

	private View rootView;
	private ListView typeList;
	private TextView newestTab;
	private TextView hotTab;
	private LinearLayout priceLayout;
	private TextView priceTab;
	private TextView priceLowTab;
	PullToRefreshView refreshView;
	GridView goodsGrid;

	List<TypeItem> types;
	List<ForEarnBean> goods;
	TypeAdapter typeAdapter;
	GoodsAdapter goodsAdapter;

	/**
	 * Holds one recObject value or several joined by commas; null until the type list has loaded.
	 */
	String category;
	/**
	 * 1-based page number. Page 1 makes the goods callback replace the list instead of appending
	 * to it.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * 1 for the newest tab, 4 for hot, and 2 or 3 alternating on the price tab; sent to the server
	 * as a string.
	 */
	private int sortType = 1;
	private String pageName = "FragmentQSupply";
	private int status = 1;

	private FinalBitmap imageLoader;
	private boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_quality_supply, null);
		imageLoader = FinalBitmap.create(getActivity());
		imageLoader.configDiskCacheSize(10 * 1024);
		imageLoader.configDiskCachePath(Environment.getExternalStorageDirectory() + App.appDir);
		initViews();
		return rootView;
	}

	private void initViews() {
		types = new ArrayList<TypeItem>();
		goods = new ArrayList<ForEarnBean>();
		typeList = (ListView) rootView.findViewById(R.id.qs_type);
		newestTab = (TextView) rootView.findViewById(R.id.qs_newest);
		// Newest starts highlighted and disabled to match the default sortType of 1.
		newestTab.setTextColor(Color.rgb(0xff, 0x8e, 0x29));
		newestTab.setEnabled(false);
		hotTab = (TextView) rootView.findViewById(R.id.qs_hot);
		priceLayout = (LinearLayout) rootView.findViewById(R.id.qs_price);
		priceLowTab = (TextView) rootView.findViewById(R.id.qs_tv_price_low);
		priceTab = (TextView) rootView.findViewById(R.id.qs_tv_price);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.qs_pull);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		goodsGrid = (GridView) rootView.findViewById(R.id.qs_grid);
		// Adapters must be set before loadTypes, because its callback notifies typeAdapter and
		// starts a goods load.
		initAdapters();
		loadTypes();
		newestTab.setOnClickListener(this);
		hotTab.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
	}

	private void initAdapters() {
		typeAdapter = new TypeAdapter();
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(new QualityTypeClickListener(this));
		goodsAdapter = new GoodsAdapter();
		goodsGrid.setAdapter(goodsAdapter);
		goodsGrid.setOnItemClickListener(new GoodsClickListener(this));
	}

	private void loadTypes() {
        ApiClient.getInstance().getRecommendTask("49", "1", "20",
                new TypeLoadCallback(this));
	}

	void loadGoods(final int pageMode) {
		// pageMode is not sent; it only tells the callback which pull indicator to finish. For
		// example, page 2 with sortType 4 sends "2", "10" and "4".
		ApiClient.getInstance().getItemByID(page + "", pageSize + "", category,
				sortType + "", new GoodsLoadCallback(this, pageMode));
	}

	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.fragment_quality_supply_listitem, null);
				holder = new TypeViewHolder();
				holder.indicator = convertView.findViewById(R.id.qs_item_view);
				holder.label = (TextView) convertView.findViewById(R.id.qs_item_tv_content);
				convertView.setTag(holder);
			} else {
				holder = (TypeViewHolder) convertView.getTag();
			}

			holder.label.setText(types.get(position).getName());
			// Both branches set visibility and color, because a recycled row may still show
			// another row's selected state. INVISIBLE keeps the indicator's space.
			if (types.get(position).selected) {
				holder.indicator.setVisibility(View.VISIBLE);
				holder.label.setTextColor(Color.rgb(0xff, 0x8e, 0x29));
			} else {
				holder.indicator.setVisibility(View.INVISIBLE);
				holder.label.setTextColor(Color.rgb(50, 50, 50));
			}

			return convertView;
		}

		class TypeViewHolder {
			View indicator;
			TextView label;
		}
	}

	class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.fragment_quality_supply_griditem, null);
				holder = new GoodsViewHolder();
				holder.image = (ScaleImageView) convertView.findViewById(R.id.qs_item_grid_img);
				holder.description = (TextView) convertView.findViewById(R.id.qs_item_grid_desc);
				holder.marketPrice = (TextView) convertView.findViewById(R.id.qs_item_grid_adprice);
				holder.supplyPrice = (TextView) convertView.findViewById(R.id.qs_item_grid_price);
				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}
			// Any error while binding is swallowed, leaving a recycled row with its previous
			// content.
			try {
				imageLoader.display(holder.image, goods.get(position).getMainImg()); 
				holder.description.setText(goods.get(position).getTitle());
				holder.marketPrice.setText("市场价：￥" + goods.get(position).getSalePrice());
				holder.supplyPrice.setText("供货价：￥" + goods.get(position).getOldPrice());
			} catch (Exception e1) {

			}

			if (position == goods.size() - 1) {
				loading = false;
			}
			return convertView;
		}

		class GoodsViewHolder {
			ScaleImageView image;
			TextView description;
			TextView marketPrice;
			TextView supplyPrice;
		}
	}

	@Override
	public void onConfirm() {
		// Confirming the network-error dialog retries the category request.
		loadTypes();
	}

	/**
	 * Each tab sets sortType and highlights itself. Newest and hot disable themselves while
	 * active, but the price area stays enabled so repeated taps flip between 2 and 3. Starting
	 * from sortType 1, the first price tap gives 2, the second gives 3 and the third gives 2
	 * again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qs_newest:
			sortType = 1;
			newestTab.setTextColor(Color.rgb(0xff, 0x8e, 0x29));
			hotTab.setTextColor(Color.rgb(50, 50, 50));
			priceTab.setTextColor(Color.rgb(50, 50, 50));
			priceLowTab.setBackgroundDrawable(getActivity().getResources().getDrawable(
					R.drawable.qs_tv_price_low2));
			newestTab.setEnabled(false);
			hotTab.setEnabled(true);
			priceLayout.setEnabled(true);
			break;
		case R.id.qs_hot:
			sortType = 4;
			hotTab.setTextColor(Color.rgb(0xff, 0x8e, 0x29));
			newestTab.setTextColor(Color.rgb(50, 50, 50));
			priceTab.setTextColor(Color.rgb(50, 50, 50));
			priceLowTab.setBackgroundDrawable(getActivity().getResources().getDrawable(
					R.drawable.qs_tv_price_low));
			newestTab.setEnabled(true);
			hotTab.setEnabled(false);
			priceLayout.setEnabled(true);
			break;
		case R.id.qs_price:
			if (sortType == 2) {
				sortType = 3;
				priceLowTab.setBackgroundDrawable(getActivity().getResources().getDrawable(
						R.drawable.qs_tv_price_low2));
			} else {
				sortType = 2;
				priceLowTab.setBackgroundDrawable(getActivity().getResources().getDrawable(
						R.drawable.qs_tv_price_low1));
			}
			priceTab.setTextColor(Color.rgb(0xff, 0x8e, 0x29));
			hotTab.setTextColor(Color.rgb(50, 50, 50));
			newestTab.setTextColor(Color.rgb(50, 50, 50));
			newestTab.setEnabled(true);
			hotTab.setEnabled(true);
			priceLayout.setEnabled(true);
			break;

		default:
			break;
		}
		// Every tap, even on an unknown id, restarts from page 1 in mode 0, which finishes no pull
		// indicator, and then scrolls the grid to the top.
		page = 1;
		loadGoods(0);
		goodsGrid.setSelection(0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 1000 ms the task runs on the UI thread through the view's handler.
		refreshView.postDelayed(new NextPageTask(this), 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RefreshTask(this), 1000);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
        if (getActivity().isFinishing()) {
            Picasso.with(getActivity()).cancelTag(this); //用户从该页面退出的时候，取消未完成的任务
        }
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	/**
	 * One category row: recObject is the value copied into category, and selected drives the
	 * highlight.
	 */
	class TypeItem {
		String name;
		boolean selected;
		String recObject;

		public String getRecObject() {
			return recObject;
		}

		public void setRecObject(String recObject) {
			this.recObject = recObject;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public TypeItem(String name, boolean selected, String recObject) {
			super();
			this.name = name;
			this.selected = selected;
			this.recObject = recObject;
		}
		
	}

	public void onDestroy() {
		super.onDestroy();

		// All steps share one try, so an exception at any step silently skips the rest.
		try {
			if (types != null) {
				types.clear();
			}
			if (goods != null) {
				goods.clear();
			}
			
			typeList.setAdapter(null);
			goodsGrid.setAdapter(null);
			typeList = null;
			goodsGrid = null;
			
			imageLoader.clearCache();
			imageLoader.clearDiskCache();
			System.gc();
		} catch (Exception e) {
		}
	}
}
