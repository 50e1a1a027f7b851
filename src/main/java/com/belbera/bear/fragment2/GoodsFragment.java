/*
 * Shows a swipe-refreshable list of recommended goods backed by the items list. onCreateView
 * inflates the layout, creates the FinalBitmap image loader, and wires the list, refresh and
 * scroll listeners in initViews. initList then creates items and the adapter and requests the
 * current page. page, pageSize, loading, items and the footer views are package-visible, within
 * reach of the listener and callback classes created here. Each row's prices, goods id and seller
 * count come from one &-separated recObject string.
 */
package com.belbera.bear.fragment2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.ComCirBean;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.ScaleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalBitmap;

/**
 * @ClassName: GoodsFragment
 * @Description: 商品推荐页面
 */
public class GoodsFragment extends Fragment implements CustomDialog.DialogListener{

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// initViews must run before initData, because initList sets the adapter on the listView
		// that initViews looks up.
		rootView = inflater.inflate(R.layout.fragment_goods_recom, null);
		bitmapLoader = FinalBitmap.create(getActivity());
		initViews();
		initData();
		return rootView;
	}
	
	private View rootView;
	
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	GoodsAdapter adapter;
	List<ComCirBean> items;
	
	View footView;
	LinearLayout footLayout;
	TextView footText;
	
	/**
	 * Paging state starts at page 1; pageSize is not passed to the request, which sends a literal
	 * "10".
	 */
	int page = 1;
	int pageSize = 10;
	boolean loading = false;
	
	private FinalBitmap bitmapLoader;
	
	private String pageName = "FragmentGoodsRecom";
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		// Pending Picasso loads tagged with this fragment are cancelled only when the whole
		// activity is finishing, not on an ordinary pause.
		if(getActivity().isFinishing()){
			Picasso.with(getActivity()).cancelTag(this);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	private void initData() {
    	    initList();
	}
	
	private void initList() {
		// Each call replaces items and the adapter with new ones, so a second call from onConfirm
		// starts from an empty list before the request is sent.
		items = new ArrayList<ComCirBean>();
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
		requestGoods(false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Teardown empties the data, detaches the adapter and clears FinalBitmap's memory and disk
		// caches; any exception here, such as one from a field that was never set, is swallowed.
		try {
			if (items != null) {
				items.clear();
			}
			listView.setAdapter(null);
			listView = null;
			bitmapLoader.clearCache();
			bitmapLoader.clearDiskCache();
			System.gc();
		} catch (Exception e) {
		}
	}
	
	private void initViews()
	{
		listView = (ListView)rootView.findViewById(R.id.Commodity_list);
		refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.Com_refreshlayout);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
		refreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        // The footer is inflated and hidden here but not added to listView.
        footView = View.inflate(getActivity(), R.layout.footrefreshview, null);
		footLayout = (LinearLayout) footView.findViewById(R.id.footloadinglayout);
		footText = (TextView) footView.findViewById(R.id.footloadtv);
		footView.setVisibility(View.GONE);
		listView.setOnScrollListener(new LoadMoreScrollListener2(this));
	}
	
	/*
	 * 获取商品数据
	 */
	void requestGoods(boolean refresh) {
		// The first argument is fixed at "45" and the page number is sent as text, e.g. page 2
		// becomes "2"; ComCircleCallback gets the refresh flag for the reply.
		ApiClient.getInstance().getRecommendTask("45", page + "",
				"10", new ComCircleCallback(this, refresh));
	}
	@Override
	public void onConfirm() {
		// Confirming the dialog rebuilds the list and re-requests the page that page currently
		// holds.
		initData();
	}
	/**
	 * 以 RGB_565 加载资源文件为 BitmapDrawable
	 */
	private BitmapDrawable loadDrawable(int id) {
		Bitmap b = null;
		// The bitmap is decoded as RGB_565; if opening or closing the raw resource throws
		// IOException, b may stay null and the drawable is built with no bitmap.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		try {
			InputStream is = getResources().openRawResource(id);
			b = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
		return drawable;
	}

	/**
	 * Row count and contents come straight from items, so items must be set by initList before the
	 * list asks for rows.
	 */
	class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsViewHolder holder = null;
			// Recycled rows reuse their GoodsViewHolder from the view tag, so findViewById runs
			// only once per inflated row.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.fragment_com_circle_item, null);
				holder = new GoodsViewHolder();
				holder.imageView = (ScaleImageView) convertView.findViewById(R.id.goods_scale_images);
				holder.nameText = (TextView) convertView.findViewById(R.id.goods_name);
				holder.typeText = (TextView) convertView.findViewById(R.id.goods_type);
				holder.sendMoneyText = (TextView) convertView.findViewById(R.id.tv_goods_sendmoney);
				holder.marketPriceText = (TextView) convertView.findViewById(R.id.tv_market_price);
				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}
			try {
				// loading is cleared once the last row of the current items has been bound.
				if (position == items.size() - 1) {
					loading = false;
				}
				// The tag background is decoded again from the resource on every bind, not cached.
				holder.typeText.setBackgroundDrawable(loadDrawable(R.drawable.hot_sum_bg));
				bitmapLoader.display(holder.imageView, items.get(position).getImage());
				holder.nameText.setText(items.get(position).getName());
				// recObject must hold at least five &-separated parts: index 0 is the sale price,
				// 1 the market price and 4 the seller count; any failure here is swallowed and the
				// rest of the row is left as it was.
				String[] sp = items.get(position).getRecObject().split("&");
				holder.sendMoneyText.setText("￥" + sp[0]);
				holder.marketPriceText.setText("市场价:￥" + sp[1]);
				// The count is parsed as an int and held as a double. Below 1000, 1000 is added
				// (250 shows "1250人在卖"). Between 1000 and 9999, exclusive, the count is shown as
				// is. Above 9999, the count is shown in units of ten thousand.
				double sumNumb = Integer.parseInt(sp[4]);
				if(sumNumb < 1000){
					holder.typeText.setText(String.valueOf((int)(sumNumb + 1000)) + "人在卖");
				} else if(sumNumb > 1000 && sumNumb < 9999){
					holder.typeText.setText(String.valueOf((int)sumNumb) + "人在卖");
				}else if(sumNumb > 9999){
					// Worked example: 15000 gives 1.5, which formats to "1.50", parses back to 1.5
					// and shows "1.5万人在卖". Locale.US keeps '.' as the separator so parseDouble
					// accepts the formatted text.
					DecimalFormat df = new DecimalFormat("######0.00",
							DecimalFormatSymbols.getInstance(Locale.US));
					double num = sumNumb / 10000;
					num = Double.parseDouble(df.format(num));
					holder.typeText.setText(String.valueOf(num) + "万人在卖");
				}
			} catch (Exception e) {
			}
			// Every bound row gets full width and wrap-content height.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(params);
			return convertView;
		}

		class GoodsViewHolder {
			ScaleImageView imageView;
			TextView nameText;
			TextView typeText;
			TextView sendMoneyText;
			TextView marketPriceText;
		}
	}
}
