/*
 * Shows an order-related web page from the intent's url in a WebView driven by OrderWebClient, and
 * registers the activity in App.activities. The back key closes the screen on order list and order
 * reward pages, popping its own entry from App.activities; otherwise it steps back in the WebView
 * history. shareContent registers the WeChat, Moments, QQ, Qzone and Sina handlers with the Umeng
 * social service on each call. It then builds content for the chosen platform and posts it with a
 * ShareCallback.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.AppUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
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
import java.util.List;

/**
 * 微商赚内页我要下单，进入服务商，地图，秘书，限时优惠都用web来展示
 */
public class MyOrderwebActivity extends BaseActivity {

	/* 页面控件 */
	private WebView webView;

	private Intent intent;

	private String url = "";

	private List<String> packageNames;// 安卓系统包名集合
	IWXAPI wxApi;
	String currentUrl = "";// 保存当前的url地址
	/**
	 * Umeng service under the key com.umeng.share; shareContent sets its Sina SSO handler and its
	 * share media before posting.
	 */
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderweb_layout);
		// Added here and removed in onKeyDown when this activity is still the last entry, so the
		// list stays in step with the back-key finishes.
		App.activities.add(this);
		intent = getIntent();
		url = intent.getStringExtra("url");
		LoadingDialogUtil.show(this, "加载中,请稍后......");
		webView = (WebView) findViewById(R.id.myorderwebview);

		// 允许访问文件
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		// 必须设置,设置支持js
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置WebView可触摸放大缩小
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The reflection path runs only below API 14.
		if (Build.VERSION.SDK_INT < 14) {
			setZoomControlGone(webView);
		}
		// All settings are applied before the load, and the client is attached right after
		// loadUrl.
		webView.loadUrl(url);
		webView.setWebViewClient(new OrderWebClient(this));
	}

	/**
	 * 通过反射隐藏WebView自带的缩放按钮
	 */
	public void setZoomControlGone(View view) {
		Class classType;
		Field field;
		try {
			classType = WebView.class;
			// Swaps WebView's private zoom controller for one with hidden controls; any failure is
			// printed and the default buttons stay.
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

	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys skip the URL rules entirely.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The first two branches together cover any url containing orderlist, with or without
		// ordernum; the third needs both orderreward and ordernum. For example, an orderreward url
		// with ordernum finishes, while an orderreward url without it falls through to the history
		// step.
		if (currentUrl.contains("orderlist")
				&& currentUrl.contains("ordernum")) {
			// Removes the last entry only when it is a MyOrderwebActivity, so an activity that
			// registered later is left in place.
			if (App.activities.get(App.activities.size() - 1) instanceof MyOrderwebActivity)
				App.activities.remove(App.activities.size() - 1);
			finish();
		} else if (currentUrl.contains("orderlist")
				&& !currentUrl.contains("ordernum")) {
			if (App.activities.get(App.activities.size() - 1) instanceof MyOrderwebActivity)
				App.activities.remove(App.activities.size() - 1);
			finish();
		} else if (currentUrl.contains("orderreward")
				&& currentUrl.contains("ordernum")) {
			if (App.activities.get(App.activities.size() - 1) instanceof MyOrderwebActivity)
				App.activities.remove(App.activities.size() - 1);
			finish();
		}
		
		// Skipping super while history exists keeps the default back handling from closing the
		// screen; without history, the default runs.
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown errors are swallowed so super.onDestroy always runs; the loading dialog is
		// dismissed only when a WebView was found.
		try {
			if (webView != null) {
				webView.setVisibility(android.view.View.GONE);
				webView.clearFormData();
				webView.clearView();
				webView.removeAllViews();
				webView.freeMemory();
				LoadingDialogUtil.dismiss();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * 检测是否安装了有此包名的app
	 * 
	 * @param packageNames
	 *            包名
	 * @return 已安装时返回true
	 */

	public boolean isAppInstalled(String packageNames) {
		// The package list is fetched on the first call and cached for the life of this activity.
		if (this.packageNames == null) {
			this.packageNames = AppUtil.getInstalledPackages(this);
		}
		return AppUtil.isPackageInstalled(this, packageNames, this.packageNames);
	}

	/**
	 * Shares the goods page handed over by an openzcx link. type numbers the platform as in
	 * MyStoreWebActivity.shareContent: 0 Moments, 1 WeChat friends, 2 Qzone, 3 Sina, 4 QQ.
	 */
	void shareContent(String title, String url, String img, String type, String desc) {
		// Handlers are built and added on every call, and the WeChat handler is added twice: once
		// plain and once with setToCircle for Moments.
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		new UMWXHandler(this, appId, appSecret).addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		// Sina is wired through the service config's SSO handler rather than through
		// addToSocialSDK.
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());

		UMImage image = new UMImage(this, img);
		SHARE_MEDIA platform;
		// Any type other than 1 to 4, including 0 and null, lands in the final branch and shares
		// to Moments, since "1".equals(null) is false.
		if ("1".equals(type)) {
			WeiXinShareContent content = new WeiXinShareContent();
			content.setShareContent(desc);
			content.setTitle(title);
			content.setTargetUrl(url);
			content.setShareImage(image);
			socialService.setShareMedia(content);
			platform = SHARE_MEDIA.WEIXIN;
		} else if ("2".equals(type)) {
			QZoneShareContent content = new QZoneShareContent();
			content.setShareContent(desc);
			content.setTitle(title);
			content.setTargetUrl(url);
			content.setShareImage(image);
			socialService.setShareMedia(content);
			platform = SHARE_MEDIA.QZONE;
		} else if ("3".equals(type)) {
			// Sina takes the image through its constructor instead of setShareImage and appends
			// the url to the text after a newline; desc "Hi" with url u gives "Hi", a line break,
			// then u.
			SinaShareContent content = new SinaShareContent(image);
			content.setShareContent(desc + "\n" + url);
			content.setTitle(title);
			content.setTargetUrl(url);
			socialService.setShareMedia(content);
			platform = SHARE_MEDIA.SINA;
		} else if ("4".equals(type)) {
			QQShareContent content = new QQShareContent();
			content.setShareContent(desc);
			content.setTitle(title);
			content.setTargetUrl(url);
			content.setShareImage(image);
			socialService.setShareMedia(content);
			platform = SHARE_MEDIA.QQ;
		} else {
			CircleShareContent content = new CircleShareContent();
			content.setShareContent(desc);
			content.setTitle(title);
			content.setTargetUrl(url);
			content.setShareImage(image);
			socialService.setShareMedia(content);
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
		}
		// Posts to the platform picked above, with this activity as context; the result is
		// reported to ShareCallback.
		socialService.postShare(this, platform, new ShareCallback(this));
	}

}
