/*
 * Shows the user's shop page in a WebView and lets the user share a link to the shop through a
 * bottom dialog of social platforms. onCreate binds the views, starts the shop-info request
 * through ShopMsgCallback and configures the WebView. onResume reloads the shop page each time the
 * activity comes back, and onStop hides it again. The static shopMsg, when set, supplies the share
 * title and text. shareContent builds a platform-specific share object for an index from 0 to 4,
 * stores it on the shared socialService and posts it to the given platform.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.ShopMsgBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.reflect.Field;

public class MyStoreWebActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;

	private RelativeLayout topBackLayout;
	private WebView webView;
	private TextView rightButton;

	private Button shareButton;
	/**
	 * Static, so it is shared by every instance of this activity; when non-null, shareContent
	 * takes the share title and text from it instead of the fallbacks.
	 */
	static ShopMsgBean shopMsg;
	/**
	 * Built once by showShareDialog and reused on later share clicks; onDestroy dismisses it and
	 * clears the reference.
	 */
	Dialog shareDialog = null;

	/**
	 * One service object is used for both steps: initShareSdk registers platform handlers on its
	 * config, and shareContent sets the media and posts through it.
	 */
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystorewebactivity);

		initViews();
		initWebView();
	}

	private void initViews() {

		topBackLayout = (RelativeLayout) findViewById(R.id.mystore_topback_layout);
		titleView = (TextView) findViewById(R.id.mystore_topbar_title);
		rightButton = (TextView) findViewById(R.id.mystore_topbar_rbutton);
		webView = (WebView) findViewById(R.id.mystorewebview);
		shareButton = (Button) findViewById(R.id.sharemystore);
		try {

			// The title comes from the "title" extra. The fixed shop title is used when the extra
			// is missing or reading it throws.
			String title = getIntent().getStringExtra("title");
			titleView.setText(title != null ? title : "我的店铺");
		} catch (Exception e) {

			titleView.setText("我的店铺");
		}
		topBackLayout.setOnClickListener(new StoreBackClickListener(this));
		shareButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// Starts the shop-info request while the views are being bound, so the request is already
		// in flight before initWebView applies the WebView settings.
		loadShopInfo();

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {

			// onStop sets the WebView to GONE, so it has to be made visible again on every resume.
			this.webView.setVisibility(View.VISIBLE);
			// The page is reloaded on every resume and reflects the current App.userId, e.g.
			// App.shopUrl + "/html/indexview.htm?userid=42"; any failure is swallowed and the old
			// content stays.
			this.webView.loadUrl(App.shopUrl + "/html/indexview.htm?userid=" +App.userId);
		} catch (Exception e) {
		}
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAppCacheEnabled(true);

		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptEnabled(true);
		try {
			// Built-in zoom controls are turned off. Below API 14 the controller is also replaced
			// by reflection so that its buttons stay hidden.
			webView.getSettings().setBuiltInZoomControls(false);
			if (Build.VERSION.SDK_INT < 14) {
				setZoomControlGone(webView);
			}

		} catch (Exception e) {
		}
		// SINGLE_COLUMN makes the shop page fit the screen width instead of scrolling sideways.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


		webView.setWebViewClient(new StoreWebViewClient(this));
	}

	private void loadShopInfo() {
		ApiClient.getInstance().getUserShopInfo(new ShopMsgCallback(this));

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that its window is not left attached
		// to a finishing activity.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		shareDialog = null;
		super.onDestroy();
		// Teardown order matters: hide, clear form data and content, drop child views, free
		// memory, and call destroy last, because the WebView must not be used after destroy.
		try {
			if (this.webView != null) {
				this.webView.setVisibility(View.GONE);

				webView.clearFormData();
				webView.clearView();
				webView.removeAllViews();
				webView.freeMemory();
				webView.destroy();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Hidden while stopped; onResume makes it visible again and reloads it.
		this.webView.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// Only the settings button and the share button are handled. Clicks from any other view do
		// nothing.
		switch (v.getId()) {
		case R.id.mystore_topbar_rbutton:
			Intent intent = new Intent(this, ShopSettingActivity.class);
			intent.putExtra("title", "店铺设置");
			startActivity(intent);
			break;
		case R.id.sharemystore:
			showShareDialog(this, "0");
			break;

		}
	}

	/**
	 * Runs on every showShareDialog call. It registers SSO handlers for Sina, QQ, QZone, WeChat
	 * and WeChat moments on socialService.
	 */
	private void initShareSdk() {
		
		// 新浪微博鉴权
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());

		// QQ
		String qqAppId="YOUR_QQ_APP_ID";
		String qqAppKey="YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				MyStoreWebActivity.this,qqAppId,qqAppKey);
		qqSsoHandler.addToSocialSDK();

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				MyStoreWebActivity.this, qqAppId,qqAppKey);
		qZoneSsoHandler.addToSocialSDK();
		
		// WeiXin
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		// Same credentials as the WeChat friend handler; the circle flag makes this handler target
		// moments instead.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
	}

	/**
	 * i picks the content type: 0 is WeChat moments, 1 is WeChat friend, 2 is QZone, 3 is Sina and
	 * 4 is QQ. Any other value sets no new media but still posts. platform is a separate argument,
	 * so the caller has to pass a pair that matches.
	 */
	final void shareContent(String webUrl, String shareContent, String shareTitle, String imageUrl, final int i, SHARE_MEDIA platform) {
		String content = shareContent;
		// Title precedence: shopMsg's name and remark win outright. Otherwise the nickname plus
		// the shop suffix is used, then the user id plus the suffix. For example, with an empty
		// nickname and user id "42" the title is "42" followed by the suffix. The shareTitle
		// argument is always overwritten.
		if (MyStoreWebActivity.shopMsg != null) {
			content = shopMsg.getSRemark();
			shareTitle = shopMsg.getSName();
		} else {
			if (!TextUtils.isEmpty(SettingsStore.getSettingOrEmpty("UserNick"))) {
				shareTitle = SettingsStore.getSettingOrEmpty("UserNick") + "的店铺";
			} else {
				shareTitle = App.userId + "的店铺";

			}
			// The fixed promotional line is used only when no shop message exists and the passed
			// text is empty.
			if (TextUtils.isEmpty(content)) {
				content = "满满的都是好货哟";
			}
		}
		// App.userId is refilled from settings before it goes into the default URL.
		if (TextUtils.isEmpty(App.userId)) {
			App.userId = SettingsStore.getSettingOrEmpty("UserID");
		}
		// Only an exactly empty webUrl is replaced. The default points at index.htm, not the
		// indexview.htm page shown in the WebView.
		if ("".equals(webUrl)) {
			webUrl = App.shopUrl + "/html/index.htm?userid="
					+ App.userId;
		}

		if (i == 0) {
			// 微信朋友圈
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(content + "");
			circleMedia.setTitle(shareTitle + "");

			// Image precedence, repeated in every branch: the explicit imageUrl first, then the
			// stored user image URL, then the bundled avatar bitmap.
			if (TextUtils.isEmpty(imageUrl)) {
                String iconUrl=SettingsStore.getSettingOrEmpty("UserImg");
                if(iconUrl!=null&&!iconUrl.equals("")){
                	 circleMedia.setShareImage(new UMImage(this,iconUrl));
                }else{
                	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.index_avater);
                    UMImage umImage = new UMImage(this, bmp);
                    circleMedia.setShareImage(umImage);
                	
                }
				
			} else {
				UMImage umImage = new UMImage(this, imageUrl);
				circleMedia.setShareImage(umImage);
			}
			circleMedia.setTargetUrl(webUrl);
			socialService.setShareMedia(circleMedia);
		} else if (i == 1) {
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(content + "");
			weixinContent.setTitle(shareTitle + "");
			weixinContent.setTargetUrl(webUrl);
			if (TextUtils.isEmpty(imageUrl)) {
                String iconUrl=SettingsStore.getSettingOrEmpty("UserImg");
                if(iconUrl!=null&&!iconUrl.equals("")){
                	weixinContent.setShareImage(new UMImage(this,iconUrl));
                }else{
                	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.index_avater);
                    UMImage umImage = new UMImage(this, bmp);
                	weixinContent.setShareImage(umImage);
                	
                }
				
			} else {
				UMImage umImage = new UMImage(this, imageUrl);
				weixinContent.setShareImage(umImage);

			}
			socialService.setShareMedia(weixinContent);

		} else if (i == 2) {
			QZoneShareContent qzoneContent=new QZoneShareContent();
			qzoneContent.setShareContent(content+"");
			qzoneContent.setTargetUrl(webUrl);
			qzoneContent.setTitle(shareTitle + "");
			if (TextUtils.isEmpty(imageUrl)) {
                String iconUrl=SettingsStore.getSettingOrEmpty("UserImg");
                if(iconUrl!=null&&!iconUrl.equals("")){
                	qzoneContent.setShareImage(new UMImage(this,iconUrl));
                }else{
                	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.index_avater);
                    UMImage umImage = new UMImage(this, bmp);
                	qzoneContent.setShareImage(umImage);
                	
                }
				
			} else {
				UMImage umImage = new UMImage(this, imageUrl);
				qzoneContent.setShareImage(umImage);

			}
			socialService.setShareMedia(qzoneContent);
		} else if (i == 3) {
			// Sina content takes its image in the constructor, so the image is chosen before the
			// object exists.
			SinaShareContent sinaContent;
			if (TextUtils.isEmpty(imageUrl)) {
                String iconUrl=SettingsStore.getSettingOrEmpty("UserImg");
                if(iconUrl!=null&&!iconUrl.equals("")){
                	sinaContent = new SinaShareContent(new UMImage(this,iconUrl));
                }else{
                	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.index_avater);
                    UMImage umImage = new UMImage(this, bmp);
                    sinaContent = new SinaShareContent(umImage);
                	
                }
				
			} else {
				UMImage umImage = new UMImage(this, imageUrl);
				sinaContent = new SinaShareContent(umImage);
			}
			// The target URL is also appended to the Sina text after a newline.
			sinaContent.setShareContent(content + "\n" + webUrl);
			sinaContent.setTitle(shareTitle + "");
			sinaContent.setTargetUrl(webUrl);
			socialService.setShareMedia(sinaContent);
		} else if (i == 4) {
			QQShareContent qqshareContent = new QQShareContent();
			qqshareContent.setShareContent(content);
			qqshareContent.setTargetUrl(webUrl);
			qqshareContent.setTitle(shareTitle);
			if (TextUtils.isEmpty(imageUrl)) {
                String iconUrl=SettingsStore.getSettingOrEmpty("UserImg");
                if(iconUrl!=null&&!iconUrl.equals("")){
                	qqshareContent.setShareImage(new UMImage(this,iconUrl));
                }else{
                	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.index_avater);
                    UMImage umImage = new UMImage(this, bmp);
                	qqshareContent.setShareImage(umImage);
                	
                }
			} else {
				UMImage umImage = new UMImage(this, imageUrl);
				qqshareContent.setShareImage(umImage);

			}
			socialService.setShareMedia(qqshareContent);
		}
		// Posts whatever media was last set on socialService; StoreShareListener receives the
		// result.
		socialService.postShare(this, platform,
				new StoreShareListener(this));

	}

	/**
	 * Handlers are registered before the dialog is shown. The dialog view and its listeners are
	 * built only on the first call; later calls just show the same dialog again.
	 */
	public void showShareDialog(Activity mActivity, String sharedIds) {

		initShareSdk();

		if (null == shareDialog) {

			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.customshare_layout, null);

			view.findViewById(R.id.share_wechat)
					.setOnClickListener(new WeixinShareClickListener(this));
			LinearLayout msg = (LinearLayout) view
					.findViewById(R.id.share_msg);
			// INVISIBLE rather than GONE, so the hidden message entry still keeps its space in the
			// row.
			msg.setVisibility(View.INVISIBLE);

			view.findViewById(R.id.share_qq).setOnClickListener(
					new QqShareClickListener(this));

			view.findViewById(R.id.share_qzone).setOnClickListener(
					new QzoneShareClickListener(this));
			view.findViewById(R.id.share_sina).setOnClickListener(
					new SinaShareClickListener(this));
			view.findViewById(R.id.share_wxcircle).setOnClickListener(
					new WeixinCircleShareClickListener(this));

			view.findViewById(R.id.share_cancle).setOnClickListener(new StoreDismissClickListener(this));

			shareDialog = new Dialog(mActivity, R.style.dialog_untran);

			shareDialog.setContentView(view);
			Window window = shareDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.BOTTOM);
			Rect rect = new Rect();
			View view1 = window.getDecorView();
			view1.getWindowVisibleDisplayFrame(rect);
			// Fixed height of 216dp converted to pixels; the width is the screen width in pixels
			// from SettingsStore.
			lp.height = DensityUtil.dip2px(mActivity, 216f);
			lp.width = SettingsStore.getWidthPixels();
			window.setWindowAnimations(R.style.AnimationDialog);
			// A transparent window background lets the layout's own shape show at the bottom edge.
			window.setBackgroundDrawableResource(android.R.color.transparent);

			// The modified height and width take effect only once the params are written back to
			// the window.
			window.setAttributes(lp);
		}

		shareDialog.show();

	}

	/**
	 * Uses reflection to replace WebView's private mZoomButtonsController field with a controller
	 * whose zoom controls are set to GONE. Any failure is printed and ignored, so the default
	 * controls stay. It is called only below API 14.
	 */
	public void setZoomControlGone(View view) {
		Class classType;
		Field field;
		try {
			classType = WebView.class;
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
