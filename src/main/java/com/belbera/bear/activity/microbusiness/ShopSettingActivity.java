/*
 * Lets the user edit a shop's name, description and background image and send them to the server.
 * onCreate wires the top bar and views, then requests the current shop info through
 * ShopInfoCallback. shopMsg holds that info once it is assigned and is the baseline that edits are
 * compared against. A new background comes from the camera or the album and passes through the
 * system crop activity into imagePath. On save it is uploaded only if it differs from shopMsg's
 * image; otherwise saveShop resends the existing URL. A back press with unsaved changes opens an
 * exit dialog, and confirming it closes the screen.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.ShopMsgBean;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShopSettingActivity extends BaseActivity implements CustomDialog.DialogListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_setting_activity);
		// This loader's caches are cleared in onDestroy.
		bitmapLoader = FinalBitmap.create(this);
		initTopBar();
		initViews();
		loadShopInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private RelativeLayout backLayout;
	TextView saveView;
	private TextView titleView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The bitmap and drawable are cleared before the caches so the view no longer holds
			// cached images. Any exception during this teardown is ignored.
			this.shopBgImage.setImageBitmap(null);
			this.shopBgImage.setImageDrawable(null);
			bitmapLoader.clearCache();
			bitmapLoader.clearDiskCache();
			bitmapLoader.clearMemoryCache();
			System.gc();
		} catch (Exception e) {
		}
	}

	private void initTopBar() {
		backLayout = (RelativeLayout) this.findViewById(R.id.back_shop);
		titleView = (TextView) this.findViewById(R.id.shop_setting_title);
		saveView = (TextView) this.findViewById(R.id.save_setting);
		try {
			// The fallback title is set only if reading the extra throws. A missing extra just
			// yields null from getStringExtra.
			titleView.setText(getIntent().getStringExtra("title"));
		} catch (Exception e) {
			titleView.setText("店铺设置");
		}
		backLayout.setOnClickListener(new ShopExitClickListener(this));
		saveView.setOnClickListener(new ShopSaveClickListener(this));
	}

	ScaleImageView shopBgImage;
	EditText shopNameEdit;
	EditText shopDescEdit;
	private Button wechatButton;
	private RelativeLayout bgLayout;

	private void initViews() {
		shopNameEdit = (EditText) this.findViewById(R.id.shop_name);
		shopDescEdit = (EditText) this.findViewById(R.id.shop_desc);
		bgLayout = (RelativeLayout) this.findViewById(R.id.update_shop_bac);
		wechatButton = (Button) this.findViewById(R.id.bind_wechat_btn);
		shopBgImage = (ScaleImageView) this.findViewById(R.id.shop_bac);
		try {
			ImageLoader.getInstance().displayImage(
					defaultBgUrl, shopBgImage);
		} catch (Exception e1) {

		}
		bgLayout.setOnClickListener(new ShopLoadClickListener(this));
		try {
			// The length check is ANDed with the whole either-or test, so the button shows as
			// bound only when the stored OpenId has at least 10 characters. The click listener is
			// attached in either case.
			if ((HomeActivity.text != null && !HomeActivity.text.equals("") || !SettingsStore
					.getSettingOrEmpty("OpenId").equals("") && SettingsStore.getSettingOrEmpty("OpenId") != null)
					&& SettingsStore.getSettingOrEmpty("OpenId").length() >= 10) {
				wechatButton.setBackgroundColor(Color.rgb(130, 130, 130));
				wechatButton.setText("已绑定微信号");
			}

		} catch (Exception e) {

		}
		wechatButton.setOnClickListener(new BindWeixinClickListener(this));
	}

	private void loadShopInfo() {
		ApiClient.getInstance().getUserShopInfo(new ShopInfoCallback(this));
	}

	/**
	 * 保存店铺信息
	 * 
	 * @param url
	 */
	void saveShop(String url) {
		// Sends the shopName and shopDesc fields, so these must first be refreshed from the edit
		// boxes, as submitShop and hasUnsavedChanges do.
		ApiClient.getInstance().updateUserShopInfo(this.shopName,
				this.shopDesc, url, new ShopSettingSaveCallback(this));
	}

	private void uploadImage(String _imagePath) {
		try {
			// The upload reply goes to ShopSaveResultCallback. If creating the file or making the
			// call throws, the exception is ignored and nothing is sent.
			File file = new File(_imagePath);
			ApiClient.getInstance().uploadImg(file,
					new ShopSaveResultCallback(this));
		} catch (Exception e) {

		}

	}

	Dialog photoDialog = null;

	public void showPhotoDialog() {
		// The dialog is built on the first call and reused on later ones.
		if (photoDialog == null) {
			View cView = LayoutInflater.from(this).inflate(
					R.layout.update_img, null);
			cView.findViewById(R.id.Photograph).setOnClickListener(
					new TakePhotoClickListener(ShopSettingActivity.this));
			cView.findViewById(R.id.Form_Album).setOnClickListener(
					new PickPhotoClickListener(ShopSettingActivity.this));
			cView.findViewById(R.id.update_cancle).setOnClickListener(
					new ShopSettingDismissListener(this));
			photoDialog = new Dialog(ShopSettingActivity.this,
					R.style.dialog_untran);
			photoDialog.setContentView(cView);
			Window window = photoDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();

			window.setGravity(Gravity.BOTTOM);
			Rect frame = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(frame);

			// The dialog is 170dp tall and as wide as the stored screen width, anchored to the
			// bottom with the AnimationDialog window animation.
			wl.height = DensityUtil.dpToPx(this, 170.0F);
			wl.width = SettingsStore.getWidthPixels();
			window.setWindowAnimations(R.style.AnimationDialog);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setAttributes(wl);
		}
		photoDialog.show();
	}

	String imagePath = "";
	String defaultBgUrl = "drawable://" + R.drawable.shop_bac;
	String filePrefix = "file://";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		try {
			// For every result, the preview is reset first: to the default image when no path is
			// set, or to the server image when imagePath still equals it.
			if (TextUtils.isEmpty(imagePath)) {
				shopBgImage.setImageBitmap(null);
				ImageLoader.getInstance().displayImage(
						defaultBgUrl, shopBgImage);
			} else if (shopMsg != null && imagePath.equals(shopMsg.getSBgImg())) {
				shopBgImage.setImageBitmap(null);
				ImageLoader.getInstance().displayImage(
						shopMsg.getSBgImg(), shopBgImage);
			}
			// 从相册选择
			if (requestCode == REQUEST_MULTI_PHOTO
					&& resultCode == RESULT_MULTI_PHOTO) {
				@SuppressWarnings("unchecked")
				List<String> photos = (List<String>) data
						.getSerializableExtra("mult_photo");
				@SuppressWarnings("unchecked")
				List<String> fileNames = (List<String>) data
						.getSerializableExtra("filesname");
				// Only the first picked photo is used. Its path becomes imagePath, which cropImage
				// also uses as the crop output file, so the cropped image is written over the
				// picked file.
				imagePath = photos.get(0);
				cropImage(Uri.fromFile(new File(imagePath)));
			}
			// 从相机获取
			if (requestCode == REQUEST_CAMERA) {
				if (resultCode == RESULT_OK) {
					// Camera results crop photoFile, but the crop output is still written to
					// whatever imagePath currently holds.
					cropImage(Uri.fromFile(photoFile));
				}

			} else if (requestCode == REQUEST_CROP) {
				try {
					shopBgImage.setImageBitmap(null);
					shopBgImage.setImageDrawable(null);
					ImageLoader.getInstance().displayImage(
							filePrefix + imagePath, shopBgImage);
				} catch (Exception e) {
					ToastUtil.showToast("图片太大，请重新获取");
				}
			}
		} catch (Exception e) {
			// Any other failure, such as missing extras or an empty photo list, clears imagePath
			// so that a later save does not upload it.
			imagePath = "";
		}
	}

	public void cropImage(Uri imageUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");// 在开启的Intent中设置显示的VIEW可裁剪
		// The 680:506 aspect ratio matches the output size of width W by W*0.744. For example, a
		// width of 1080 gives a height of 803 (803.52 truncated).
		intent.putExtra("aspectX", 680);
		intent.putExtra("aspectY", 506);
		intent.putExtra("outputX", SettingsStore.getWidthPixels());
		intent.putExtra("outputY", (int) (SettingsStore.getWidthPixels() * 0.744));
		// With return-data false, the crop result is written to the EXTRA_OUTPUT file rather than
		// returned as a bitmap in the Intent.
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);// 是否启用人脸识别

		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(createPhotoFile(imagePath)));// 保存CROP 之后的图片
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP);
	}

	private File createPhotoFile(String newPhotoPath) {
		// When storage is not mounted, this only shows a toast and returns null. When storage is
		// mounted, an existing file is left in place and a creation failure is ignored.
		String state = Environment.getExternalStorageState();
		File filePath = null;
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			filePath = new File(newPhotoPath);
			try {
				filePath.createNewFile();

			} catch (Exception e) {

			}

		} else {
			ToastUtil.showToast("SD卡不可用");
		}
		return filePath;
	}

	final boolean hasUnsavedChanges() {
		// Side effect: refreshes shopName and shopDesc from the edit boxes, which saveShop later
		// sends.
		this.shopName = this.shopNameEdit.getText().toString();
		this.shopDesc = this.shopDescEdit.getText().toString();

		// If the stored shop has no name, remark or image, any typed name or description counts as
		// a change. Otherwise a change needs shopMsg to have a name plus a differing name, remark
		// or imagePath; for example, imagePath "" against a stored image URL reports a change.
		// While shopMsg is null, this returns false.
		if (shopMsg != null && TextUtils.isEmpty(shopMsg.getSName())
				&& TextUtils.isEmpty(shopMsg.getSRemark())
				&& TextUtils.isEmpty(shopMsg.getSBgImg())) {
			return !TextUtils.isEmpty(shopDesc)
					|| !TextUtils.isEmpty(shopName);
		} else {
			return shopMsg != null
					&& !TextUtils.isEmpty(shopMsg.getSName())
					&& (!shopName.equals(shopMsg.getSName())
							|| !shopDesc.equals(shopMsg.getSRemark()) || !imagePath
								.equals(shopMsg.getSBgImg()));
		}
	}

	String shopName;
	String shopDesc;
	private String bgImageUrl;

	/**
	 * When flag is true and the stored shop is blank, an empty name, then an empty description,
	 * stops the save with a toast. When flag is false, these checks are skipped.
	 */
	public void submitShop(boolean flag) {
		if (flag) {
			this.shopName = this.shopNameEdit.getText().toString();
			this.shopDesc = this.shopDescEdit.getText().toString();
			if (shopMsg != null && TextUtils.isEmpty(shopMsg.getSName())
					&& TextUtils.isEmpty(shopMsg.getSRemark())
					&& TextUtils.isEmpty(shopMsg.getSBgImg())) {
				if (TextUtils.isEmpty(shopName)) {
					ToastUtil.showToast("请设置店铺名称！");
					return;
				} else {
					if (TextUtils.isEmpty(shopDesc)) {
						ToastUtil.showToast("请设置店铺描述！");
						return;
					}
				}
			}
		}
		try {
			// With no server info, a set image is uploaded; otherwise saveShop gets an empty URL.
			// With server info, only a non-empty path that differs from the stored one is
			// uploaded. Otherwise the stored image URL, or "" if it is empty, is sent again.
			if (shopMsg == null) {
				if (TextUtils.isEmpty(imagePath)) {
					bgImageUrl = "";
					saveShop(bgImageUrl);
				} else {
					uploadImage(imagePath);
				}
			} else if (shopMsg != null) {
				if (!TextUtils.isEmpty(imagePath)
						&& !imagePath.equals(shopMsg.getSBgImg())) {
					uploadImage(imagePath);
				} else {
					bgImageUrl = "";
					try {
						if (shopMsg != null
								&& !TextUtils.isEmpty(shopMsg.getSBgImg())) {
							bgImageUrl = shopMsg.getSBgImg();
						}
					} catch (Exception e) {

					}
					saveShop(bgImageUrl);
				}
			}
		} catch (Exception e) {

		}
	}

	CustomDialog exitDialog;

	/**
	 * Confirming the exit dialog leaves the settings screen without saving.
	 */
	@Override
	public void onConfirm() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only when hasUnsavedChanges is true, and that check also refreshes
		// shopName and shopDesc.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && hasUnsavedChanges()) {
			try {
				if (exitDialog.isShowing() && exitDialog != null) {
					exitDialog.dismiss();
				}
			} catch (Exception e) {
			}

			// A fresh dialog is fetched on each interception. This activity, a DialogListener, is
			// passed to showQuitShopPrompt so that confirming reaches onConfirm.
			exitDialog = CustomDialog.getInstance(this,
					R.layout.dialog_exit_layout, R.style.dialog_untran);
			exitDialog.showQuitShopPrompt(this);
			exitDialog.show();
			// Returning true consumes the back key, so this press does not close the screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	File photoFile;
	/**
	 * Request and result codes checked in onActivityResult. The album branch runs only when the
	 * picker returns RESULT_MULTI_PHOTO.
	 */
	private static final int REQUEST_MULTI_PHOTO = 199;// 多图
	private static final int RESULT_MULTI_PHOTO = 200;// 多图
	private static final int REQUEST_CAMERA = 0;// 拍照
	private static final int REQUEST_CROP = 2;// 裁剪

	/**
	 * Null until assigned from outside this class. Each read of it in this class checks for null
	 * first.
	 */
	ShopMsgBean shopMsg;
	FinalBitmap bitmapLoader;
}
