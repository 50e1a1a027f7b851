/*
 * Builds the invite QR code screen. On creation it finds the views, measures the top and bottom
 * bars, encodes a share URL as a QR image sized to 70% of the screen width, attaches the click
 * listeners, and then asks ApiClient for shop info through a callback that holds this activity.
 * captureScreen renders the root view, crops away the status bar and both measured bars, and
 * writes the result as a PNG to external storage. shareToWeixin registers the WeChat handlers and
 * posts whatever file is at that same path, and in this class only captureScreen writes that file.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.QrCodeEncoder;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.zxing.WriterException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 
 * 邀请二维码显示页
 */
public class InviteCodeActivity extends BaseActivity{
	
	private RelativeLayout topBackLayout;
	private ImageView codeImage;
	private TextView topbarTitle;
	private ImageView wefriImage;
	private ImageView welineImage;
	private ImageView mobImage;
	private RelativeLayout inviteTopLayout;//顶部标题布局
	private LinearLayout bottomInviteLayout;//底部布局
	private LinearLayout saveToMobileLayout;//截屏并保存图片
	private LinearLayout shareToFriendLayout;//分享微信好友
	private LinearLayout shareToFriendCircleLayout;//分享到微信朋友圈
	TextView shopName;
	/**
	 * Heights measured once in initViews and used by captureScreen to crop the top and bottom bars
	 * out of the screenshot.
	 */
	private int topLayoutHeight;
	private int bottomLayoutHeight;


	/**
	 * @Fields shareService : 友盟分享所需的Service
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitecode_layout);
		// initViews must come after setContentView because it calls findViewById, and the data
		// request starts only after the views and listeners are ready.
		initViews();
		fetchInviteCode();
	}

	/**
	 *@Title: fetchInviteCode
	 *@Description: 请求页面所需数据，结果由InviteCodeCallBack处理
	 */
	private void fetchInviteCode() {
		ApiClient.getInstance().getUserShopInfo(new InviteCodeCallBack(InviteCodeActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception is swallowed, including a NullPointerException if initViews failed before
		// an ImageView field was set.
		try {
			if(shareService != null){
				shareService = null;
			}
			wefriImage.setImageBitmap(null);
			welineImage.setImageBitmap(null);
			mobImage.setImageBitmap(null);
			codeImage.setImageBitmap(null);
			wefriImage.setImageDrawable(null);
			welineImage.setImageDrawable(null);
			mobImage.setImageDrawable(null);
			codeImage.setImageDrawable(null);
		}catch (Exception e){
		}
	}
	
	/**
	 * @Title: initViews
	 * @Description: 初始化布局相关参数
	 */
	private void initViews() {
		wefriImage = (ImageView) findViewById(R.id.code_wefri);
		welineImage = (ImageView) findViewById(R.id.code_weline);
		mobImage = (ImageView) findViewById(R.id.code_mob);
		topbarTitle = (TextView) findViewById(R.id.topbar_title);
		shopName = (TextView) findViewById(R.id.shopname);
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		codeImage = (ImageView) findViewById(R.id.code_image);
		saveToMobileLayout = (LinearLayout) findViewById(R.id.savetomobile);
		shareToFriendLayout = (LinearLayout) findViewById(R.id.sharetofriend);
		shareToFriendCircleLayout = (LinearLayout) findViewById(R.id.sharetofriendcircle);
		inviteTopLayout = (RelativeLayout)findViewById(R.id.invite_top_layout);
		bottomInviteLayout = (LinearLayout)findViewById(R.id.buttominvite);
		// During onCreate no layout pass has happened yet, so getHeight would return 0. Measuring
		// with UNSPECIFIED gives each bar its natural height instead.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
		inviteTopLayout.measure(unspecified, unspecified);
		bottomInviteLayout.measure(unspecified, unspecified);
		codeImage.measure(unspecified, unspecified);
		topLayoutHeight = inviteTopLayout.getMeasuredHeight();
		bottomLayoutHeight = bottomInviteLayout.getMeasuredHeight();
		//确定二维码的显示内容
		Bitmap qrCodeBitmap = null;
		String shareuri = "";
		// A non-empty static shareUrl from InviteVipActivity takes priority. When it is empty, the
		// URL is built from the app base URL and page with the user id added as the UserID query
		// parameter.
		if(InviteVipActivity.shareUrl.equals("")){
			shareuri = App.mainUrl + App.inviteFriendsPage + "?UserID="+ App.userId;
		} else {
			shareuri = InviteVipActivity.shareUrl;
		}
		try {
			// The code is encoded at 50dp square, for example 150px at density 3, and FIT_XY later
			// stretches it to the view size. On WriterException the bitmap stays null and the view
			// shows no code.
			int dimen = DensityUtil.dip2px(this, 50.0F);
			qrCodeBitmap = QrCodeEncoder.createQrCode(shareuri, dimen, dimen);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		codeImage.setImageBitmap(qrCodeBitmap);
		// The view is square at 70% of the stored screen width, so a 1080px-wide screen gives
		// 756x756.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(SettingsStore.getWidthPixels() * 0.7), (int)(SettingsStore.getWidthPixels() * 0.7));
		codeImage.setLayoutParams(params);
		codeImage.setScaleType(ImageView.ScaleType.FIT_XY);
		topbarTitle.setText("邀请二维码");
		topBackLayout.setOnClickListener(new InviteCodeCloseListener(InviteCodeActivity.this));
		saveToMobileLayout.setOnClickListener(new InviteCodeShareListener(InviteCodeActivity.this));
		shareToFriendLayout.setOnClickListener(new QuantityIncreaseListener(InviteCodeActivity.this));
		shareToFriendCircleLayout.setOnClickListener(new QuantityDecreaseListener(InviteCodeActivity.this));
		mobImage.setImageDrawable(loadDrawable(R.drawable.savetomobile));
		wefriImage.setImageDrawable(loadDrawable(R.drawable.sharetowexinfriend));
		welineImage.setImageDrawable(loadDrawable(R.drawable.sharetoweixincircle));
	}

	/**
	 *@Title: registerWxHandler
	 *@Description: 注册微信好友和朋友圈平台
	 */
	private void registerWxHandler() {
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(InviteCodeActivity.this, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(InviteCodeActivity.this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @Title: shareImage
	 * @Description: 利用友盟提供的第三方包分享图片：根据路径生成File，再用UMImage封装图片，
	 * 按平台分别设置分享内容后发送
	 * @param imagePath
	 * @param sendId 0为朋友圈，1为微信好友
	 * @param platform
	 */
	private void shareImage(String imagePath,int sendId,SHARE_MEDIA platform) {
		// A sendId other than 0 or 1 sets no new media, so postShare sends whatever content the
		// service already holds.
		if(sendId == 0){
            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.setShareImage(new UMImage(InviteCodeActivity.this, new File(imagePath)));
			shareService.setShareMedia(circleShareContent);
		} else if(sendId == 1){
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareMedia(new UMImage(InviteCodeActivity.this, new File(imagePath)));
			shareService.setShareMedia(weixinContent);
		}
		// The result of the post is reported to ShareListenerAdapter, which is given this
		// activity.
		shareService.postShare(InviteCodeActivity.this, platform, new ShareListenerAdapter(InviteCodeActivity.this));
	}
	
	/**
	 *@Title: shareToWeixin
	 *@Description: 图片分享到微信（好友和朋友圈）
	 *@param sendId 当sendId == 0时为分享到微信朋友圈
	 */
	final void shareToWeixin(int sendId) {
		// This is the same path captureScreen writes to, so the shared image is the last saved
		// screenshot.
		String imagePath = Environment.getExternalStorageDirectory() + "/savecode.png";
		registerWxHandler();
		// Any nonzero sendId is treated as a WeChat friend share.
		if (sendId == 0) {
			shareImage(imagePath,0,SHARE_MEDIA.WEIXIN_CIRCLE);
		}else{
			shareImage(imagePath,1,SHARE_MEDIA.WEIXIN);
		}
	}
	
	/**
	 * @Title: captureScreen
	 * @Description: 截取去掉状态栏、顶部和底部布局后的屏幕内容并保存到SD卡
	 * @param activity
	 * @param view
	 * @param mode 为0时提示保存成功
	 * @return 截取的图片，失败时为null
	 */
	public Bitmap captureScreen(Activity activity, View view, int mode) {
		String sdStatus = Environment.getExternalStorageState();
		Bitmap bitmap = null;
		// If storage is not mounted, the method shows a toast and falls through to return the
		// still-null bitmap.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			try {
				String imagePath = Environment.getExternalStorageDirectory() + "/savecode.png";
				// 获取当前屏幕
				View currentScreen = view.getRootView();
				// 启用DrawingCache并创建位图
				currentScreen.setDrawingCacheEnabled(true);
				currentScreen.buildDrawingCache();
				Bitmap Bmp = currentScreen.getDrawingCache();

				// 获取状态栏的高
				Rect frame = new Rect();
				// The visible display frame starts below the status bar, so its top edge gives the
				// status bar height.
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				
				// 获取屏幕长和高
				int width = activity.getWindowManager().getDefaultDisplay().getWidth();
				int height = activity.getWindowManager().getDefaultDisplay().getHeight();

				// 去掉状态栏及顶部、底部布局
				try {
					// The crop starts below the status bar and top bar and removes the bottom bar
					// from the height. For example, with height 1920, status bar 72, top 144 and
					// bottom 300, it keeps y=216 for 1404px. If the region exceeds the cache
					// bitmap, the exception is ignored and bitmap stays null.
					bitmap = Bitmap.createBitmap(Bmp, 0, statusBarHeight + topLayoutHeight, width, height - statusBarHeight - topLayoutHeight - bottomLayoutHeight);
				} catch (Exception e) {

				}
				// The cropped copy already exists at this point, so the cache bitmap and drawing
				// cache are released before saving.
				Bmp.recycle();
				currentScreen.destroyDrawingCache();
				if (bitmap != null) {
					try {
						// 保存图片
						FileOutputStream fos = new FileOutputStream(imagePath);
						try {
							// PNG is lossless, so the quality value 100 has no effect on the
							// output.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} finally {
							// The stream is closed in finally, so a failed compress does not leave
							// the file handle open.
							fos.close();
						}
						// Only mode 0 confirms the save to the user. Other modes save silently.
						if (mode == 0) {
							ToastUtil.showToast("图片已保存至内存卡");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast("未获取到系统截屏、请退出重新尝试");
						return null;
					}
				} else {
					ToastUtil.showToast("未获取到系统截屏、请退出重新尝试");
					return null;
				}
			} catch (Exception e) {
				ToastUtil.showToast("未获取到系统截屏、请退出重新尝试");
				return null;
			}
		} else {
			ToastUtil.showToast("SD卡不可用");
		}
		// Returns the cropped bitmap on success. Every failure path returns null after a toast.
		return bitmap;
	}
	
	/**
	 * Decodes a drawable resource from its raw stream as RGB_565, which uses 2 bytes per pixel
	 * instead of 4 and drops alpha. The purgeable flags let the system reclaim the pixel memory.
	 */
	private BitmapDrawable loadDrawable(int mDrawableId)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 设置允许图片完成回收
		options.inPurgeable = true;
		// 设置图片可以被独立的访问到
		options.inInputShareable = true;

		Bitmap bitmap = null;
		try
		{
			// 使用该模式读取时 第二个参数为要解码的位图对象 一般设置为null，options为解码设置 InPurgeable为true
			InputStream inputStream = getResources().openRawResource(mDrawableId);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
		}
		catch (IOException e)
		{
			// On IOException the bitmap stays null, and the returned BitmapDrawable then draws
			// nothing.
			e.printStackTrace();
		}
		return new BitmapDrawable(getResources(), bitmap);
	}
}
