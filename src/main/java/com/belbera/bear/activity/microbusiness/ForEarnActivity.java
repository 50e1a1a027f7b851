/*
 * Shows one goods item named by the GoodsID intent extra, lets the user set an added price and
 * choose whether to add the share link, and shares the item's grid images with its title to an
 * external timeline share screen. onCreate sets up the bitmap cache and the views, then loadDetail
 * asks ApiClient for the item. fillData reads earnBean, so it must run only after earnBean is set;
 * it fills the SKU text, the image grid, the pager and skuImageNames. The share button checks
 * membership when userType is 56, then findLocalImages looks the grid images up in MediaStore: if
 * all are found, shareToWeChat sends them, otherwise ImageDownloadThread starts, and saveStream
 * with isShare 1 adds each file it writes to imageFiles. The "for_earn_guide" setting drives a
 * first-run overlay: -1 shows it and locks controls, 1 hides it, and sharing or pressing back sets
 * it to 1.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.GuideDialog;
import com.belbera.bear.view.MyGridView;
import com.belbera.bear.view.ScaleImageView;
import com.belbera.bear.view.SizeAdjustingTextView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Handles its own clicks and long clicks by view id, and its dialog confirm reloads the item
 * detail.
 */
public class ForEarnActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener, CustomDialog.DialogListener {

	private ViewPager viewPager;
	SizeAdjustingTextView titleText;
	SizeAdjustingTextView descText;
	private TextView sendMoneyText;
	TextView adPriceText;
	ImageView backIcon;
	ImageView addShopIcon;
	EditText priceEdit;
	Button shareButton;
	private TextView priceText1, priceText2, priceText3,
			priceText4, priceText5, buyNowText;
	private ImageView shareUrlIcon;
	ForEarnBean earnBean;
	private List<View> pageViews;
	List<String> imageUrls;
	List<File> imageFiles;
	private String goodsId;
	private MyGridView skuGrid;
	private ImageGridAdapter gridAdapter;
	private ImagePagerAdapter pagerAdapter;
	/**
	 * Side in pixels of each square grid cell, set in initViews as (screen width minus 30dp)
	 * divided by 3; for example 1080px wide at density 3 gives (1080 - 90) / 3 = 330.
	 */
	private int itemWidth = 0;
	private LinearLayout indicatorLayout;
	/**
	 * Set to 1 when a share starts and back to 0 if starting it fails; onResume calls
	 * refreshShareState(false) while it is 1.
	 */
	int shareStarted = 0;
	/**
	 * Toggled by the link switch; when true the share text gets the item's share URL on a second
	 * line.
	 */
	private boolean includeUrl = true;
	/**
	 * Read from the "userType" extra with 49 as default; only 56 triggers the membership check
	 * before sharing.
	 */
	private int userType = 49;
	private SimpleDateFormat dateFormat;
	/**
	 * Pattern for the start time held in the fourth '&'-separated field of the stored membership
	 * string.
	 */
	private String datePattern = "yyyy-MM-dd H:m:s";
	private Date purchaseDate, now;
	private FinalBitmap bitmapLoader;

	/**
	 * Filled by parseSkus: SKU type 0 goes to sizeSkus, any other type to colorSkus.
	 */
	private List<SkuItem> sizeSkus, colorSkus;
	private List<ForEarnItemBean> skuItems;
	
	/**
	 * Resource URI that ImageLoader shows in guideImage while the guide setting is -1.
	 */
	private String guideImageUrl = "drawable://" + R.drawable.for_earn_guide;
	ImageView guideImage;
	ScrollView scrollView;
	GuideDialog loadingDialog;
	private boolean shareInProgress = false;
	/**
	 * Last path segment of each grid image URL, built in fillData; findLocalImages matches these
	 * against MediaStore display names.
	 */
	private List<String> skuImageNames;
	/**
	 * When true, tapping the add-shop icon only shows a toast instead of calling the server.
	 */
	boolean addedToShop = false;
	/**
	 * String form of the item's sale price from fillData, sent with addNewCollect.
	 */
	String salePrice;
	/**
	 * Names of colour and size SKUs joined by two spaces, built by parseSkus and appended to the
	 * description.
	 */
	private String colorText = "", sizeText = "";
	Handler handler = new ForEarnHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_earn_layout);
		App.activities.add(this);
		// bitmapLoader feeds both the pager and the grid, so it is configured before any data can
		// arrive.
		bitmapLoader=FinalBitmap.create(this);
		bitmapLoader.configDiskCacheSize(10*1024);
		bitmapLoader.configDiskCachePath(Environment.getExternalStorageDirectory() + App.appDir);
		initViews();
		bindClickListeners();
		// Requested last so that the response finds every view already bound.
		loadDetail();
	}

	private void initViews() {
		try {
			// Example: a 720px screen at density 2 gives (720 - 60) / 3 = 220px per cell.
			itemWidth = (getWindowManager().getDefaultDisplay().getWidth() - DensityUtil
					.dp2px(this, 30 )) / 3;

			guideImage = (ImageView) findViewById(R.id.for_earn_guide1);
			scrollView = (ScrollView) findViewById(R.id.forward_scroll);
			goodsId = getIntent().getStringExtra("GoodsID");
			// Any value other than -1 hides the content behind a loading dialog; the -1 case is
			// left visible for the guide that onResume shows.
			if (SettingsStore.getIntSetting("for_earn_guide") != -1) {
				LoadingDialogUtil.show(ForEarnActivity.this, "加载中，请稍候...");
				scrollView.setVisibility(View.GONE);
				
			}
			userType = getIntent().getIntExtra("userType", 49);
		} catch (Exception e) {
		}

		pageViews = new ArrayList<View>();
		imageUrls = new ArrayList<String>();
		imageFiles = new ArrayList<File>();
		dateFormat = new SimpleDateFormat(datePattern);
		viewPager = (ViewPager) findViewById(R.id.for_earn_vp);
		indicatorLayout = (LinearLayout) findViewById(R.id.for_earn_vp_indicator);
		titleText = (SizeAdjustingTextView) findViewById(R.id.tv_com_title);
		
		descText = (SizeAdjustingTextView) findViewById(R.id.tv_com_desc);
		skuGrid = (MyGridView) findViewById(R.id.gv_for_earn);
		skuGrid.setFocusable(false);
		sendMoneyText = (TextView) findViewById(R.id.tv_sendmoney);
		adPriceText = (TextView) findViewById(R.id.tv_adretail_price);
		shareButton = (Button) findViewById(R.id.share_look);
		backIcon = (ImageView) findViewById(R.id.iv_forward_earn_back);
		priceEdit = (EditText) findViewById(R.id.addsellprice);
		ImageLoader.getInstance()
				.displayImage("drawable://" + R.drawable.forward_earn_back, backIcon);
		addShopIcon = (ImageView) findViewById(R.id.iv_forward_add_shop);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.add_collect, addShopIcon);
		priceEdit = (EditText) findViewById(R.id.addsellprice);
		priceText1 = (TextView) findViewById(R.id.addprice1);
		priceText2 = (TextView) findViewById(R.id.addprice2);
		priceText3 = (TextView) findViewById(R.id.addprice3);
		priceText4 = (TextView) findViewById(R.id.addprice4);
		priceText5 = (TextView) findViewById(R.id.addprice5);
		shareUrlIcon = (ImageView) findViewById(R.id.sharewithurl);
		buyNowText= (TextView) findViewById(R.id.imm_buy);
		// Html underline markup makes the buy text look like a link.
		buyNowText.setText(Html.fromHtml("<u>"+"立即购买"+"</u>"));
	}

	/**
	 * Every listener is this activity, so onClick and onLongClick tell the sources apart by view
	 * id.
	 */
	private void bindClickListeners() {
		shareButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		addShopIcon.setOnClickListener(this);
		priceText1.setOnClickListener(this);
		priceText2.setOnClickListener(this);
		priceText3.setOnClickListener(this);
		priceText4.setOnClickListener(this);
		priceText5.setOnClickListener(this);
		shareUrlIcon.setOnClickListener(this);
		titleText.setOnLongClickListener(this);
		descText.setOnLongClickListener(this);
		buyNowText.setOnClickListener(this);
	}

	/**
	 * Requires earnBean; parseSkus runs first because the description shows colorText and
	 * sizeText, and setImageUrls must fill imageUrls before skuImageNames is built from it.
	 */
	final void fillData() {
		parseSkus(earnBean.getSku());
		setImageUrls(earnBean.getItemImgs());
		titleText.setText(earnBean.getTitle());
		try {
			// If the HTML description throws, the exception is dropped and the description text is
			// left unset.
			descText.setText(Html.fromHtml(earnBean.getItemDesc())+ "\n" + "产品颜色：" + colorText + "\n" + "产品尺寸：" + sizeText); 
		} catch (Exception e) {
		}
		sendMoneyText.setText("￥" + earnBean.getOldPrice());
		SpannableString priceSpannable = new SpannableString("销售价:￥"+ earnBean.getSalePrice());
		StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.specilwenzi));
		// Offset 4 skips the four-character label so bold and colour cover the currency sign and
		// the number; for sale price 99.0 the text is 11 characters and the span covers 4 to 11.
		priceSpannable.setSpan(boldSpan, 4, priceSpannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceSpannable.setSpan(colorSpan, 4, priceSpannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		adPriceText.setText(priceSpannable);
		// Prefills the added price with sale price minus old price, for example 99.0 - 60.0 giving
		// "39.0".
		priceEdit.setText(earnBean.getSalePrice() - earnBean.getOldPrice() + "");
		salePrice = earnBean.getSalePrice() + "";
		// Added after the prefill so that setText above does not reach the watcher.
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));
		showImages(earnBean.getMainImg());
		// Created after showImages so that pageViews already holds every page.
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		skuImageNames = new ArrayList<String>();
		// Keeps the text after the last '/', so a URL ending "a/b/c.jpg" yields "c.jpg".
		for (int i = 0; i < imageUrls.size(); i++) {
			String imgName = imageUrls.get(i).split("/")[imageUrls.get(i)
					.split("/").length - 1];
			skuImageNames.add(imgName);
		}
	}

	/**
	 * The response is handled by ForEarnDataCallBack; onConfirm calls this again to reload.
	 */
	private void loadDetail() {
		ApiClient.getInstance().getItem(goodsId,
				new ForEarnDataCallBack(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -1 shows the guide and disables buy, add-shop and back; the touch listener returns true
		// so the scroll view swallows every touch. 1 hides the guide and restores touch; other
		// values change nothing here.
		if (SettingsStore.getIntSetting("for_earn_guide") == -1) {
			guideImage.setVisibility(View.VISIBLE);
			buyNowText.setEnabled(false);
			addShopIcon.setEnabled(false);
			ImageLoader.getInstance().displayImage(guideImageUrl, guideImage);
			scrollView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			backIcon.setEnabled(false);
		} else if (SettingsStore.getIntSetting("for_earn_guide") == 1) {
			guideImage.setVisibility(View.GONE);
			scrollView.setOnTouchListener(null);
		}

		// Coming back after a share was started re-enables the controls and re-sends the collect
		// request.
		if (shareStarted == 1) {
			refreshShareState(false);
		}
	}

	@Override
	protected void onPause() {
		 super.onPause();
		  // Only a finishing activity cancels its Picasso loads, which showImages tags with this
		  // activity.
		  if (this.isFinishing()) {
		   Picasso.with(this).cancelTag(this);
		  }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logs the tap, then reports it to the server with the item id and old price.
		case R.id.imm_buy:
			logOperation("ForEarnActivity", "click", "分享关注  立即购买", "立即购买");
			trackClick("yes", earnBean.getItemId() + "", earnBean
					.getOldPrice() + "");
			break;
		// Each preset writes a fixed amount into the price field, which the text watcher then sees
		// like typed input.
		case R.id.addprice1:
			priceEdit.setText("10");
			break;
		case R.id.addprice2:
			priceEdit.setText("20");
			break;
		case R.id.addprice3:
			priceEdit.setText("30");
			break;
		case R.id.addprice4:
			priceEdit.setText("50");
			break;
		case R.id.addprice5:
			priceEdit.setText("100");
			break;
		// Flips includeUrl and swaps the switch icon to match.
		case R.id.sharewithurl:
			if (!includeUrl) {
				includeUrl = true;
				ImageLoader.getInstance()
						.displayImage("drawable://" + R.drawable.btn_on,
								shareUrlIcon);
			} else {
				includeUrl = false;
				ImageLoader.getInstance()
						.displayImage("drawable://" + R.drawable.btn_off,
								shareUrlIcon);
			}
			break;
		case R.id.share_look:
			try {
				// 会员专享商品：未确认会员身份时先校验本地保存的会员信息
				if (userType == 56 && App.flag == 0) {
					String userType = SettingsStore.getSettingOrEmpty("招财熊" + App.userId);
					try {
						// A plain integer is one path: 0 shows the members-only dialog, and any
						// integer leaves the switch without sharing.
						int parseInt = Integer.parseInt(userType);
						if (parseInt == 0) {
							CustomDialog.getInstance(
									ForEarnActivity.this,
									R.layout.dialog_exit_layout,
									R.style.dialog_untran)
									.showMessage("此商品只有会员才能分享，请前往会员中心购买会员")
									.show();
						}
						break;
					} catch (Exception e) {
						// A non-integer value is split on '&': field 0 is the member name, 1 the
						// type, 3 the start time and 4 the number of days; a short or malformed
						// value throws and reaches the outer catch.
						String[] split = userType.split("&");
						String memberName = split[0];
						String memberStartDate = split[3];
						int memberType = Integer.parseInt(split[1]);
						purchaseDate = dateFormat.parse(memberStartDate);
						now = new Date();
						// The division is done in long before widening, so the result is whole
						// days; 36 hours gives 1.
						double timeInterval = (now.getTime() - purchaseDate
								.getTime()) / (1000 * 60 * 60 * 24);
						int memberDays = Integer.parseInt(split[4]);
						// Type 0 or 2, or type 1 past its day count, shows the dialog and stops; a
						// type 1 within its days sets App.flag from the member name, and any other
						// type goes on to share without setting it.
						if (memberType == 0 || memberType == 2
								|| (memberType == 1 && memberDays < timeInterval)) {
							CustomDialog.getInstance(
									ForEarnActivity.this,
									R.layout.dialog_exit_layout,
									R.style.dialog_untran)
									.showMessage("此商品只有会员才能分享，请前往会员中心购买会员")
									.show();
							break;
						} else if (memberType == 1 && memberDays >= timeInterval) {
							if ("试用会员".equals(memberName)) {
								App.flag = 1;
							} else if ("金牌会员".equals(memberName)) {
								App.flag = 2;
							}
						}
					}
				}
				// Marks the guide as seen so onResume hides it from now on.
				SettingsStore.saveIntSetting("for_earn_guide", 1);
				logOperation("ForEarnActivity", "onclick", "商品分享页  底部按钮 ", "分享并关注商品按钮");
				shareButton.setText("进入微信中...");

				guideImage.setVisibility(View.GONE);
				if(loadingDialog!=null){
					loadingDialog=null;
				}
				// A new wait dialog replaces any earlier one; shareToWeChat cancels it before
				// launching the share screen.
				loadingDialog = GuideDialog.getInstance(ForEarnActivity.this,R.layout.dialog_wait_layout, R.style.dialog_untran);
				loadingDialog.show();
				shareInProgress = true;
				shareButton.setEnabled(false);
				shareStarted = 1;
				// A nonzero count means every grid image is already on the device, so sharing goes
				// straight out; otherwise the images are fetched in the background first.
				if (findLocalImages() != 0) {
					shareToWeChat(imageFiles, earnBean.getTitle());
				} else {
					startShareThread();
				}

			} catch (Exception e) {
				// Any exception in the membership check or the share setup restores the button and
				// its text and closes the wait dialog.
				e.printStackTrace();
				shareStarted = 0;
				shareButton.setEnabled(true);
				shareButton.setText("分享并关注");
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
			break;
		case R.id.iv_forward_earn_back:
			finish();
			break;
		case R.id.iv_forward_add_shop:
			// Already added shows a toast anchored at the icon's left and bottom; otherwise
			// refreshShareState(true) sends the collect request.
			if (addedToShop) {
				int[] location = new int[2];
				addShopIcon.getLocationOnScreen(location);
				ToastUtil.showCustomToast(ForEarnActivity.this,
						"您已经加入店铺", addShopIcon.getLeft(),
						addShopIcon.getBottom());
			} else {

				refreshShareState(true);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the pressed text and offers a copy popup for its full text; returning false
	 * leaves the long press not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.tv_com_title:

			titleText.setBackgroundColor(Color.parseColor("#FFFFD4AE"));
			showCopyPopup(v, titleText.getText().toString());
			
			break;
		case R.id.tv_com_desc:
			descText.setBackgroundColor(Color.parseColor("#FFFFD4AE"));
			
			showCopyPopup(v, descText.getText().toString());
			break;
		}

		return false;
	}

	/**
	 * Dialog confirm reloads the item from the server.
	 */
	@Override
	public void onConfirm() {
		loadDetail();
	}

	/**
	 * json解析
	 */
	private void parseSkus(String json) {
		// The lists are rebuilt on each call; a parse failure is printed and leaves them partly
		// filled.
		try {
			skuItems = new ArrayList<ForEarnItemBean>();
			colorSkus = new ArrayList<ForEarnActivity.SkuItem>();
			sizeSkus = new ArrayList<ForEarnActivity.SkuItem>();
			// Removes every backslash so that escaped JSON such as {\"a\":1} becomes {"a":1}
			// before parsing.
			json = json.replace("\\", "");
			Gson gson = new Gson();
			// The outer object is parsed first, and its content string is parsed again as the list
			// of SKU beans.
			ResultEntity entity = gson.fromJson(json, ResultEntity.class);
			if (skuItems != null) {
				skuItems = gson.fromJson(entity.getContent(),
						new ForEarnItemListType(this).getType());
			}

			for (int i = 0; i < skuItems.size(); i++) {
				SkuItem skuItem = new SkuItem();
				skuItem.setSukName(skuItems.get(i).getSukName());
				skuItem.setSelected(false);
				skuItem.setStatus(skuItems.get(i).getStatus());
				skuItem.setSkuId(skuItems.get(i).getSkuId());
				// Names of the same kind are joined by two spaces, so sizes "S" then "M" give "S
				// M".
				if (skuItems.get(i).getType() == 0) {
					sizeSkus.add(skuItem);
					if ("".equals(sizeText)) {
						sizeText = skuItems.get(i).getSukName();
					} else {
						sizeText = sizeText + "  "
								+ skuItems.get(i).getSukName();
					}

				} else {
					colorSkus.add(skuItem);
					if ("".equals(colorText)) {
						colorText = skuItems.get(i).getSukName();
					} else {
						colorText = colorText + "  "
								+ skuItems.get(i).getSukName();
					}
				}
			}

			// Only the SkuItem lists are kept; the raw bean list is emptied.
			if (skuItems != null) {
				skuItems.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain holder copied from each SKU bean, with selected always starting false.
	 */
	class SkuItem {
		String sukName;
		boolean selected;
		int status;
		int skuId;

		public int getSkuId() {
			return skuId;
		}

		public void setSkuId(int skuId) {
			this.skuId = skuId;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getSukName() {
			return sukName;
		}

		public void setSukName(String sukName2) {
			this.sukName = sukName2;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected2) {
			this.selected = selected2;
		}

	}

	PopupWindow copyPopup;

	/**
	 * Sizes the popup from the copy label measured at 16sp plus 20dp width and 10dp height; a 96px
	 * label at density 3 gives 96 + 60 = 156px wide.
	 */
	private void showCopyPopup(View view, final String text) {
		int Dx, dy;
		int textwidth;
		int textheight = 0;
		Paint wordPaint = new Paint();
		wordPaint.setTextSize(DensityUtil.sp2px(this, 16));
		
		textwidth = (int) wordPaint.measureText("复制");
		Paint.FontMetrics fontMetrics = wordPaint.getFontMetrics();
		textheight = (int) (fontMetrics.descent-fontMetrics.ascent);

		copyLayout = (RelativeLayout) View.inflate(this,
				R.layout.clipboard_layout, null);
		TextView copy = new TextView(this);
		copy.setText("复制");
		Dx = textwidth + DensityUtil.dp2px(this, 20);
		dy = textheight + DensityUtil.dp2px(this, 10);
		RelativeLayout.LayoutParams copyLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		copyLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		copy.setLayoutParams(copyLP);
		copy.setTextColor(Color.parseColor("#FFFFFF"));
		// The listener holds the full text passed in, so it copies that text and not what the view
		// shows later.
		copy.setOnClickListener(new CopyClickListener(this, text));

		copyLayout.addView(copy);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				Dx, dy);
		copyLayout.setLayoutParams(layoutParams);

		copyPopup = new PopupWindow(copyLayout, Dx,
				dy);
		// A background drawable is what lets outside touches dismiss the popup on older platform
		// versions.
		copyPopup.setBackgroundDrawable(new BitmapDrawable());
		copyPopup.setOutsideTouchable(true);
		copyPopup.setFocusable(true);
		copyPopup.update();
		copyPopup.setOnDismissListener(new PopupDismissListener(this));
		// The x offset of a third of the view width and the negative y offset of its height plus
		// 25dp place the popup above the pressed text.
		copyPopup.showAsDropDown(view, view.getWidth() / 3, -(view
				.getHeight() + DensityUtil.dp2px(this, 25)));
	}

	private RelativeLayout copyLayout;

	/**
	 * At most one save popup is tracked; a new request dismisses the one already showing.
	 */
	PopupWindow savePopup = null;

	/**
	 * The index is the grid position: index % 3 == 0 is the first column, which gets a right
	 * margin, and any other column gets a left margin, so index 3 gets a right margin and 4 a left
	 * one.
	 */
	void showSavePopup(View view, final String url, int index) {
		try {
			if (null != savePopup && savePopup.isShowing()) {
				savePopup.dismiss();
				savePopup = null;
			}
		} catch (Exception e) {
		}
		View contentview = LayoutInflater.from(this).inflate(R.layout.save_img,
				null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 180),
				DensityUtil.dp2px(this, 35));
		if (index % 3 == 0) {
			lp.rightMargin = DensityUtil.dp2px(this, 35);
		} else {
			lp.leftMargin = DensityUtil.dp2px(this, 35);
		}
		savePopup = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		savePopup.setBackgroundDrawable(new BitmapDrawable());
		savePopup.setFocusable(true);
		savePopup.setOutsideTouchable(false);
		TextView save = (TextView) contentview.findViewById(R.id.tv_save_img);
		save.setLayoutParams(lp);
		save.setOnClickListener(new SaveImageClickListener(this, url));
		// The negative offset of two thirds of the view height overlaps the popup onto the image;
		// a 330px cell gives -220.
		savePopup.showAsDropDown(view, 0, (int)(-view.getHeight()/1.5));
	}

	/**
	 * 展示商品大图
	 */
	private void showImages(String mainImg) {
		// Several '&'-separated URLs give one page per URL via bitmapLoader, each with one
		// indicator dot; a single URL gives one page loaded by Picasso with no dot. Errors are
		// dropped, so the pager shows whatever pages were added.
		try {
			if (mainImg.contains("&")) {
				String[] mainImgs = mainImg.split("&");

				for (int i = 0; i < mainImgs.length; i++) {
					ScaleImageView imageView = new ScaleImageView(this);
					imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
					// Sets a width-to-height value of 1.1 on each page view.
					imageView.setWidthToHeight(1.1f);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					bitmapLoader.display(imageView, mainImgs[i]);
					pageViews.add(imageView);

					ImageView dot = new ImageView(this);
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.emojicon_on,
									dot);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Only the first dot gets a left margin; each later dot gets a right margin.
					if (i == 0) {
						layoutParams.leftMargin = DensityUtil.dp2px(this, 15);
					} else {
						layoutParams.rightMargin = DensityUtil.dp2px(this, 15);
					}
					dot.setLayoutParams(layoutParams);
					indicatorLayout.addView(dot);
				}
			} else {
				ScaleImageView imageView = new ScaleImageView(this);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setWidthToHeight(1.1f);
				Picasso.with(this).load(mainImg).tag(this).into(imageView);
				pageViews.add(imageView);
			}
		} catch (Exception ex) {
		}

	}

	/**
	 * Appends to imageUrls without clearing it, then attaches the grid adapter and the grid item
	 * listeners.
	 */
	private void setImageUrls(String[] imgs) {
		for (int i = 0; i < imgs.length; i++) {
			imageUrls.add(imgs[i]);
		}
		gridAdapter = new ImageGridAdapter();
		skuGrid.setAdapter(gridAdapter);
		skuGrid.setOnItemLongClickListener(new ItemLongClickListener(this));
		skuGrid.setOnItemClickListener(new BigPicItemClickListener(this));
	}

	/**
	 * Serves the prebuilt views in pageViews; each page's key object is its view, so
	 * isViewFromObject compares identity.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}
	}

	/**
	 * Recycles rows through ViewHolder and sizes every image to an itemWidth square on each bind.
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(ForEarnActivity.this, R.layout.grid_item,
						null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.grid_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				bitmapLoader.display(holder.imageView, imageUrls.get(position));
				holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
								itemWidth, itemWidth));
				holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} catch (Exception e) {
			}
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
		}
	}

	/**
	 * Re-enables the locked controls, then sends goodsId and salePrice to addNewCollect; isFirst
	 * is true from the add-shop tap and false from onResume.
	 */
	private void refreshShareState(boolean isFirst) {

		shareButton.setEnabled(true);
		buyNowText.setEnabled(true);
		backIcon.setEnabled(true);
		addShopIcon.setEnabled(true);
		ApiClient.getInstance().addNewCollect(goodsId, salePrice,
				new JoinShopCallBack(ForEarnActivity.this, isFirst));

	}

	/**
	 * Sends all files as one ACTION_SEND_MULTIPLE to the named timeline component. Any failure,
	 * including the component being absent, shows the install toast and resets the button.
	 */
	public void shareToWeChat(List<File> path, String des) {
		try {

			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("image/*");
			// Each file becomes a file Uri in one list passed as the stream extra.
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (File p : path) {
				Uri u = Uri.fromFile(p);
				uris.add(u);
			}
			loadingDialog.cancel();
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			// The "Kdescription" extra carries the title, with the share URL on the next line when
			// includeUrl is set.
			if (includeUrl) {
				intent.putExtra("Kdescription", des + "\n" + earnBean.getShareUrl());
			} else {
				intent.putExtra("Kdescription", des);
			}
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showToast("请先安装微信！");
			shareButton.setText("分享并关注");
			shareButton.setEnabled(true);
		}
	}

	/**
	 * Starts the download thread with this activity; the thread itself and its later steps run
	 * apart from this method.
	 */
	void startShareThread() {
		new ImageDownloadThread(this).start();	
	}

	/**
	 * Copies the stream in 8KB chunks into a file of that name in a fixed directory under external
	 * storage, creating the directory and deleting any old file first. Copy errors are printed,
	 * not thrown, and the input stream is not closed here.
	 */
	public void saveStream(InputStream is, String fileName, int isShare) {
		String dirPath = Environment.getExternalStorageDirectory()
				+ "/Tencent/MicroMsg/WeiXin";
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Tencent/MicroMsg/WeiXin", fileName);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);

			BufferedOutputStream bos = new BufferedOutputStream(fos);
			byte[] buf = new byte[8192];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			bos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Only share downloads, marked by isShare 1, are added to the list that shareToWeChat
		// reads.
		if (isShare == 1) {
			imageFiles.add(file);
		}
	}

	/**
	 * Refills imageFiles with every MediaStore row whose display name equals a SKU image name. It returns the file
	 * count only when that count equals the number of names, and otherwise 0. A name matched by
	 * several rows can push the count past the names and give 0.
	 */
	public int findLocalImages() {
		// Cleared first so that files from an earlier try are not counted again.
		imageFiles.clear();
		ContentResolver cr = getContentResolver();
		// Queries every column of every external image row; the loop below does the matching.
		Cursor cursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				null);
		try {
			while (cursor.moveToNext()) {
				for (int i = 0; i < skuImageNames.size(); i++) {
					if (skuImageNames.get(i)
							.equals(cursor.getString(cursor
									.getColumnIndex("_display_name")))) {
						File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
						imageFiles.add(file);
					}
				}
			}
			cursor.close();
		} catch (Exception ex) {
			cursor.close();
			return 0;
		}
		try {

			if (imageFiles.size() == skuImageNames.size()) {
				return imageFiles.size();
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back while the guide is showing marks it as seen, then normal back handling
		// goes on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (SettingsStore.getIntSetting("for_earn_guide") == -1) {
				SettingsStore.saveIntSetting("for_earn_guide", 1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks the server whether this item is already in the collection, keyed by item id, and lets
	 * ShopStatusCallBack handle the answer.
	 */
	final void addToStore() {
		ApiClient.getInstance().isExistCollect(earnBean.getItemId() + "",
				new ShopStatusCallBack(this));

	}

	@Override
	protected void onDestroy() {
		// Frees lists, adapters, page views and every bitmapLoader cache, including its disk
		// cache; errors are dropped.
		super.onDestroy();
		try {
			if (pageViews != null) {
				pageViews.clear();
			}
			if (imageUrls != null) {
				imageUrls.clear();
			}
			if (imageFiles != null) {
				imageFiles.clear();
			}
			if (earnBean != null) {
				earnBean = null;
			}
			skuGrid.setAdapter(null);
			viewPager.removeAllViews();
			viewPager = null;
			skuGrid = null;
			guideImage.setImageBitmap(null);
			bitmapLoader.clearCache();
			bitmapLoader.clearDiskCache();
			bitmapLoader.clearMemoryCache();
			// Removes the last entry of App.activities only when it is a ForEarnActivity.
			if (App.activities.get(App.activities.size() - 1) instanceof ForEarnActivity) {
				App.activities.remove(App.activities.size() - 1);
			}
			System.gc();
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the flag, item id and price to addNewCollectFromBuy, and GoodsDetailCallBack handles
	 * the reply.
	 */
	private void trackClick(final String flag, final String itemId, final String price) {
		ApiClient.getInstance().addNewCollectFromBuy(flag, itemId, price,
				new GoodsDetailCallBack(this));
	}
}
