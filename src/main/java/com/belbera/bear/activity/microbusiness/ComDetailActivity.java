/*
 * Shows one product's details. On create it shows a loading dialog, reads the goods id and collect
 * id from the intent, and requests the item through ApiClient with a callback. fillData then binds
 * the bean's image, title, HTML description, SKU list and image grid. SKU entries are split by
 * type into size and color option lists, which feed both the detail text and a purchase dialog
 * anchored to the bottom of the screen. That dialog lays out selectable option buttons in wrapping
 * rows, and its confirm button carries flag 0 for add-to-cart or 1 for order-now. A collect id of
 * 0 hides all cart UI, both on load and on resume.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.ResultEntity;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.bean.microbusiness.ForEarnItemBean;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.GuideDialog;
import com.belbera.bear.view.MyGridView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Handles clicks on the cart icon and the two purchase buttons, and long clicks on the spec block
 * and the description.
 */
public class ComDetailActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener {
	private RelativeLayout topBackLayout;
	private TextView titleView;

	/**
	 * Product returned by the item request. fillData and the purchase dialog read its main image,
	 * title and SKU JSON, so it must be set before either runs.
	 */
	ForEarnBean goodsBean;
	private ImageView iconView;
	LinearLayout colorSizeLayout;
	private TextView descView;
	private TextView takePriceView;
	private TextView advPriceView;
	private TextView colorTypeView;
	private TextView sizeTypeView;
	TextView descTextView;
	private MyGridView detailGrid;
	private ImageGridAdapter imageAdapter;
	private ImageView myCarIcon;
	TextView myCarSum;
	private TextView addShopCarButton;
	private TextView addOrderButton;
	private LinearLayout addShopLayout;

	private View shopCartView;
	private LinearLayout sizeContainer;
	private LinearLayout colorContainer;
	ScrollView scrollView;

	List<ForEarnItemBean> skuList;
	private FinalBitmap bitmapLoader;
	/**
	 * Read from the intent with a default of 0. Zero keeps the cart icon, the badge and the
	 * add/order bar hidden.
	 */
	int collectId;

	/**
	 * Used both as the request code when opening the cart and as the result code expected back.
	 * Only a 999/999 pair reloads the page.
	 */
	private int requestCode = 999;
	private int resultCode = 999;

	/**
	 * One selectable color or size option, built from a ForEarnItemBean in parseSkuList.
	 * isSelected drives the button styling, and status 0 greys the option out in SkuGridAdapter.
	 */
	class SkuItem {
		String sukName;
		boolean isSelected;
		int status;
		int skuId2;

		public int getSkuId2() {
			return skuId2;
		}

		public void setSkuId(int d1) {
			this.skuId2 = d1;
		}

		public int getStatus2() {
			return status;
		}

		public void setStatus(int c1) {
			this.status = c1;
		}

		public String getSukName2() {
			return sukName;
		}

		public void setSukName(String a1) {
			this.sukName = a1;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean b1) {
			this.isSelected = b1;
		}
	}

	PopupWindow clipboardPopup;
	private RelativeLayout clipboardLayout;
	List<String> imageUrls;
	private int gridItemWidth;
	List<SkuItem> colorItems;
	List<SkuItem> sizeItems;
	GuideDialog progressDialog;
	/**
	 * String form of the GoodsID extra. When the extra is absent it becomes "-1" and is still sent
	 * to the API.
	 */
	String goodsId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_details_layout);
		bitmapLoader = FinalBitmap.create(this);
		// The disk cache size is passed as 1024 * 10 and the cache is kept under App.appDir on
		// external storage. onDestroy clears all three caches.
		bitmapLoader
				.configDiskCacheSize(1024 * 10);
		bitmapLoader.configDiskCachePath(Environment
				.getExternalStorageDirectory() + App.appDir);
		// Registers in the shared activity list. onDestroy removes the last entry only if that
		// entry is an instance of this class.
		App.activities.add(this);
		scrollView = (ScrollView) findViewById(R.id.com_dea_scr);
		// Content is hidden while the loading dialog is up.
		scrollView.setVisibility(View.GONE);
		// Showing the loading dialog is wrapped so a failure there does not stop setup.
		try {
			LoadingDialogUtil.showLoading(this, "加载中，请稍候...");
		} catch (Exception e) {

		}
		// Order matters: views must be found before readIntent, which touches the bottom bar and
		// cart views and then starts the request.
		initTopBar();
		initViews();
		readIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Removes only the top entry, and only when it is one of this class. An instance that
			// finishes while another activity sits above it therefore stays in the list.
			if (App.activities.get(App.activities.size() - 1) instanceof ComDetailActivity) {
				App.activities.remove(App.activities.size() - 1);
			}
			if (imageUrls != null) {
				imageUrls.clear();
			}
			// Drops image references and all image caches. The whole block is guarded, so a
			// failure in any step silently skips the steps after it.
			iconView.setImageBitmap(null);
			detailGrid.setAdapter(null);
			detailGrid = null;
			bitmapLoader.clearCache();
			bitmapLoader.clearDiskCache();
			bitmapLoader.clearMemoryCache();
			System.gc();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Picasso loads in the purchase dialog are tagged with this activity, and they are
		// cancelled only when the activity is really finishing.
		if (isFinishing())
			Picasso.with(this).cancelTag(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// The cart icon bitmap is released while the activity is stopped and restored in
			// onResume.
			myCarIcon.setImageBitmap(null);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			myCarIcon.setImageResource(R.drawable.shop_car);
			// The badge count is the number of new cart items in CacheStore, refreshed on every
			// resume, for example after returning from the cart.
			int imgQuantity = CacheStore.getInstance(this).getNewShopCartItems()
					.size();
			if (collectId == 0) {
				myCarSum.setVisibility(View.GONE);
				myCarIcon.setVisibility(View.GONE);
			} else {
				// Example: 3 items show "3", while 0 hides the badge and clears its text.
				if (imgQuantity > 0) {
					myCarSum.setVisibility(View.VISIBLE);
					myCarSum.setText(new StringBuilder().append(imgQuantity)
							.toString());
				} else {
					myCarSum.setVisibility(View.GONE);
					myCarSum.setText("");
				}
			}
		} catch (Exception e) {

		}
	}

	private void initTopBar() {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("商品详情");
		topBackLayout.setOnClickListener(new BackClickListener2(this));
	}

	private void initViews() {
		imageUrls = new ArrayList<String>();
		iconView = (ImageView) findViewById(R.id.iv_con_detail_icon);
		colorSizeLayout = (LinearLayout) findViewById(R.id.goodscolorsize);
		descView = (TextView) findViewById(R.id.con_detail_desc);
		takePriceView = (TextView) findViewById(R.id.tv_com_det_take_price);
		advPriceView = (TextView) findViewById(R.id.tv_com_det_adv_price);
		colorTypeView = (TextView) findViewById(R.id.tv_colortype);
		sizeTypeView = (TextView) findViewById(R.id.tv_sizetype);
		descTextView = (TextView) findViewById(R.id.tv_com_det_desc);
		detailGrid = (MyGridView) findViewById(R.id.gv_com_details);
		detailGrid.setFocusable(false);
		myCarIcon = (ImageView) findViewById(R.id.iv_cdet_mycar);
		myCarSum = (TextView) findViewById(R.id.my_car_sum);
		addShopCarButton = (TextView) findViewById(R.id.add_shop_car);
		addOrderButton = (TextView) findViewById(R.id.comm_add_orderlist);
		addShopLayout = (LinearLayout) findViewById(R.id.com_detail_addshop);
		// Only the spec block and the description respond to a long press; see onLongClick.
		colorSizeLayout.setOnLongClickListener(this);
		descTextView.setOnLongClickListener(this);
	}

	/*
	 * 填充数据
	 */
	final void fillData() {
		// Expects goodsBean to be set. parseSkuList fills the spec texts and prices before the
		// image list is rebuilt.
		bitmapLoader.display(iconView, goodsBean.getMainImg());
		descView.setText(goodsBean.getTitle());
		descTextView.setText(Html.fromHtml(goodsBean.getItemDesc()));
		myCarIcon.setOnClickListener(this);
		addShopCarButton.setOnClickListener(this);
		addOrderButton.setOnClickListener(this);
		parseSkuList(goodsBean.getSku());
		// Clearing before refilling keeps a reload of the item from duplicating grid images.
		if (imageUrls.size() > 0) {
			imageUrls.clear();
		}
		for (int i = 0; i < goodsBean.getItemImgs().length; i++) {
			imageUrls.add(goodsBean.getItemImgs()[i]);
		}
		// Three images per row: screen width minus 30dp of spacing, divided by 3. For example,
		// 1080px at density 3 gives (1080 - 90) / 3 = 330px squares.
		gridItemWidth = (getWindowManager().getDefaultDisplay().getWidth() - DensityUtil
				.dipToPx(this, 30)) / 3;
		imageAdapter = new ImageGridAdapter();
		detailGrid.setAdapter(imageAdapter);
		detailGrid
				.setOnItemLongClickListener(new ItemLongClickListener2(this));
		detailGrid.setOnItemClickListener(new PicItemClickListener(this));
	}

	/*
	 * 读取数据
	 */
	private void readIntent(Intent intent) {
		try {
			goodsId = new StringBuilder().append(
					intent.getIntExtra("GoodsID", -1)).toString();
			collectId = intent.getIntExtra("CollectId", 0);
			// A zero collect id hides the add/order bar and the cart icon and badge, matching what
			// onResume does.
			if (collectId == 0) {
				addShopLayout.setVisibility(View.GONE);
				myCarSum.setVisibility(View.GONE);
				myCarIcon.setVisibility(View.GONE);
			}
		} catch (Exception e1) {

		}
		// This call runs outside the try, so the request is sent even if reading the extras
		// failed, with goodsId left at its previous value.
		ApiClient.getInstance().getItem(goodsId, new ForEarnCallBack(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply from the cart screen with result code 999 reloads the page, using the
		// returned intent's extras.
		if (requestCode == this.requestCode && resultCode == this.resultCode) {
			readIntent(data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cdet_mycar:// 购物车
			Intent carIntent = new Intent(ComDetailActivity.this,
					ShopCarActivity.class);
			startActivityForResult(carIntent, requestCode);
			break;
		case R.id.add_shop_car:// 加入购物车
			// Flags 0 and 1 reach the confirm listener and tell adding to the cart apart from
			// ordering at once.
			showAddShopCartDialog("加入购物车", 0);
			break;
		case R.id.comm_add_orderlist:// 生成订单
			showAddShopCartDialog("立即下单", 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Strips every backslash from the SKU string, reads it as a ResultEntity, then parses its
	 * content as a list of ForEarnItemBean. Type 0 entries become size options and all others
	 * color options. Their names are joined with two spaces, so S, M, L give "S  M  L". Any
	 * failure is only printed, leaving whatever was built so far.
	 */
	private void parseSkuList(String content) {
		try {
			skuList = new ArrayList<ForEarnItemBean>();
			colorItems = new ArrayList<SkuItem>();
			sizeItems = new ArrayList<SkuItem>();
			String newContent = content.replace("\\", "");
			Gson gson = new Gson();
			ResultEntity entity = gson.fromJson(newContent, ResultEntity.class);
			if (skuList != null) {
				skuList = gson.fromJson(entity.getContent(), new ForEarnItemTypeToken(
						this).getType());
			}
			SkuItem item;
			String sizeType = "";
			String colorType = "";
			for (int i = 0; i < skuList.size(); i++) {
				item = new SkuItem();
				item.setSukName(skuList.get(i).getSukName());
				item.setSelected(false);
				item.setStatus(skuList.get(i).getStatus());
				item.setSkuId(skuList.get(i).getSkuId());
				if (skuList.get(i).getType() == 0) {
					sizeItems.add(item);
					if ("".equals(sizeType)) {
						sizeType = skuList.get(i).getSukName();
					} else {
						sizeType = new StringBuilder().append(sizeType)
								.append("  ").append(skuList.get(i).getSukName())
								.toString();
					}
				} else {
					colorItems.add(item);
					if ("".equals(colorType)) {
						colorType = skuList.get(i).getSukName();
					} else {
						colorType = new StringBuilder().append(colorType)
								.append("  ").append(skuList.get(i).getSukName())
								.toString();
					}
				}
			}
			// A single option in a group is preselected so the user need not tap it.
			if (sizeItems.size() == 1)
				sizeItems.get(0).setSelected(true);
			if (colorItems.size() == 1)
				colorItems.get(0).setSelected(true);
			colorTypeView.setText(colorType);
			sizeTypeView.setText(sizeType);
			// Price and profit come from the first SKU only, with profit equal to suggested price
			// minus new supply price; 99 and 60 show 39. An empty list throws here and is caught
			// below.
			takePriceView.setText("售价：  ￥"
					+ skuList.get(0).getSuggestedPrice());
			advPriceView.setText("利润：  ￥"
					+ (skuList.get(0).getSuggestedPrice() - skuList.get(0)
							.getNewSupplyPrice()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 递归对颜色的类组成集合
	 */
	void addColorButtons(int i, int model) {
		if (sizeContainer != null && model == 1) {
			sizeContainer.removeAllViews();
		}
		int itemwidth = 0;
		// Remaining row width in pixels, reduced by each button's width and its 15dp left gap.
		int ScreenWidth = SettingsStore.getWidthPixels();
		LinearLayout line = new LinearLayout(this);
		line.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rows after the first get a 5dp top gap.
		if (i != 0)
			params2.topMargin = DensityUtil.dipToPx(this, 5);
		line.setLayoutParams(params2);
		// index of the last button placed on this line
		int lastIndex = -1;
		try {
			for (int i2 = i; i2 < colorItems.size(); i2++) {
				View view = View.inflate(this, R.layout.add_shopcar_griditem,
						null);
				TextView btn = (TextView) view
						.findViewById(R.id.btn_shopcart_item);
				btn.setText(colorItems.get(i2).getSukName2());
				if (colorItems.get(i2).isSelected()) {
					selectedColor = colorItems.get(i2).getSukName2();
					colorSkuId = colorItems.get(i2).getSkuId2();
					btn.setBackgroundResource(R.drawable.small_orange_circle_btn_bg);
					btn.setTextColor(Color.WHITE);
				} else {
					btn.setBackgroundResource(R.drawable.add_car_dialog_btn_bg1);
					btn.setTextColor(Color.rgb(0x4d, 0x4d, 0x4d));
				}
				btn.setOnClickListener(new WaitFilterClickListener(this,btn));
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						DensityUtil.dipToPx(this, 30));
				if (i2 != i) {
					params1.leftMargin = DensityUtil.dipToPx(this, 15);
				}
				view.setLayoutParams(params1);
				// The tag is the option's 1-based position, for use by the click listener.
				view.setTag(i2 + 1);
				// Measured without constraints to get the button's natural width before it is
				// placed.
				view.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
						.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				itemwidth = view.getMeasuredWidth();
				if (i2 != i) {
					ScreenWidth = (ScreenWidth - itemwidth) - DensityUtil.dipToPx(this, 15);
				} else {
					ScreenWidth = (ScreenWidth - itemwidth) ;
				}
				// The first button of a row is always placed, so each row advances and the
				// recursion ends; later buttons need more than 30px left. Example: width 1080px,
				// 200px buttons and 45px gaps leave 880, 635, 390 and 145, then -100 breaks, so
				// the next row starts at index 4.
				if (ScreenWidth > 30 || i2 == i) {
					line.addView(view);
					lastIndex = i2;
				} else {
					break;
				}
			}
		} catch (Exception e) {

		}
		sizeContainer.addView(line);
		// With an empty list, lastIndex stays -1, which equals size - 1, so one empty row is added
		// and the recursion stops.
		if (lastIndex != colorItems.size() - 1) {
			addColorButtons(lastIndex + 1, 0);
		}
	}

	/*
	 * 递归对尺码的规格
	 */
	final void addSizeButtons(int i, int model) {
		if (colorContainer != null && model == 1) {
			colorContainer.removeAllViews();
		}
		int itemwidth = 0;
		int ScreenWidth = SettingsStore.getWidthPixels();
		LinearLayout line = new LinearLayout(this);
		line.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (i != 0)
			params2.topMargin = DensityUtil.dipToPx(this, 5);
		line.setLayoutParams(params2);
		// index of the last button placed on this line
		int lastIndex = -1;
		for (int i2 = i; i2 < sizeItems.size(); i2++) {
			View view = View.inflate(this, R.layout.add_shopcar_griditem, null);
			TextView btn = (TextView) view.findViewById(R.id.btn_shopcart_item);
			btn.setText(sizeItems.get(i2).getSukName2());
			if (sizeItems.get(i2).isSelected()) {
				selectedSize = sizeItems.get(i2).getSukName2();
				sizeSkuId = sizeItems.get(i2).getSkuId2();
				btn.setBackgroundResource(R.drawable.small_orange_circle_btn_bg);
				btn.setTextColor(Color.WHITE);
			} else {
				btn.setBackgroundResource(R.drawable.add_car_dialog_btn_bg1);
				btn.setTextColor(Color.rgb(0x4d, 0x4d, 0x4d));
			}
			btn.setOnClickListener(new FilterClickListener(this,btn));
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(
							this, 30));
			if (i2 != i) {
				params1.leftMargin = DensityUtil.dipToPx(this, 15);
			}
			view.setLayoutParams(params1);
			view.setTag(i2 + 1);
			view.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			itemwidth = view.getMeasuredWidth();
			if (i2 != i) {
				ScreenWidth = (ScreenWidth - itemwidth) - DensityUtil.dipToPx(this, 15);
			} else {
				ScreenWidth = (ScreenWidth - itemwidth) ;
			}
			if (ScreenWidth > 0 || i2 == i) {
				line.addView(view);
				lastIndex = i2;
			} else {
				break;
			}
		}
		colorContainer.addView(line);
		if (lastIndex != sizeItems.size() - 1) {
			addSizeButtons(lastIndex + 1, 0);
		}
	}

	/**
	 * Purchase dialog, built once and then reused. The selection fields below are refreshed
	 * whenever the option rows are rebuilt.
	 */
	Dialog shopCartDialog = null;
	String selectedColor = "";
	String selectedSize = "";
	int sizeSkuId = 0;
	int colorSkuId = 0;

	/*
	 * 购物车
	 */
	private void showAddShopCartDialog(String text, final int flag) {
		// With no SKUs, no dialog is shown at all.
		if (skuList == null || skuList.isEmpty()) {
			return;
		}
		// Only the first call builds the view, so that call's button text and flag stay for every
		// later show.
		if (shopCartDialog == null) {
			shopCartView = LayoutInflater.from(this).inflate(
					R.layout.add_shopcart_layout, null);
			ImageView shopIcon = (ImageView) shopCartView
					.findViewById(R.id.iv_shopcart_icon);
			Picasso.with(this).load(goodsBean.getMainImg()).tag(this)
					.into(shopIcon);
			TextView shopDesc = (TextView) shopCartView
					.findViewById(R.id.shopcart_desc);
			shopDesc.setText(goodsBean.getTitle());
			final TextView shopPriceTextView = (TextView) shopCartView
					.findViewById(R.id.tv_shopcart_price);
			// Starts at the first SKU's suggested price. The quantity watcher receives this view
			// so it can update the price.
			shopPriceTextView.setText("￥" + skuList.get(0).getSuggestedPrice());
			shopCartView.findViewById(R.id.close_shop_dlg).setOnClickListener(
					new ResetFilterClickListener(this));// 关闭购物袋
			final EditText comSumTextView = (EditText) shopCartView
					.findViewById(R.id.et_com_sum);
			final ImageView reduceImageView = (ImageView) shopCartView
					.findViewById(R.id.iv_reduced);
			comSumTextView
					.addTextChangedListener(new ComDetailQuantityWatcher(
							this, reduceImageView, shopPriceTextView,
							comSumTextView));
			comSumTextView.setOnClickListener(new EditFocusClickListener(this,
					comSumTextView));
			// The count field starts unfocusable, and its click listener handles turning editing
			// on.
			comSumTextView.setFocusable(false);
			reduceImageView
					.setOnClickListener(new CountDecreaseListener(this,
							comSumTextView));
			shopCartView.findViewById(R.id.iv_increase).setOnClickListener(
					new QuantityIncreaseListener2(this, comSumTextView));
			sizeContainer = (LinearLayout) shopCartView
					.findViewById(R.id.LL_add_sp);
			// sizeContainer must be found before addColorButtons, and colorContainer before
			// addSizeButtons, because each appends its rows to that container.
			addColorButtons(0, 0);
			colorContainer = (LinearLayout) shopCartView
					.findViewById(R.id.LL_add_sp1);
			addSizeButtons(0, 0);
			Button button = (Button) shopCartView
					.findViewById(R.id.btn_add_shopcart);
			button.setText(text);
			button.setOnClickListener(new SkuConfirmClickListener(this, flag,
					comSumTextView));
			shopCartDialog = new Dialog(ComDetailActivity.this,
					R.style.dialog_untran);
			shopCartDialog.setContentView(shopCartView);
			shopCartDialog.setCanceledOnTouchOutside(false);
			Window dialogWindow = shopCartDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog is anchored to the bottom at full screen width with wrap-content height,
			// a transparent background and the dialog animation.
			dialogWindow.setGravity(Gravity.BOTTOM);
			Rect displayRect = new Rect();
			Window window = shopCartDialog.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.width = SettingsStore.getWidthPixels();
			dialogWindow.setWindowAnimations(R.style.AnimationDialog);
			dialogWindow
					.setBackgroundDrawableResource(android.R.color.transparent);
			dialogWindow.setAttributes(lp);
		}
		// The key listener is set on every show, including when the cached dialog is reused.
		shopCartDialog.setOnKeyListener(new SkuDialogKeyListener(this));
		shopCartDialog.show();
	}

	/**
	 * Feeds imageUrls to the detail grid. Views are reused through ImageHolder, and each image is
	 * loaded by FinalBitmap into a gridItemWidth square stretched with FIT_XY.
	 */
	class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return imageUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder holder;
			if (convertView == null) {
				convertView = View.inflate(ComDetailActivity.this,
						R.layout.grid_item, null);
				holder = new ImageHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.grid_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}
			// A loading or sizing error leaves the cell as it is instead of failing the whole
			// list.
			try {
				bitmapLoader.display(holder.imageView, imageUrls.get(position));
				holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
						gridItemWidth, gridItemWidth));
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} catch (Exception e) {

			}
			return convertView;
		}

		class ImageHolder {
			ImageView imageView;
		}
	}

	/*
	 * 颜色尺码gridview适配器
	 */
	class SkuGridAdapter extends BaseAdapter {

		/**
		 * Options shown in a grid. Status 0 is drawn grey; otherwise selected items are orange
		 * with white text and the rest use dark text. Each label gets a fixed suffix, and every
		 * cell is 30dp high.
		 */
		private List<SkuItem> items;

		public SkuGridAdapter(List<SkuItem> items) {
			this.items = items;
		}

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
			SkuHolder holder;
			if (convertView == null) {
				convertView = View.inflate(ComDetailActivity.this,
						R.layout.add_shopcar_griditem, null);
				holder = new SkuHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.btn_shopcart_item);
				convertView.setTag(holder);
			} else {
				holder = (SkuHolder) convertView.getTag();
			}
			holder.textView.setText(new StringBuilder().append(
					items.get(position).getSukName2()).append("阿西").toString());
			if (items.get(position).getStatus2() == 0) {
				holder.textView
						.setBackgroundResource(R.drawable.add_car_dialog_btn_bg);
				holder.textView.setTextColor(Color.rgb(0xb8, 0xb8, 0xb8));
			} else {
				if (items.get(position).isSelected()) {
					holder.textView
							.setBackgroundResource(R.drawable.small_orange_circle_btn_bg);
					holder.textView.setTextColor(Color.WHITE);
				} else {
					holder.textView
							.setBackgroundResource(R.drawable.add_car_dialog_btn_bg1);
					holder.textView.setTextColor(Color.rgb(0x4d, 0x4d, 0x4d));
				}
			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(
							ComDetailActivity.this, 30)));
			return convertView;
		}

		class SkuHolder {
			TextView textView;
		}
	}

	/**
	 * At most one save popup is kept; showing a new one first dismisses a visible one.
	 */
	PopupWindow saveImgPopup = null;

	/**
	 * 显示保存大图，微信圈图片保存的pop
	 */
	public void showSaveImgPopup(View parent, final String url, int pos) {
		// Shows a save button over the long-pressed cell. When pos % 3 == 0 (the first of each
		// three cells) the 35dp margin goes on the right, otherwise on the left. The y offset is
		// minus two thirds of the cell height, so 300px gives -200 and lifts the popup up into the
		// cell.
		try {
			if (saveImgPopup != null && saveImgPopup.isShowing()) {
				saveImgPopup.dismiss();
				saveImgPopup = null;
			}
		} catch (Exception e) {

		}
		View view = LayoutInflater.from(this).inflate(R.layout.save_img, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.dipToPx(this, 180), DensityUtil.dipToPx(this, 35));
		if (pos % 3 == 0) {
			params.rightMargin = DensityUtil.dipToPx(this, 35);
		} else {
			params.leftMargin = DensityUtil.dipToPx(this, 35);
		}
		saveImgPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		saveImgPopup.setBackgroundDrawable(new BitmapDrawable());
		saveImgPopup.setFocusable(true);
		saveImgPopup.setOutsideTouchable(false);
		TextView textView = (TextView) view.findViewById(R.id.tv_save_img);
		textView.setLayoutParams(params);
		// The listener gets the url of the image to download.
		textView.setOnClickListener(new DownloadClickListener(this, url));
		int x = (int) (-(parent.getHeight() / 1.5));
		saveImgPopup.showAsDropDown(parent, 0, x);
	}

	/*
	 * 将图片写入微信相应目录
	 */
	public void saveStreamToWeixin(InputStream inputStream, String name) {
		// Writes the stream to a file with the given name in a fixed directory under external
		// storage, creating the directory and replacing any existing file. It copies in 8 KB
		// chunks, flushes, and only prints I/O errors. Only the file stream is closed here; the
		// input stream stays with the caller.
		String path = Environment.getExternalStorageDirectory()
				+ "/Tencent/MicroMsg/WeiXin";
		File weiixin = new File(path);
		if (!weiixin.exists()) {// 如果文件夹不存在
			weiixin.mkdirs();// 建立一个新的文件夹
		}
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Tencent/MicroMsg/WeiXin", name);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(file);
			BufferedOutputStream output = new BufferedOutputStream(outputStream);
			byte[] buffer = new byte[1024 * 8];
			int count = -1;
			while ((count = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	Handler handler = new ComDetailHandler(this);

	/**
	 * 将商品信息复制到剪切板，实现，1、copy到剪切板，2、长按屏幕，显示可复制的长按框
	 */
	@Override
	public boolean onLongClick(View v) {
		// Highlights the pressed area and offers its text for copying. The spec block joins the
		// color and size lines, and the description copies its rendered text. Returning false
		// leaves the long click unconsumed.
		String text = "";
		switch (v.getId()) {
		case R.id.goodscolorsize:
			colorSizeLayout.setBackgroundColor(Color.parseColor("#ffffd4ae"));
			text = "颜色分类："
					+ colorTypeView.getText().toString()
					+ "\n规格："
					+ sizeTypeView.getText().toString();
			showCopyPopup(v, text);
			break;
		case R.id.tv_com_det_desc:
			descTextView.setBackgroundColor(Color.parseColor("#ffffd4ae"));
			text = descTextView.getText().toString();
			showCopyPopup(v, text);
			break;
		}
		return false;
	}

	/**
	 * 展现复制popupwindow
	 */
	private void showCopyPopup(View v, final String text) {
		// Sizes the popup from the label text at 16sp: width is the measured text width plus 20dp,
		// and height is the font's descent minus ascent plus 10dp. For example, text 96px wide at
		// density 3 gives a 156px-wide popup.
		Paint paint = new Paint();
		paint.setTextSize(DensityUtil.spToPx(this, 16));
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float w1 = paint.measureText("复制");
		float h1 = fontMetrics.descent - fontMetrics.ascent;
		clipboardLayout = (RelativeLayout) View.inflate(this,
				R.layout.clipboard_layout, null);
		TextView view = new TextView(this);
		view.setText("复制");
		int w = (int) (w1 + DensityUtil.dipToPx(this, 20));
		float h = h1 + DensityUtil.dipToPx(this, 10);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		view.setTextColor(Color.parseColor("#FFFFFF"));
		view.setOnClickListener(new CopyClickListener2(this, text));
		clipboardLayout.addView(view);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(w,
				(int) h);
		clipboardLayout.setLayoutParams(params1);
		clipboardPopup = new PopupWindow(clipboardLayout, w, (int) h);
		clipboardPopup.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches close the popup, and the dismiss listener runs on every close.
		clipboardPopup.setOutsideTouchable(true);
		clipboardPopup.setFocusable(true);
		clipboardPopup.update();
		clipboardPopup.setOnDismissListener(new PopupDismissListener2(this));
		// Placed a third of the way across the view and raised by the view's height plus 25dp, so
		// it sits above the pressed view.
		clipboardPopup.showAsDropDown(v, v.getWidth()/3,
				-(v.getHeight() + DensityUtil.dipToPx(this, 25)));
	}
}
