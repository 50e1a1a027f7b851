/*
 * Shows a web page whose url, header title and WeChat account come from the launching intent, and
 * lets a long press on the account copy it and open WeChat. loadIntent does all view lookup, extra
 * reading and WebView setup, and it runs from both onCreate and onNewIntent, so a new intent
 * refills the same screen. The title string also picks the layout and the WebViewClient. The back
 * key checks currentUrl to choose between closing the screen and stepping back in the WebView
 * history.
 */
package com.belbera.bear.activity.microbusiness;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 微商赚内页跳转到其他地址的web页
 */
public class MicroWebviewActivity extends BaseActivity implements
		View.OnLongClickListener {
	// 保存当前的上下文
	MicroWebviewActivity thisActivity;
	/**
	 * Created in onCreate and used here only to launch WeChat after the account has been copied.
	 */
	IWXAPI wxApi;
	/* 页面控件 */
	private RelativeLayout backLayout;// 返回
	private WebView webView;
	private TextView weixinNumText;// 顶部显示关注的微信号
	private TextView titleText;// 顶部显示title
	private RelativeLayout titleLayout;// 顶部样式
	private RelativeLayout askHelpLayout;// 问题详情页的问微商咨询
	private String title = "";// 顶部展示的title
	private String url = "";
	private String weixinNum = "";

	private Intent intent;

	/**
	 * Filled by isAppInstalled on its first call and reused afterwards, so apps installed while
	 * this screen is open are not seen.
	 */
	private List<String> packageNames;// 安卓系统包名集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microwebview_layout);
		thisActivity = this;
		LoadingDialogUtil.show(thisActivity, "加载中,请稍后......");
		intent = getIntent();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		loadIntent(intent);
	}

	private void loadIntent(Intent intent) {
		weixinNumText = (TextView) findViewById(R.id.weixinnumitm);
		askHelpLayout = (RelativeLayout) findViewById(R.id.askwxforhelp);
		titleLayout = (RelativeLayout) findViewById(R.id.microwebview_title);
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);

		webView = (WebView) findViewById(R.id.microwebview);
		/* 从intent获取参数 */
		try {
			title = intent.getStringExtra("title");
			url = intent.getStringExtra("url");
			weixinNum = intent.getStringExtra("weixinnum");
			// A null or empty extra falls back to the default account, and so does an exception
			// while the extras are read.
			if (weixinNum == null || weixinNum.length() == 0) {
				weixinNum = "sample_account01";
			}
		} catch (Exception e) {
			weixinNum = "sample_account01";
		}
		titleText.setText(title);
		weixinNumText.setText(weixinNum + "");
		/* 返回按钮点击事件 */
		backLayout.setOnClickListener(new BackClickListener(this));
		// The title also acts as a page type: the order list hides the header bar, and only the
		// question detail page keeps the help bar.
		if (title.equals("订单列表")) {
			titleLayout.setVisibility(View.GONE);
		}
		if (!title.equals("问题详情")) {
			askHelpLayout.setVisibility(View.GONE);
		}
		weixinNumText.setOnLongClickListener(this);
		// 允许访问文件
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		// 必须设置,设置支持js
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// 设置WebView可触摸放大缩小
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The reflection path runs only below API 14; from 14 on, nothing here hides the built-in
		// zoom buttons enabled above.
		if (android.os.Build.VERSION.SDK_INT < 14) {
			setZoomControlGone(webView);
		}
		// The question detail page gets its own client; every other title uses CommonWebClient.
		if (title.equals("问题详情")) {
			webView.setWebViewClient(new ProblemWebViewClient(this));
		} else {
			webView.setWebViewClient(new CommonWebClient(this));
		}
	}

	/**
	 * 通过反射隐藏WebView自带的缩放按钮
	 */
	public void setZoomControlGone(View view) {
		Class classType;
		Field field;
		try {
			classType = WebView.class;
			// Replaces WebView's private zoom controller with one whose controls are hidden. If
			// the field is absent or cannot be set, the exception is only printed and the default
			// buttons remain.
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
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The screen finishes on an order list page without an order number, or on an order
			// reward page with one. For example, a url containing orderlist together with ordernum
			// matches neither rule and only steps back. The initial empty currentUrl matches no
			// rule.
			if (currentUrl.contains("orderlist") && !currentUrl.contains("ordernum")) {
				finish();
			} else if (currentUrl.contains("orderreward") && currentUrl.contains("ordernum")) {
				finish();
			}

			// Skipping super.onKeyDown while history remains keeps the default back handling from
			// closing the activity; with no history, the key reaches the default handler.
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回webView的上一页面
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	String currentUrl = "";// 保存当前的url地址

	/* 长按关注内容的事件 */
	@SuppressLint("NewApi")
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.weixinnumitm:
			logOperation("MicroWebviewActivity", "click",
					"微商学院头部关注微信按钮", "微商学院头部关注微信按钮");
			// The copy and the jump to WeChat happen only when the WeChat package is found;
			// otherwise only a toast is shown.
			if (isAppInstalled("com.tencent.mm")) {
				// 复制微信号
				if (Build.VERSION.SDK_INT > 11) {
					// Above API 11, the content ClipboardManager with a plain-text ClipData is
					// used; older levels fall back to the text ClipboardManager.
					android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("label",
							weixinNumText.getText());
					cmb.setPrimaryClip(clip);
				} else {
					android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(weixinNumText.getText());
				}
				ToastUtil.showToast("微信号已复制,正在跳转至微信");
				// 跳转至微信
				wxApi.openWXApp();
			} else {
				ToastUtil.showToast("您没有安装微信，请去微信官方下载正版微信");
			}
			break;
		default:
			break;
		}
		// Returning false leaves the long press unconsumed.
		return false;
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
			this.packageNames = AppUtil.getInstalledPackages(this);
		}
		return AppUtil.isPackageInstalled(this, packageNames, this.packageNames);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-runs the full setup with the new intent, so title, url, account and client are
		// replaced while the same WebView and views are reused.
		loadIntent(intent);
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

}
