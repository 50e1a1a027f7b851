/*
 * Displays the shopping cart held by CacheStore, lets the user tick items, and keeps a running
 * total and a ticked-count label in the bottom bar. checkStates holds "0"/"1" strings kept
 * index-aligned with cartItems. CartAdapter draws each item's tick from it, and CartCheckListener
 * flips it while adding or subtracting price times quantity in totalAmount. The price label adds
 * 5.0 whenever any ticked item has getIsNull() 0. onCreate runs initData and then initList, and
 * onRestart reloads the cart and clears every tick, the total and the count.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.cache.CacheStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Activity
 */
public class ShopCarActivity extends BaseActivity {

	private RelativeLayout backLayout;
	private TextView titleView;

	RelativeLayout cartLayout;
	LinearLayout emptyLayout;
	private ImageView carImage;
	private Button shopButton;
	TextView deleteMsgView;

	CartAdapter adapter;
	private ListView listView;
	/**
	 * Holds one "1" (ticked) or "0" entry for each cart item at the same index. Its size must
	 * match cartItems before the adapter draws, or getView fails on get(position).
	 */
	List<String> checkStates;
	List<ShopCartItemBean> cartItems;
	/**
	 * Sum of price times quantity over the ticked items. The 5.0 extra appears only in the label,
	 * never in this field.
	 */
	double totalAmount = 0.0d;
	CheckBox checkAllBox;
	Button clearButton;
	TextView totalPriceView;
	/**
	 * Checked for 1 and reset to 0 when an item is unticked, at the same time as the select-all
	 * box is unticked.
	 */
	int allCheckedFlag = 0;
	Dialog dialog;
	int maxCount = 999;
	/**
	 * Read from the "type" extra, defaulting to 0.
	 */
	int cartType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_car_layout);
		// initData and initList share one try block, so an exception in initData skips initList
		// entirely and the exception is swallowed.
		try {
			this.cartType = getIntent().getIntExtra("type", 0);
			this.initData();
			this.initList();
		} catch (Exception e) {
		}
	}

	private void initData() {
		try {
			// Every item starts unticked, so the list gets one "0" for each cached item.
			this.checkStates = new ArrayList<String>();
			this.cartItems = CacheStore.getInstance(ShopCarActivity.this)
					.getNewShopCartItems();
			if (this.checkStates.size() > 0) {
				this.checkStates.clear();
			}
			for (int i = 0; i < this.cartItems.size(); i++) {
				checkStates.add("0");
			}

		} catch (Exception e) {
		}

		this.cartLayout = (RelativeLayout) findViewById(R.id.had_shopping);
		this.emptyLayout = (LinearLayout) findViewById(R.id.no_shop);
		this.titleView = (TextView) findViewById(R.id.shop_car_title);
		this.backLayout = (RelativeLayout) findViewById(R.id.topback_shopcar_layout);
		this.shopButton = (Button) findViewById(R.id.btn_shop_go_where);
		this.deleteMsgView = (TextView) findViewById(R.id.top_del_msg);
		this.titleView.setText("购物车");
		this.backLayout.setOnClickListener(new CloseShopCarListener(ShopCarActivity.this));

		try {
			// A null or empty cart hides the cart layout and the delete link and shows the empty
			// layout instead.
			if((this.cartItems == null) || (this.cartItems.size() == 0)){
				this.deleteMsgView.setVisibility(View.GONE);
				this.cartLayout.setVisibility(View.GONE);
				this.emptyLayout.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
		
		if(this.cartItems.size() == 0){
			this.deleteMsgView.setVisibility(View.GONE);
		} else {
			this.deleteMsgView.setVisibility(View.VISIBLE);
		}

		this.deleteMsgView.setOnClickListener(new CheckoutClickListener(ShopCarActivity.this));
		this.shopButton.setOnClickListener(new ShopCarHomeListener(ShopCarActivity.this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.checkStates != null) {
			this.checkStates = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			// Re-reads the cart and resets every tick to "0". An empty cart switches to the empty
			// layout and returns before the adapter, total or labels are touched.
			this.cartItems = CacheStore.getInstance(ShopCarActivity.this)
					.getNewShopCartItems();
			if (this.checkStates.size() > 0) {
				this.checkStates.clear();
			}
			if (this.cartItems.size() == 0) {
				this.cartLayout.setVisibility(View.GONE);
				this.emptyLayout.setVisibility(View.VISIBLE);
				this.deleteMsgView.setVisibility(View.GONE);
				return;
			}

			for (int i = 0; i < this.cartItems.size(); i++) {
				checkStates.add("0");
			}
			this.cartLayout.setVisibility(View.VISIBLE);
			this.emptyLayout.setVisibility(View.GONE);
			this.deleteMsgView.setVisibility(View.VISIBLE);
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
			// setChecked fires the listener that initList attached when the box was ticked. The
			// total and labels are zeroed after that listener runs, so these zero values are what
			// remain.
			if (this.checkAllBox.isChecked()) {
				this.checkAllBox.setChecked(false);
			}
			this.totalAmount = 0.0d;
			this.totalPriceView.setText("￥0.0");
			this.clearButton.setText("结算（0）");
		} catch (Exception e) {
		}
	}

	private void initList() {
		try {
			this.adapter = new CartAdapter();
			this.listView = (ListView) findViewById(R.id.shop_car_list);
			this.listView.setAdapter(adapter);
			this.checkAllBox = (CheckBox) findViewById(R.id.ck_all_check);
			this.clearButton = (Button) findViewById(R.id.btn_clear);
			this.totalPriceView = (TextView) findViewById(R.id.user_car_all_price);
			this.carImage = (ImageView) findViewById(R.id.shop_car_iv);
			ImageLoader.getInstance()
					.displayImage("drawable://" + R.drawable.buyproductemptyicon, this.carImage);

			this.clearButton
					.setOnClickListener(new SettleClickListener(ShopCarActivity.this));
			this.listView
					.setOnItemClickListener(new ShopCarItemClickListener(ShopCarActivity.this));
			this.checkAllBox
					.setOnCheckedChangeListener(new CartCheckAllListener(ShopCarActivity.this));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	/**
	 * Any earlier dialog is dismissed first, so only one confirmation shows at a time. "是" goes to
	 * CartDeleteListener and "否" to CartDialogCancelListener, and tapping outside does not close
	 * the dialog.
	 */
	final void showClearDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
		View view = LayoutInflater.from(ShopCarActivity.this).inflate(
				R.layout.dialog_exit_layout, null);
		((TextView) view.findViewById(R.id.dialog_title)).setText("友情提示");
		((TextView) view.findViewById(R.id.exit_desctv)).setText("你要移除购物车选择的商品吗？");
		TextView exitView = (TextView) view.findViewById(R.id.exit_close);
		exitView.setText("是");
		exitView.setTextColor(Color.rgb(255, 145, 48));
		exitView.setOnClickListener(new CartDeleteListener(ShopCarActivity.this));
		TextView exitCancelView = (TextView) view.findViewById(R.id.exit_stay);
		exitCancelView.setText("否");
		exitCancelView.setTextColor(Color.rgb(255, 145, 48));
		exitCancelView
				.setOnClickListener(new CartDialogCancelListener(ShopCarActivity.this));
		this.dialog = new Dialog(ShopCarActivity.this, R.style.dialog_untran);
		this.dialog.setContentView(view);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
	}

	class CartAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per cart item, with no header row.
			return ShopCarActivity.this.cartItems.size();
		}

		@Override
		public Object getItem(int position) {
			return ShopCarActivity.this.cartItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CartViewHolder holder;

			if (convertView == null) {
				convertView = View.inflate(ShopCarActivity.this,
						R.layout.shop_car_item, null);
				holder = new CartViewHolder();
				holder.checkView = (TextView) convertView
						.findViewById(R.id.check_item);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.car_item_msg_icon);
				holder.descView = (TextView) convertView
						.findViewById(R.id.itme_msg_desc);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.item_msg_type);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.item_msg_price);
				holder.sumView = (TextView) convertView
						.findViewById(R.id.item_msg_sum);
				convertView.setTag(holder);
			} else {
				holder = (CartViewHolder) convertView.getTag();
			}

			// Tagged with the activity so that onPause can cancel pending image loads through
			// cancelTag when the activity finishes.
			Picasso.with(ShopCarActivity.this)
					.load(ShopCarActivity.this.cartItems.get(position)
							.getImgurl()).tag(ShopCarActivity.this)
					.into(holder.iconView);
			holder.descView.setText(ShopCarActivity.this.cartItems.get(position)
					.getDesc());
			// Shows colour and size separated by two spaces.
			holder.typeView.setText(new StringBuilder(
					String.valueOf(ShopCarActivity.this.cartItems.get(position)
							.getColor())).append("  ")
					.append(ShopCarActivity.this.cartItems.get(position).getSize())
					.toString());
			holder.priceView.setText("￥"
					+ ShopCarActivity.this.cartItems.get(position).getPrice());
			holder.sumView.setText("*"
					+ ShopCarActivity.this.cartItems.get(position).getSum());

			// A fresh listener on each bind captures this row's position, so a recycled view
			// always acts on the item it currently shows.
			holder.checkView.setOnClickListener(new CartCheckListener(position));

			// The background comes only from checkStates, so a tick becomes visible only after
			// notifyDataSetChanged redraws the row.
			if ("1".equals(ShopCarActivity.this.checkStates.get(position))) {
				holder.checkView.setBackgroundResource(R.drawable.check);
			} else {
				holder.checkView.setBackgroundResource(R.drawable.no_check);
			}

			return convertView;
		}

		class CartViewHolder {
			TextView checkView;
			ImageView iconView;
			TextView descView;
			TextView typeView;
			TextView priceView;
			TextView sumView;
		}

		/**
		 * Toggles one item's tick, then recomputes the price label and the settle-button count
		 * from checkStates.
		 */
		class CartCheckListener implements View.OnClickListener {

			private int position;

			public CartCheckListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {

				// Checking adds price times quantity: price 12.5 with quantity 2 adds 25.0. The
				// label shows ￥30.0 when a checked item has getIsNull() 0, as 5.0 freight is added.
				if ("0".equals(ShopCarActivity.this.checkStates.get(this.position))) {
					ShopCarActivity.this.checkStates.set(this.position, "1");
					ShopCarActivity.this.totalAmount += (ShopCarActivity.this.cartItems
							.get(this.position).getPrice() * ShopCarActivity.this.cartItems
							.get(this.position).getSum());
					// pos stays -1 only when no item is left unticked. In that case select-all is
					// ticked, and setChecked fires the box's listener if its state changes.
					int pos = -1;
					for (int i = 0; i < ShopCarActivity.this.checkStates.size(); i++) {
						if (ShopCarActivity.this.checkStates.get(i).equals("0")) {
							pos = i;
							break;
						}
					}

					// Example: item A costs 10.0 with quantity 1 and getIsNull() 1, and item B
					// costs 20.0 with quantity 2 and getIsNull() 0. Ticking A shows ￥10.0. Ticking
					// B then gives totalAmount 50.0 and shows ￥55.0.
					boolean flag = true;
					for (int i = 0; i < ShopCarActivity.this.checkStates.size(); i++) {
						if (ShopCarActivity.this.checkStates.get(i).equals("1")
								&& ShopCarActivity.this.cartItems.get(i).getIsNull() == 0) {
							flag = false;
						}
					}
					ShopCarActivity.this.totalPriceView.setText("￥"
							+ (flag ? ShopCarActivity.this.totalAmount
									: ShopCarActivity.this.totalAmount + 5.0));
					if (pos == -1) {
						ShopCarActivity.this.checkAllBox.setChecked(true);
					}
				} else {

					// Both branches below subtract the same amount. The first also clears
					// allCheckedFlag and unticks select-all, which fires that box's listener.
					ShopCarActivity.this.checkStates.set(this.position, "0");
					int pos = -1;

					if (ShopCarActivity.this.allCheckedFlag == 1) {
						ShopCarActivity.this.allCheckedFlag = 0;
						ShopCarActivity.this.checkAllBox.setChecked(false);
						ShopCarActivity.this.checkStates.set(this.position, "0");
						ShopCarActivity.this.totalAmount -= (ShopCarActivity.this.cartItems
								.get(this.position).getPrice() * ShopCarActivity.this.cartItems
								.get(this.position).getSum());
					} else {
						ShopCarActivity.this.checkStates.set(this.position, "0");
						ShopCarActivity.this.totalAmount -= (ShopCarActivity.this.cartItems
								.get(this.position).getPrice() * ShopCarActivity.this.cartItems
								.get(this.position).getSum());
					}
					// flag turns false when any checked item has getIsNull() 0; then 5.0 is added to
					// the label, otherwise the raw total is shown. With nothing checked the label is
					// ￥0.0 regardless of totalAmount.
					boolean flag = true;
					// pos ends as the last ticked index, or -1 when nothing is ticked. Continuing
					// the example, unticking B leaves totalAmount at 10.0 with only A ticked, and
					// A has getIsNull() 1, so ￥10.0 is shown.
					for (int i = 0; i < ShopCarActivity.this.checkStates.size(); i++) {
						if (ShopCarActivity.this.checkStates.get(i).equals("1")) {
							pos = i;
							if (ShopCarActivity.this.cartItems.get(i).getIsNull() == 0) {
								flag = false;
							}
						}
					}

					if (pos != -1 && !flag) {
						ShopCarActivity.this.totalPriceView.setText("￥"
								+ (ShopCarActivity.this.totalAmount + 5.0));
					} else if (pos != -1 && flag) {
						ShopCarActivity.this.totalPriceView.setText("￥"
								+ ShopCarActivity.this.totalAmount);
					} else {
						ShopCarActivity.this.totalPriceView.setText("￥0.0");
					}
				}
				// Counts ticks after either branch, so the button reads 结算（n）, for example 结算（1）
				// with one item ticked.
				int count = 0;
				for (int i = 0; i < ShopCarActivity.this.checkStates.size(); i++) {
					if ("1".equals(ShopCarActivity.this.checkStates.get(i))) {
						count++;
					}
				}
				ShopCarActivity.this.clearButton.setText("结算（" + count + "）");
				// Redraws the rows so each tick background follows checkStates.
				CartAdapter.this.notifyDataSetChanged();
			}

		}

	}

}
