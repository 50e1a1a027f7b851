/*
 * Shows one shared post: it fetches the post by the id passed in the intent, loads its detail page
 * into a WebView and then styles the share button from the post's reward and remaining-view
 * figures. Loading starts in initViews through loadPostDetail, and showPostDetail dereferences
 * postTask, so postTask has to be set before that call. The share dialog from showShareDialog is
 * built once, binds one listener per platform, and shareToPlatform builds the link and content for
 * a given platform and posts it through the social service. Several fields are static and so are
 * shared by every instance of this activity.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * Implements CustomDialog.DialogListener so that a confirm from that dialog reloads the post (see
 * onConfirm).
 */
public class PostItemActivity extends BaseActivity implements CustomDialog.DialogListener {
  private WebView webView;
  private RelativeLayout topBackLayout;
  private RelativeLayout detailLayout;
  private TextView titleView;
  private String postId = "";
  /**
   * Static, so this reference outlives the view's own activity until onDestroy clears it.
   */
  static TextView shareButton;
  PostTaskBean postTask;
  static int shareMode = 1;
  /**
   * Copied from the isshare extra; showPostDetail picks one of three button styles for 1, -1 and
   * any other value.
   */
  int shareFlag = 0;
  /**
   * Static and shared by all instances; onDestroy resets it to 0.
   */
  static int counter = 0;
  private String url = "";
  /**
   * Static, so initViews creates it only once and later instances reuse the same Timer.
   */
  static Timer timer;
  private UMSocialService socialService = UMServiceFactory
      .getUMSocialService("com.umeng.share");
  /**
   * Built on the first showShareDialog call and reused after that; onDestroy dismisses it and
   * drops the reference.
   */
  Dialog shareDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.postitem_layout);
    initViews();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Image requests tagged with this activity are cancelled only when it is really finishing, not
    // on an ordinary pause.
    if (isFinishing()) {
      Picasso.with(this).cancelTag(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing here keeps an open dialog from outliving the activity's window.
    if (shareDialog != null) {
      shareDialog.dismiss();
    }
    shareDialog = null;
    // The static button reference would otherwise keep this destroyed activity's view alive.
    shareButton = null;
    postTask = null;
    this.counter = 0;
    if (socialService != null) {
      socialService = null;
    }
  }

  private void initViews() {
    if (timer == null) {
      timer = new Timer();
    }
    detailLayout = (RelativeLayout) findViewById(R.id.post_detail_layout);
    // Kept hidden until showPostDetail has a post to show, so the user never sees an empty layout.
    detailLayout.setVisibility(View.INVISIBLE);
    topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
    titleView = (TextView) findViewById(R.id.topbar_title);
    webView = (WebView) findViewById(R.id.post_webview);
    // Any exception from these settings is swallowed so the rest of the view setup still runs.
    try {
      webView.getSettings().setBuiltInZoomControls(false);// 隐藏控制条
      webView.getSettings().setAllowFileAccess(true);// 开启文件协议
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);// 启用插件支持,如flash
      webView.getSettings().setAppCacheEnabled(true);// 缓存
      webView.getSettings().setSupportMultipleWindows(true);// 支持多窗口
      webView.getSettings().setBuiltInZoomControls(false);
      webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      // Below API 14 the zoom buttons are hidden through reflection in setZoomControlGone.
      if (Build.VERSION.SDK_INT < 14) {
        setZoomControlGone(webView);
      }
    } catch (Exception e) {
    }
    shareButton = (TextView) findViewById(R.id.post_sharebutton);
    titleView.setText("分享文章详情");
    topBackLayout.setOnClickListener(new PostItemBackClickListener(this));
    // With no isshare extra, shareFlag defaults to 0, which takes the last branch in
    // showPostDetail.
    postId = getIntent().getStringExtra("postid");
    shareFlag = getIntent().getIntExtra("isshare", 0);
    loadPostDetail();
  }

  /**
   * 
   * 设置webview的缩放控件隐藏
   */
  public void setZoomControlGone(View view) {
    Field field;
    try {
      // Reads WebView's private mZoomButtonsController field so it can be replaced with a
      // controller whose zoom buttons are GONE.
      field = WebView.class.getDeclaredField("mZoomButtonsController");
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

  private void loadPostDetail() {
    try {
      // If the loading dialog cannot be shown, the request is still sent.
      LoadingDialogUtil.show(this, "正在加载，请稍后.......");
    } catch (Exception e) {
    }
    // Asynchronous; the result is handled by PostItemCallBack, which holds this activity.
    ApiClient.getInstance().getPostItemV2(postId,
        new PostItemCallBack(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  final void showPostDetail() {
    // The base URL is read from the stored WebServer setting only while App.mainUrl is still
    // empty, and then cached there.
    if (App.mainUrl.equals(""))
      App.mainUrl = SettingsStore.getSettingOrEmpty("WebServer");
    // The page name is appended with no separator, so the base URL has to end with its own path
    // separator.
    url = App.mainUrl
        + "postdetail_1.aspx?PostID="
        + postTask.getPostID()
        + "&isshow=0&" + ApiClient.getInstance().queryString;
    webView.loadUrl(url);
    shareButton.setOnClickListener(new PostItemShareClickListener(this));
    // With shareFlag 1 and no views left, the button is grey; with views left it is orange, and
    // the text depends on the reward, so surplus 5 and reward 0 gives orange with the unpaid-share
    // text.
    if (shareFlag == 1) {
      if (postTask.getSurplusViewNum() <= 0) {
        shareButton.setText("无偿分享");
        shareButton.setBackgroundColor(Color.rgb(130, 130, 130));
      } else {
        if (postTask.getReward() > 0) {
          shareButton.setText("继续分享");
        } else {
          shareButton.setText("无偿分享");
        }
        shareButton.setBackgroundColor(PostItemActivity.this.getResources()
            .getColor(R.color.orange));
      }
    } else if (shareFlag == -1) {
      shareButton.setText("无偿分享");
      shareButton.setBackgroundColor(Color.rgb(54, 139, 15));
    } else {
      if (postTask.getSurplusViewNum() <= 0) {
        shareButton.setText("无偿分享");
        shareButton.setBackgroundColor(Color.rgb(130, 130, 130));
      }
    }
    // Revealed only after the button has been styled.
    detailLayout.setVisibility(View.VISIBLE);
  }

  private void initShareSdk() {
    // Registers the SSO handlers and the QQ and WeChat platforms; showShareDialog calls this on
    // every open.
    socialService.getConfig().setSsoHandler(new SinaSsoHandler());
    // 开启真实授权登录，只针对renren。
    RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(this, "YOUR_RENREN_APP_ID",
        "YOUR_RENREN_API_KEY", "YOUR_RENREN_SECRET");
    socialService.getConfig().setSsoHandler(renrenSsoHandler);
    // 添加QQ、QZone平台，参数1为当前Activity, 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP
    // kEY.
    QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
        "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    qZoneSsoHandler.addToSocialSDK();

    // 添加微信平台
    UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
        "YOUR_WEIXIN_APP_SECRET");
    wxHandler.addToSocialSDK();
    // 支持微信朋友圈
    UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
        "YOUR_WEIXIN_APP_SECRET");
    wxCircleHandler.setToCircle(true);
    wxCircleHandler.addToSocialSDK();
  }

  void shareToPlatform(PostTaskBean postTask, int shareType,
                               SHARE_MEDIA share_media) {
    // The share base URL comes from the ShareServer setting only while App.backupUrl is empty.
    if (TextUtils.isEmpty(App.backupUrl)) {
      App.backupUrl = SettingsStore
          .getSettingOrEmpty("ShareServer");
    }
    // The link carries the post id, the post's share type, the current user id and the app version
    // code as query parameters.
    String shareUrl = App.backupUrl + App.postDetailPage + "?PostID="
        + postTask.getPostID() + "&taskid=" + postTask.getPostID()
        + "&isshow=1&ShareType=" + postTask.getShareType() + "&userid="
        + App.userId + "&versionCode=" + App.getAppInstance().versionCode;
    // shareType selects the platform: 0 WeChat moments, 1 WeChat friend, 2 QZone, 3 Sina Weibo, 4
    // Renren; any other value sets no content before postShare.
    if (shareType == 0) {
      CircleShareContent circleMedia = new CircleShareContent();
      // Falls back to the title when the post has no text, for every platform below.
      if (postTask.getContent() != null && !postTask.getContent().equals("")) {
        circleMedia.setShareContent("" + postTask.getContent());
      } else {
        circleMedia.setShareContent(postTask.getTitle() + "");
      }
      circleMedia.setTitle("" + postTask.getTitle());
      circleMedia.setShareImage(new UMImage(this, "" + postTask.getMainImg()));
      circleMedia.setTargetUrl(shareUrl);
      socialService.setShareMedia(circleMedia);
    } else if (shareType == 1) {
      // 设置微信好友分享内容
      WeiXinShareContent weixinContent = new WeiXinShareContent();
      // 设置分享文字
      if (postTask.getContent() != null && !postTask.getContent().equals("")) {
        weixinContent.setShareContent("" + postTask.getContent());
      } else {
        weixinContent.setShareContent(postTask.getTitle() + "");
      }
      // 设置title
      weixinContent.setTitle("" + postTask.getTitle());
      weixinContent.setTargetUrl(shareUrl);
      // 设置分享图片
      weixinContent.setShareMedia(new UMImage(this, "" + postTask.getMainImg()));
      socialService.setShareMedia(weixinContent);
    } else if (shareType == 2) {
      QZoneShareContent qzone = new QZoneShareContent();
      // 设置分享文字
      if (postTask.getContent() != null && !postTask.getContent().equals("")) {
        qzone.setShareContent("" + postTask.getContent());
      } else {
        qzone.setShareContent(postTask.getTitle() + "");
      }
      // 设置点击消息的跳转URL
      qzone.setTargetUrl(shareUrl);
      // 设置分享内容的标题
      qzone.setTitle("" + postTask.getTitle());
      // 设置分享图片
      qzone.setShareImage(new UMImage(this, "" + postTask.getMainImg()));
      socialService.setShareMedia(qzone);
    } else if (shareType == 3) {
      SinaShareContent sinaContent = new SinaShareContent(new UMImage(this, ""
          + postTask.getMainImg()));
      // 设置分享文字
      if (postTask.getContent() != null && !postTask.getContent().equals("")) {
        // Sina gets the link inside the text after a newline, as well as the target URL.
        sinaContent.setShareContent(postTask.getContent() + "\n" + shareUrl);
      } else {
        sinaContent.setShareContent(postTask.getTitle() + "\n" + shareUrl);
      }
      sinaContent.setTitle(postTask.getTitle() + "");
      sinaContent.setTargetUrl(shareUrl);
      socialService.setShareMedia(sinaContent);
    } else if (shareType == 4) {
      RenrenShareContent renrenShareContent = new RenrenShareContent();
      // 设置分享文字
      if (postTask.getContent() != null && !postTask.getContent().equals("")) {
        // Renren gets the link appended straight after the text with no separator, and as the app
        // website.
        renrenShareContent.setShareContent(postTask.getContent() + shareUrl);
      } else {
        renrenShareContent
            .setShareContent(postTask.getTitle() + shareUrl);
      }
      // 设置分享图片
      renrenShareContent.setShareImage(new UMImage(this, ""
          + postTask.getMainImg()));
      renrenShareContent.setAppWebSite(shareUrl);
      socialService.setShareMedia(renrenShareContent);
    }
    // Posts whatever content was last set on the service; the outcome goes to PostItemSnsListener.
    socialService.postShare(PostItemActivity.this, share_media,
        new PostItemSnsListener(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The SSO handler is looked up by request code; a null result means no registered handler
    // matches, and the result is then ignored here.
    UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
        requestCode);
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
  }

  public void showShareDialog(Activity activity, final PostTaskBean postTask,
                              View view) {
    try {
      initShareSdk();
      // Because the dialog is cached, a later call with a different postTask keeps the first
      // post's bindings and layout.
      if (shareDialog == null) {
        View inflatView = View.inflate(this, R.layout.custompostshare_layout,
            null);
        // Share type 2 leaves both WeChat entries without listeners, and the block below hides
        // them.
        if (postTask.getShareType() != 2) {
          inflatView.findViewById(R.id.post_share_wxcircle)
              .setOnClickListener(new WeixinCircleShareClickListener(this,
                  postTask));
          inflatView.findViewById(R.id.post_weixin_friend)
              .setOnClickListener(new WeixinShareClickListener(this,
                  postTask));
        }
        // Share type 0 hides QZone and the lower row, and the block at 349 gives it no QZone, Sina
        // or Renren listeners.
        if (postTask.getShareType() == 0) {
          inflatView.findViewById(R.id.post_share_qzone)
              .setVisibility(View.INVISIBLE);
          inflatView.findViewById(R.id.post_share_down)
              .setVisibility(View.GONE);
        }
        // For share type 2 only the lower row remains, stretched to half weight, and the container
        // is laid out horizontally.
        if (postTask.getShareType() == 2) {
          inflatView.findViewById(R.id.post_weixin_friend)
              .setVisibility(View.GONE);
          inflatView.findViewById(R.id.post_share_wxcircle)
              .setVisibility(View.GONE);
          inflatView.findViewById(R.id.post_weixin_tieba)
              .setVisibility(View.GONE);
          inflatView.findViewById(R.id.post_share_down)
              .setLayoutParams(new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
          ((LinearLayout) inflatView.findViewById(R.id.post_shrae_cont))
              .setOrientation(LinearLayout.HORIZONTAL);
        }
        if (postTask.getShareType() != 0) {
          inflatView.findViewById(R.id.post_share_qzone)
              .setOnClickListener(new QzoneShareClickListener(this,
                  postTask));
          inflatView.findViewById(R.id.post_share_sinaweibo)
              .setOnClickListener(new PostItemSinaShareListener(this,
                  postTask));
          inflatView.findViewById(R.id.post_share_renren)
              .setOnClickListener(new PostItemRenrenShareListener(this,
                  postTask));
        }
        inflatView.findViewById(R.id.share_cancle)
            .setOnClickListener(new PostItemDismissListener(this));
        shareDialog = new Dialog(activity, R.style.dialog_untran);
        shareDialog.setContentView(inflatView);
        // Only the cancel button or back closes the dialog; touches outside do not.
        shareDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View decorView = dialogWindow.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Share type 1 gets a taller sheet, 190dp instead of 156dp, converted to pixels for the
        // current screen density.
        if (postTask.getShareType() == 1) {
          lp.height = DensityUtil.dpToPx(activity, 190.0F);
        } else {
          lp.height = DensityUtil.dpToPx(activity, 156.0F);
        }
        // Full screen width as stored in settings, docked to the bottom.
        lp.width = SettingsStore.getWidthPixels();
        dialogWindow.setWindowAnimations(R.style.AnimationDialog);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
      }
      // A failure to show is only printed; the dialog stays cached for the next call.
      try {
        shareDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.showToast("分享失败！");
    }
  }

  @Override
  public void onConfirm() {
    // Confirming runs the whole fetch again, including the loading dialog.
    loadPostDetail();
  }

  public static void submitShare(String taskId, String shareType) {
    // Static so it can be called without an activity; it reports a share of the given task and
    // type to the server.
    ApiClient.getInstance().forwardNumber(taskId,
        shareType, new PlainCallBack());
  }
}
