/*
 * Shows a category column, three sort tabs and a product grid inside a PullToRefreshView. Creating
 * the view builds both adapters and then requests categories; CategoryCallback fills categories,
 * sets categoryIds and calls loadProducts, whose ProductCallback fills products. The helper
 * listeners, callbacks and delayed tasks change the package-visible page, categoryIds, lists and
 * adapters directly. Each product request reads page, pageSize, categoryIds and sortType at the
 * moment it is sent. A header pull loads the next page after one second, and a footer pull reloads
 * page 1 after one second.
 */
package com.belbera.bear.fragment2;

import android.graphics.Color;
import android.os.Bundle;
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
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.PullToRefreshView;
import com.belbera.bear.view.ScaleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 优品货源fragment（品类列表、排序tab和商品网格）
 * 
 */
public class QualitySupplyFragment extends Fragment implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		CustomDialog.DialogListener
{
	// fragment的布局
	private View rootView;

	// 品类tab对应的listview,排序tab,商品网格
	private ListView categoryList;
	private TextView newestTab, hotTab, priceArrow, priceText;
	private LinearLayout priceTab;
	/**
	 * Package-visible so that ProductCallback can end header and footer refreshes.
	 */
	PullToRefreshView refreshView;
	// 商品显示的网格
	GridView productGrid;

	// 该界面包含的品类和商品
	List<Category> categories;
	List<ForEarnBean> products;

	// listview 和 网格view对应的adapter
	CategoryAdapter categoryAdapter;
	ProductAdapter productAdapter;

	/**
	 * Comma-separated filter sent with every product request; it stays null until categories
	 * arrive or one is tapped, so a sort tab tapped earlier sends null.
	 */
	String categoryIds;

	/**
	 * Starts at 1; ProductCallback replaces the products on page 1 and appends on any other page.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Set by the tabs: newest gives 1, hot gives 4, and the price tab alternates between 2 and 3.
	 */
	private int sortType = 1;

	private String pageName = "FragmentMMonopoly";

	private int loadState = 1;

	private boolean loading = false;
	private FinalBitmap imageLoader;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_quality_supply, null);
		// A new FinalBitmap loader is made each time the view is created; its memory and disk
		// caches are cleared in onDestroy.
		imageLoader = FinalBitmap.create(getActivity());
		initViews();
		return rootView;
	}

	private void initViews()
	{
		// The lists are created before the adapters are attached because getCount reads them
		// directly.
		categories = new ArrayList<>();
		products = new ArrayList<>();

		categoryList = (ListView) rootView.findViewById(R.id.qs_type);
		newestTab = (TextView) rootView.findViewById(R.id.qs_newest);
		// Newest starts highlighted and disabled to match the initial sortType of 1.
		newestTab.setTextColor(Color.rgb(255, 142, 41));
		newestTab.setEnabled(false);
		hotTab = (TextView) rootView.findViewById(R.id.qs_hot);
		priceTab = (LinearLayout) rootView.findViewById(R.id.qs_price);
		priceArrow = (TextView) rootView.findViewById(R.id.qs_tv_price_low);
		priceText = (TextView) rootView.findViewById(R.id.qs_tv_price);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.qs_pull);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		productGrid = (GridView) rootView.findViewById(R.id.qs_grid);
		
		// The adapters must exist before loadCategories, since CategoryCallback notifies
		// categoryAdapter when its reply arrives.
		initAdapters();

		loadCategories();

		newestTab.setOnClickListener(this);
		hotTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// All cleanup runs inside one try: if a view was never created, the first null reference
		// stops the remaining steps and the exception is ignored.
		try {
			if(categories!=null)
				categories.clear();
			if(products!=null)
				products.clear();
			categoryList.setAdapter(null);
			productGrid.setAdapter(null);
			categoryList=null;
			productGrid=null;
			imageLoader.clearCache();
			imageLoader.clearDiskCache();
			System.gc();
		} catch (Exception e) {
			
		}
	}
	
	private void initAdapters()
	{
		categoryAdapter = new CategoryAdapter();
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new CategoryClickListener(this));
		
		productAdapter = new ProductAdapter();
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(new ProductClickListener(this));
		
	}
	void loadProducts(int pullLoadType)
	{
		// All four values are sent as strings; the callback keeps pullLoadType to know which
		// refresh indicator to finish.
		ApiClient.getInstance().getItemByID(page + "", pageSize + "",
				categoryIds, sortType + "", new ProductCallback(this, pullLoadType));
	}

	private void loadCategories()
	{
		// The three request arguments are fixed strings, so a retry through onConfirm sends the
		// same request.
		ApiClient.getInstance()
				.getRecommendTask("56", "1", "20", new CategoryCallback(this));
	}

	// 品类适配器
	class CategoryAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return categories.size();
		}

		@Override
		public Object getItem(int position)
		{
			return categories.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			CategoryViewHolder holder;
			if (convertView == null)
			{
				convertView = View.inflate(getActivity(),
						R.layout.fragment_quality_supply_listitem, null);
				holder = new CategoryViewHolder();
				holder.selectedMarker = convertView.findViewById(R.id.qs_item_view);
				holder.label = (TextView) convertView.findViewById(R.id.qs_item_tv_content);
				convertView.setTag(holder);
			} else
			{
				holder = (CategoryViewHolder) convertView.getTag();
			}
			// The label shows id, which CategoryCallback fills from the bean's name; the field
			// called name holds the recObject and is what goes into categoryIds.
			holder.label.setText(categories.get(position).getId());
			// Both branches set the marker and the color because rows are recycled and would
			// otherwise keep an earlier row's look; INVISIBLE keeps the marker's space so labels
			// do not shift.
			if (categories.get(position).selected)
			{
				holder.selectedMarker.setVisibility(View.VISIBLE);
				holder.label.setTextColor(Color.rgb(255, 142, 41));
			} else
			{
				holder.selectedMarker.setVisibility(View.INVISIBLE);
				holder.label.setTextColor(Color.rgb(50, 50, 50));
			}
			return convertView;
		}
		class CategoryViewHolder {
			View selectedMarker;
			TextView label;
		}
	}

	// 商品适配器
	class ProductAdapter extends BaseAdapter
	{

		@Override
		public int getCount() 
		{
			
			return products.size();
		}

		@Override
		public Object getItem(int position) 
		{
			
			return products.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			
			ProductViewHolder holder;
			if(convertView == null)
			{
				convertView = View.inflate(getActivity(), R.layout.fragment_quality_supply_griditem, null);
				holder = new ProductViewHolder();
				holder.image = (ScaleImageView)convertView.findViewById(R.id.qs_item_grid_img);
				holder.desc = (TextView)convertView.findViewById(R.id.qs_item_grid_desc);
				holder.marketPrice = (TextView)convertView.findViewById(R.id.qs_item_grid_adprice);
				holder.supplyPrice = (TextView)convertView.findViewById(R.id.qs_item_grid_price);
				convertView.setTag(holder);
			}else
			{
				holder = (ProductViewHolder)convertView.getTag();
			}
			// Binding errors are ignored and the row is still returned.
			try {
				imageLoader.display(holder.image, products.get(position).getMainImg());
				holder.desc.setText(products.get(position).getTitle());
				holder.marketPrice.setText("市场价：￥"+products.get(position).getSalePrice());
				holder.supplyPrice.setText("供货价：￥"+products.get(position).getOldPrice());
			} catch (Exception e) {
				
			}
			
			// Rendering the last row clears the loading flag.
			if(position == products.size()-1)
			{
				
				loading = false;
			}
			return convertView;
		}
		
		class ProductViewHolder
		{
			ScaleImageView image;
			TextView desc, marketPrice, supplyPrice;
		}
	}

	@Override
	public void onConfirm()
	{
		// Confirming the network-error dialog repeats the category request, whose callback appends
		// the new entries to those already listed.
		loadCategories();
	}

	/**
	 * A category row: id is the text shown in the list, name is the value joined into categoryIds,
	 * and selected controls the highlight.
	 */
	class Category
	{
		String id;
		boolean selected;
		String name;

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}

		public Category(String id, boolean selected, String name)
		{
			super();
			this.id = id;
			this.selected = selected;
			this.name = name;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each tab sets sortType and highlights itself. Newest and hot disable themselves so a
		// repeat tap does nothing, while price stays enabled so repeat taps toggle its order.
		switch (v.getId())
		{
		case R.id.qs_newest:
			sortType = 1;
			newestTab.setTextColor(Color.rgb(255, 142, 41));
			hotTab.setTextColor(Color.rgb(50, 50, 50));
			priceText.setTextColor(Color.rgb(50, 50, 50));
			priceArrow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.qs_tv_price_low2));
			newestTab.setEnabled(false);
			hotTab.setEnabled(true);
			priceTab.setEnabled(true);
			break;
		case R.id.qs_hot:
			sortType = 4;
			hotTab.setTextColor(Color.rgb(255, 142, 41));
			newestTab.setTextColor(Color.rgb(50, 50, 50));
			priceText.setTextColor(Color.rgb(50, 50, 50));
			priceArrow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.qs_tv_price_low));
			newestTab.setEnabled(true);
			hotTab.setEnabled(false);
			priceTab.setEnabled(true);
			break;
		case R.id.qs_price:
			// From any other sort the first price tap gives 2, a second gives 3 and a third gives
			// 2 again.
			if (sortType == 2)
			{
				sortType = 3;
				priceArrow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.qs_tv_price_low2));
			} else
			{
				sortType = 2;
				priceArrow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.qs_tv_price_low1));
			}
			priceText.setTextColor(Color.rgb(255, 142, 41));
			hotTab.setTextColor(Color.rgb(50, 50, 50));
			newestTab.setTextColor(Color.rgb(50, 50, 50));
			newestTab.setEnabled(true);
			hotTab.setEnabled(true);
			priceTab.setEnabled(true);
			break;
		default:
			break;
		}
		// Every click, including the default case, restarts at page 1 with a type-0 load and
		// scrolls the grid to its top.
		page = 1;
		loadProducts(0);
		productGrid.setSelection(0);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// After a one-second delay PageIncrementTask moves to the next page and loads it with type
		// 1.
		refreshView.postDelayed(new PageIncrementTask(this), 1000);
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// After a one-second delay ReloadTask returns to page 1 and loads with type -1, replacing
		// the products.
		refreshView.postDelayed(new ReloadTask(this), 1000);
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		// Picasso requests tagged with this fragment are cancelled only when the activity is
		// finishing, not on every pause.
		if(getActivity().isFinishing())
		{
			Picasso.with(getActivity()).cancelTag(this);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	
}
