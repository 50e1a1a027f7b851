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
import com.belbera.bear.util.PackageUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderweb_layout);
		App.activityList.add(this);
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
		if (Build.VERSION.SDK_INT < 14) {
			setZoomControlGone(webView);
		}
		webView.loadUrl(url);
		webView.setWebViewClient(new MyOrderWebViewClient(this));
	}

	/**
	 * 通过反射隐藏WebView自带的缩放按钮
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

	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (currentUrl.contains("orderlist")
				&& currentUrl.contains("ordernum")) {
			if (App.activityList.get(App.activityList.size() - 1) instanceof MyOrderwebActivity)
				App.activityList.remove(App.activityList.size() - 1);
			finish();
		} else if (currentUrl.contains("orderlist")
				&& !currentUrl.contains("ordernum")) {
			if (App.activityList.get(App.activityList.size() - 1) instanceof MyOrderwebActivity)
				App.activityList.remove(App.activityList.size() - 1);
			finish();
		} else if (currentUrl.contains("orderreward")
				&& currentUrl.contains("ordernum")) {
			if (App.activityList.get(App.activityList.size() - 1) instanceof MyOrderwebActivity)
				App.activityList.remove(App.activityList.size() - 1);
			finish();
		}
		
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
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
		if (this.packageNames == null) {
			this.packageNames = PackageUtil.getInstalledPackages(this);
		}
		return PackageUtil.isInstalled(this, packageNames, this.packageNames);
	}

}
