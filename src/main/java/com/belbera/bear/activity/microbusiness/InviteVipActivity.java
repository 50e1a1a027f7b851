/*
 * At start the screen sends three requests: the member-reward config, the order reward and the
 * member info. Each goes through its own callback, which gets this activity. The direct-invite row
 * builds a bottom sheet whose platform buttons get listeners holding the share title, text, image
 * and link as they stand at that moment. shareToSNS and prepareAndPostShare build and post the
 * Umeng content for one platform. The QR-code row opens InviteCodeActivity, and the register
 * button opens MeCenterActivity.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.BuyMemMsgBean;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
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

/**
 * 邀请会员: the invite rewards from the member-reward config, the order reward earned so far, and
 * sharing the invite link (direct) or opening the QR-code page.
 */
public class InviteVipActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The invite link, hyUrl plus the user id (InviteVipConfigCallBack). Static, because
	 * InviteCodeActivity reads it too; "" until the config has loaded.
	 */
	static String shareUrl = "";

	private RelativeLayout backLayout;		// 返回
	private TextView titleView;				// 标题
	/**
	 * Package-level, unlike the other text views, as are registerVipButton, memberMsg and the
	 * share fields, so helper classes in this package can reach them.
	 */
	TextView totalRewardText;				// 累计奖励
	private TextView normalRewardText,		// 邀请非会员奖励
					 vipRewardText,			// 邀请会员奖励
					 directInviteDesc,		// 直接邀请说明
					 codeInviteDesc;		// 二维码邀请说明
	private View directInviteLayout;		// 直接邀请
	private View codeInviteLayout;			// 二维码邀请
	Button registerVipButton;				// 开通/升级/续费会员

	BuyMemMsgBean memberMsg;
	/**
	 * Start as "". If they are still empty when the sheet is built, the listeners get empty
	 * strings, and an empty image makes prepareAndPostShare use the bundled avatar.
	 */
	String shareTitle = "";
	String shareImage = "";
	String shareContent = "";
	/**
	 * Kept so onDestroy can dismiss a sheet still on screen; each showShareDialog replaces it.
	 */
	Dialog shareDialog;

	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitevip_layout);
		initViews();
		// The three requests go out one after another without waiting, and nothing here orders
		// their replies.
		ApiClient.getInstance().getMemberReward(new InviteVipConfigCallBack(this));
		ApiClient.getInstance().getOrderReward(new InviteVipBalanceCallBack(this));
		ApiClient.getInstance().getMemberInfo(new InviteVipBuyMemCallBack(this));
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		totalRewardText = (TextView) findViewById(R.id.total_invite_reward);
		normalRewardText = (TextView) findViewById(R.id.normal_invite_reward);
		vipRewardText = (TextView) findViewById(R.id.vip_invite_reward);
		directInviteLayout = findViewById(R.id.directinvite_layout);
		directInviteDesc = (TextView) findViewById(R.id.directinvitedes);
		codeInviteLayout = findViewById(R.id.codeinvite_layout);
		codeInviteDesc = (TextView) findViewById(R.id.codeinvitedes);
		registerVipButton = (Button) findViewById(R.id.registervip);

		String title = getIntent().getStringExtra("title");
		// An empty or missing "title" extra falls back to the default heading.
		titleView.setText(TextUtils.isEmpty(title) ? "邀请会员" : title);
		backLayout.setOnClickListener(new InviteVipCloseListener(this));
		directInviteLayout.setOnClickListener(this);
		codeInviteLayout.setOnClickListener(this);
		registerVipButton.setOnClickListener(this);
	}

	/**
	 * The config's MemReward, NoMemReward, zjYaoqing and ewmYaoqing.
	 */
	void showRewards(String memReward, String noMemReward, String directInvite, String codeInvite) {
		vipRewardText.setText(memReward);
		normalRewardText.setText(noMemReward);
		directInviteDesc.setText(directInvite);
		codeInviteDesc.setText(codeInvite);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing sheet from outliving the activity's window.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directinvite_layout:
			logOperation("InviteVipActivity", "click", "直接邀请", "邀请会员直接邀请");
			showShareDialog();
			break;
		case R.id.codeinvite_layout:
			logOperation("InviteVipActivity", "click", "二维码邀请", "邀请会员二维码邀请");
			startActivity(new Intent(this, InviteCodeActivity.class));
			break;
		case R.id.registervip:
			startActivity(new Intent(this, MeCenterActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The bottom share sheet; the share values are taken when it is built.
	 */
	private void showShareDialog() {
		// Runs on every opening, so the SSO and WeChat handlers are built and added again each
		// time the sheet is shown.
		initShareSdk();
		View view = LayoutInflater.from(this).inflate(R.layout.customshare_layout, null);
		view.findViewById(R.id.share_wechat).setOnClickListener(new InviteVipWeixinShareClick(
				this, shareTitle, shareContent, shareImage, shareUrl));
		// This button alone passes the link before the image, matching InviteVipShareListener's
		// argument order; the others pass image, then link.
		view.findViewById(R.id.share_wxcircle).setOnClickListener(new InviteVipShareListener(
				this, shareTitle, shareContent, shareUrl, shareImage));
		view.findViewById(R.id.share_qq).setOnClickListener(new InviteVipQqShareClick(
				this, shareTitle, shareContent, shareImage, shareUrl));
		view.findViewById(R.id.share_qzone).setOnClickListener(new InviteVipQzoneShareClick(
				this, shareTitle, shareContent, shareImage, shareUrl));
		view.findViewById(R.id.share_sina).setOnClickListener(new InviteVipWeiboShareClick(
				this, shareTitle, shareContent, shareImage, shareUrl));
		// INVISIBLE rather than GONE keeps the SMS slot's space, so the other buttons keep their
		// places.
		view.findViewById(R.id.share_msg).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.share_cancle).setOnClickListener(new InviteVipDismissListener(this));

		shareDialog = new Dialog(this, R.style.dialog_untran);
		shareDialog.setContentView(view);
		Window window = shareDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		// 216 dp turned into pixels by DensityUtil, with the width set to the screen width
		// SettingsStore holds, gives a full-width bottom sheet.
		lp.height = DensityUtil.dip2px(this, 216f);
		lp.width = SettingsStore.getWidthPixels();
		window.setWindowAnimations(R.style.AnimationDialog);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// The edited lp takes effect only once it is set back on the window.
		window.setAttributes(lp);
		shareDialog.show();
	}

	private void initShareSdk() {
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
		String qqAppId = "YOUR_QQ_APP_ID";
		String qqAppKey = "YOUR_QQ_APP_KEY";
		// QQ and Qzone are registered with the same app id and key.
		new UMQQSsoHandler(this, qqAppId, qqAppKey).addToSocialSDK();
		new QZoneSsoHandler(this, qqAppId, qqAppKey).addToSocialSDK();
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		new UMWXHandler(this, appId, appSecret).addToSocialSDK();
		// A second WeChat handler with setToCircle(true) covers Moments; the first one covers
		// friends.
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Same as prepareAndPostShare; the WeChat Moments entry passes the link before the image.
	 */
	void shareToSNS(String title, String content, String url, String imageUrl, int channel,
			SHARE_MEDIA platform) {
		// Swaps url and imageUrl into prepareAndPostShare's order: shareToSNS("T","C","L","I",0,p)
		// becomes prepareAndPostShare("T","C","I","L",0,p).
		prepareAndPostShare(title, content, imageUrl, url, channel, platform);
	}

	/**
	 * channel 0 WeChat Moments, 1 WeChat friends, 2 Qzone, 3 Sina, 4 QQ; platform must match it.
	 * Without an image the bundled avatar is shared.
	 */
	void prepareAndPostShare(String title, String content, String imageUrl, String url,
			int channel, SHARE_MEDIA platform) {
		UMImage image;
		// An empty or null imageUrl decodes the avatar from resources; otherwise the image is
		// taken from the URL.
		if (TextUtils.isEmpty(imageUrl)) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.index_avater);
			image = new UMImage(this, bmp);
		} else {
			image = new UMImage(this, imageUrl);
		}
		BaseShareContent media;
		// Any channel other than 1 to 4, 0 included, ends in CircleShareContent.
		if (channel == 1) {
			media = new WeiXinShareContent();
		} else if (channel == 2) {
			media = new QZoneShareContent();
		} else if (channel == 3) {
			// Sina's content also takes the image in its constructor, and setShareImage below sets
			// it again. For text "Join us" and link "L", the text becomes "Join us\nL".
			media = new SinaShareContent(image);
			// Sina shows the link only in the text.
			content = content + "\n" + url;
		} else if (channel == 4) {
			media = new QQShareContent();
		} else {
			media = new CircleShareContent();
		}
		// Every media type gets the same text, title, link and image; for Sina the text already
		// carries the link.
		media.setShareContent(content);
		media.setTitle(title);
		media.setTargetUrl(url);
		media.setShareImage(image);
		// The media has to be set on the service before postShare sends it;
		// InviteVipShareListener2 gets the result.
		socialService.setShareMedia(media);
		socialService.postShare(this, platform, new InviteVipShareListener2(this));
	}
}
