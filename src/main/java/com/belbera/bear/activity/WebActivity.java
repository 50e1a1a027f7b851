/*
 * Hosts a WebView for the URL and title passed in the launching Intent, and can share the page to
 * social targets. loadIntent runs on both onCreate and onNewIntent; it binds the views, shows the
 * share bar and requests share info only for URLs containing "type=share", adds the ApiClient
 * query string to bare URLs, and registers this activity as the WXEntryActivity share callback.
 * showShareDialog builds a new bottom share sheet on each call, and shareToPlatform sends prepared
 * content straight to one target. pauseState and sharing decide whether onSuccess requests a
 * lottery draw after a share.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.wxapi.WXEntryActivity;

import java.lang.reflect.Field;

public class WebActivity extends BaseActivity implements WXEntryActivity.ShareCallback
{
	private WebView webView;
	private RelativeLayout topBarLayout;
	private String title;
	private TextView titleView;
	String url;
	private LinearLayout bottomLayout;
	FrontiaSocialShare socialShare;

	/**
	 * Static and replaced with a new WebShareResultListener in each onCreate, so it follows the
	 * most recently created activity.
	 */
	static FrontiaSocialShareListener shareListener;
	/**
	 * Set when shareToPlatform starts, so leaving the app for the share target does not mark the
	 * page as paused.
	 */
	private boolean sharing = false;
	/**
	 * Starts as an empty string so the contains checks in onKeyDown never see null.
	 */
	String pageType = "";
	/**
	 * An empty or null share text here makes showShareDialog use its built-in default.
	 */
	String shareTitle = "";
	String shareContent = "";
	String shareImage = "";
	/**
	 * Static; it goes into the link built by shareToPlatform and into the lottery request in
	 * onSuccess.
	 */
	static String shareCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_layout);

		// The views and URL must be loaded before the share listener is created.
		loadIntent(getIntent());
		initShareListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Reads the key from the event itself rather than from the keyCode parameter.
		int keyaction = event.getKeyCode();
		if (keyaction == KeyEvent.KEYCODE_BACK)
		{
			// Sign and game pages close on back instead of walking the page history, and the key
			// then still reaches super.onKeyDown.
			if (pageType.contains("sign") || pageType.contains("game"))
			{
				finish();
			}
			else
			{
				// On other pages back first steps through the WebView history, and only with no
				// history does the key reach super.
				if (webView.canGoBack())
				{
					webView.goBack();
					return false;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A new Intent reuses this activity and reloads everything from the new extras.
		loadIntent(intent);
	}

	private void loadIntent(Intent intent)
	{
		// Views are looked up again on every Intent, because this method also runs from
		// onNewIntent.
		webView = (WebView) findViewById(R.id.webview);
		topBarLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		titleView.setText(title);

		topBarLayout.setOnClickListener(new WebBackClickListener(this));

		bottomLayout = (LinearLayout) findViewById(R.id.web_bottom);
		// The share bar appears only for a non-null URL containing "type=share"; only then is
		// share info requested.
		if (url != null && url.contains("type=share"))
		{
			bottomLayout.setVisibility(View.VISIBLE);
			loadShareInfo();
			bottomLayout.setOnClickListener(new WebShareButtonListener(this));
		}
		else
		{
			bottomLayout.setVisibility(View.GONE);
		}

		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(PluginState.ON);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// Adds the query string only when the URL has no user parameter and no "?", so "a.html"
		// becomes "a.html?" + queryString while "a.html?x=1" is left as it is.
		if (!url.contains("UserID=") && !url.contains("userid=") && !url.contains("?"))
		{
			url += "?" + ApiClient.getInstance().queryString;
		}

		webView.loadUrl(url);

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		// Below API 14 the built-in zoom buttons are hidden through reflection.
		if (Build.VERSION.SDK_INT < 14)
		{
			setZoomControlGone(webView);
		}

		// Makes this activity the target for share results, which arrive in onSuccess and
		// onFailure.
		WXEntryActivity.shareCallback = this;
		webView.setWebViewClient(new WebViewUrlClient(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Clears the static callback only if it still points here, so a newer WebActivity stays
		// registered.
		if (WXEntryActivity.shareCallback == this)
		{
			WXEntryActivity.shareCallback = null;
		}

		// Any exception during WebView teardown is caught and dropped so onDestroy still finishes.
		try
		{
			if (webView != null)
			{
				webView.setVisibility(View.GONE);
				webView.clearFormData();
				webView.clearView();
				webView.removeAllViews();
				webView.freeMemory();
			}
		}
		catch (Exception e)
		{
		}
	}

	// 通过反射隐藏旧版系统的缩放按钮
	public void setZoomControlGone(View view)
	{
		Field field;

		try
		{
			// Looks up WebView's private zoom controller field; if it is absent, the outer catch
			// logs the error and nothing changes.
			field = WebView.class.getDeclaredField("mZoomButtonsController");

			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);

			try
			{
				// Swaps in a controller whose zoom controls are already hidden, so the WebView
				// shows no buttons.
				field.set(view, mZoomButtonsController);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 加载分享信息
	 */
	private void loadShareInfo()
	{
		// The response goes to WebNewTaskCallback, which holds this activity.
		ApiClient.getInstance().getRecommendTask("17", "1", "10", new WebNewTaskCallback(this));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// A pause during a share leaves pauseState at 0; any other pause sets it to 1 and so
		// blocks onSuccess.
		if (!sharing)
		{
			pauseState = 1;
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Coming back to the foreground allows share success to trigger the lottery again.
		pauseState = 0;
	}

	private void initShareListener()
	{
		shareListener = new WebShareResultListener(this);
	}

	public void shareToPlatform(Activity mainActivity, String type, String title, String content, String imageUrl, String URL, String money)
	{
		Log.i("WebActivity", "URL++++>:" + imageUrl + "金额:" + money);

		try
		{
			// Set before any share work, and reset only if an exception interrupts the share.
			sharing = true;

			socialShare = Frontia.getSocialShare();
			socialShare.setContext(mainActivity);
			final FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
			socialShare.setClientId(MediaType.WEIXIN.toString(), "YOUR_WECHAT_APP_ID");
			socialShare.setClientId(MediaType.WEIXIN_FRIEND.toString(), "YOUR_WECHAT_APP_ID");
			socialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
			socialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
			socialShare.setClientName(MediaType.QQFRIEND.toString(), "招财熊");
			mImageContent.setTitle(title);
			mImageContent.setContent(content);
			mImageContent.setImageUri(Uri.parse(imageUrl));
			Log.i("fenxiang", imageUrl);
			// With URL P, shareCode C and money 5, the link becomes P?Code=C&Money=5& followed by
			// the query string; P is expected to have no "?" of its own.
			mImageContent.setLinkUrl(URL + "?Code=" + shareCode + "&Money=" + money +"&" + ApiClient.getInstance().queryString);

			// Only three type values send anything; any other type configures the client but
			// shares nothing.
			if (type.equals("shareweixin"))
			{
				logOperation("WebActivity", "shareclick", "分享到微信朋友圈按钮", title);
				socialShare.share(mImageContent, MediaType.WEIXIN_TIMELINE.toString(), shareListener, true);
			}
			else if (type.equals("shareweixinfriend"))
			{
				logOperation("WebActivity", "shareclick", "分享到微信好友按钮", title);
				socialShare.share(mImageContent, MediaType.WEIXIN_FRIEND.toString(), shareListener, true);
			}
			else if (type.equals("shareqzone"))
			{
				logOperation("WebActivity", "shareclick", "分享到QQ空间按钮", title);
				socialShare.share(mImageContent, MediaType.QZONE.toString(), shareListener, true);
			}
		}
		catch (Exception e)
		{
			sharing = false;
			Log.e("WebActivity", "share failed", e);
		}

	}

	/**
	 * Rebuilt on every showShareDialog call, unlike the static dialog in the report screen.
	 */
	Dialog shareDialog = null;

	// 弹出分享选择框
	public void showShareDialog(Activity mainActivity, View view, String url)
	{
		socialShare = Frontia.getSocialShare();
		socialShare.setContext(mainActivity);
		FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
		socialShare.setClientId(MediaType.WEIXIN.toString(), "YOUR_WECHAT_APP_ID");
		socialShare.setClientId(MediaType.WEIXIN_FRIEND.toString(), "YOUR_WECHAT_APP_ID");
		socialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		socialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		socialShare.setClientName(MediaType.QQFRIEND.toString(), "招财熊");
		socialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_WEIBO_APP_ID");

		// The query string is added only when no user parameter is present, joined with "&" if the
		// URL already has a "?" and with "?" otherwise.
		if (!url.contains("UserID=") && !url.contains("userid="))
		{
			if (url.contains("?"))
			{
				mImageContent.setLinkUrl(url + "&" + ApiClient.getInstance().queryString);
			}
			else
			{
				mImageContent.setLinkUrl(url + "?" + ApiClient.getInstance().queryString);
			}
		}
		else
		{
			mImageContent.setLinkUrl(url);
		}

		// Fallback text is written back into the fields, so later calls reuse it.
		if (shareTitle == null || shareTitle.equals(""))
		{
			shareTitle = "招财熊送现金，找到幸运数字6，即刻领取现金！";
		}

		if (shareContent == null || shareContent.equals(""))
		{
			shareContent = "我在招财熊收了16个徒弟获得1.6元现金奖励，你也快来参加吧。";
		}

		mImageContent.setTitle(shareTitle);
		mImageContent.setContent(shareContent);
		// A remote image URI is used when one was loaded; otherwise the bundled icon is decoded.
		if (shareImage != null && !shareImage.equals(""))
		{
			mImageContent.setImageUri(Uri.parse(shareImage));
		}
		else
		{
			mImageContent.setImageData(BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.web_share_icon));
		}

		//创建对话框
		View viewDlg = LayoutInflater.from(mainActivity).inflate(R.layout.customshare_layout, null);
		View shareWX = viewDlg.findViewById(R.id.share_wechat);
		shareWX.setOnClickListener(new WebWeixinShareListener(this, mImageContent));

		View shareWXC = viewDlg.findViewById(R.id.share_wxcircle);
		shareWXC.setOnClickListener(new WebMomentsShareListener(this, mImageContent));

		View shareSina = viewDlg.findViewById(R.id.share_sina);
		shareSina.setOnClickListener(new WebWeiboShareListener(this, mImageContent));

		View shareQzone = viewDlg.findViewById(R.id.share_qzone);
		shareQzone.setOnClickListener(new WebQzoneShareListener(this, mImageContent));

		View shareQQ = viewDlg.findViewById(R.id.share_qq);
		shareQQ.setOnClickListener(new WebQqShareListener(this, mImageContent));

		View shareDX = viewDlg.findViewById(R.id.share_msg);
		// The SMS option gets the raw url, not the link with the query string.
		shareDX.setOnClickListener(new WebSmsShareListener(this, url, mainActivity));

		View shareCancle = viewDlg.findViewById(R.id.share_cancle);
		shareCancle.setOnClickListener(new WebDismissListener(this));

		shareDialog = new Dialog(mainActivity, R.style.dialog_untran);
		shareDialog.setContentView(viewDlg);
		Window mWindow = shareDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setGravity(Gravity.BOTTOM);
		Rect mRect = new Rect();
		mWindow.getDecorView().getWindowVisibleDisplayFrame(mRect);
		// The height is 216 dp converted to pixels, and the width is the stored screen width.
		lp.height = DensityUtil.dip2px(mainActivity, 216.0F);
		lp.width = SettingsStore.getWidthPixels();
		mWindow.setWindowAnimations(R.style.AnimationDialog);
		mWindow.setBackgroundDrawableResource(android.R.color.transparent);
		mWindow.setAttributes(lp);
		shareDialog.show();
	}

	/**
	 * 0 while the page is active or sharing, 1 after a pause not caused by sharing; only 0 allows
	 * the lottery call in onSuccess.
	 */
	private int pauseState = 0;

	@Override
	public void onSuccess()
	{
		// A share success asks for a lottery draw with the current shareCode only if the activity
		// was not paused by anything other than sharing.
		if (pauseState == 0)
		{
			ApiClient.getInstance().userLottery(shareCode, new WebShareResultCallback(this));
		}
	}

	@Override
	public void onFailure()
	{

	}
}
