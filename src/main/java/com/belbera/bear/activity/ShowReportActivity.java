/*
 * Shows the signed-in user's report card and lets the user share it. onCreate binds the views and
 * asks ApiClient for the report through ShowReportLoadCallback, which is expected to pass the
 * result to showReport. The share button's listener leads to the static showShareDialog, which
 * builds a bottom-anchored share dialog on its first call and reuses it afterwards. The dialog,
 * its listener and the activity instance are static, so onDestroy dismisses the dialog and clears
 * both references so that the next activity starts fresh.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.UserReportBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.DensityUtil;

public class ShowReportActivity extends BaseActivity
{
	private RelativeLayout topBarLayout;
	private TextView titleView;
	private TextView reportCountView;
	private TextView reportIdView;
	private TextView daysView;
	private TextView taskGetView;
	private TextView shituGetView;
	private TextView tudiNumView;
	private TextView tudiGetView;
	private TextView tusunNumView;
	private TextView tusunGetView;
	private Button shareButton;
	/**
	 * Holds the live activity for the static share dialog, which passes it to the SMS and cancel
	 * listeners; onCreate sets it and onDestroy clears it.
	 */
	static ShowReportActivity instance;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_report);
		
		instance = this;
		
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A static dialog would outlive this activity, so it is closed and dropped here; the next
		// showShareDialog call then builds a new one.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		shareDialog = null;
		// Clears the reference only if no newer instance has already replaced it, so destroying an
		// old activity leaves a new one registered.
		if (instance == this) {
			instance = null;
		}
	}

	private void initViews()
	{
		topBarLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("晒成绩单");
		// The whole top bar acts as the close control.
		topBarLayout.setOnClickListener(new ShowReportCloseListener(this));
		
		reportCountView = (TextView) findViewById(R.id.show_report_count);
		reportIdView = (TextView) findViewById(R.id.show_report_id);
		daysView = (TextView) findViewById(R.id.show_days);
		taskGetView = (TextView) findViewById(R.id.show_taskget);
		shituGetView = (TextView) findViewById(R.id.show_shituget);
		tudiNumView = (TextView) findViewById(R.id.show_tudinum);
		tudiGetView = (TextView) findViewById(R.id.show_tudiget);
		tusunNumView = (TextView) findViewById(R.id.show_tusunnum);
		tusunGetView = (TextView) findViewById(R.id.show_tusunget);
		
		shareButton = (Button) findViewById(R.id.share_report1);
		reportIdView.setText("ID:" + App.userId);
		shareButton.setOnClickListener(new ShowReportRewardClickListener(this));
		
		// Runs after every view is bound, because the load callback writes into these fields.
		loadReport();
	}
	
	
	/**
	 * 加载对应的成绩单
	 */
	public void loadReport()
	{
		// The callback keeps this activity so the response can be rendered into it.
		ApiClient.getInstance().reportCard(new ShowReportLoadCallback(this));
	}

	UserReportBean report;
	/**
	 * 展示成绩单
	 */
	final void showReport(UserReportBean userReportBean)
	{
		// If any getter or setText throws, the error is only logged; views set before the failure
		// keep their new text and the rest keep their old text.
		try {
			// Appending "" turns the value into a String, so setText takes the text overload
			// rather than the one that treats an int as a resource id.
			daysView.setText(userReportBean.getUseDays()+"");
			taskGetView.setText(userReportBean.getTaskIncome());
			shituGetView.setText(userReportBean.getSTReward());
			tudiGetView.setText(userReportBean.getTDReward());
			tudiNumView.setText(userReportBean.getTDNumber() + "");
			tusunGetView.setText(userReportBean.getTSReward());
			tusunNumView.setText(userReportBean.getTSNumber()+"");
			reportCountView.setText(userReportBean.getTotalReward());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so it survives between calls and is built only once per activity lifetime; onDestroy
	 * resets it to null.
	 */
	static Dialog shareDialog = null;
	/**
	 * Created once per class load and shared by every share made from this screen.
	 */
	static FrontiaSocialShareListener shareListener = new ShareResultListener();
	static FrontiaSocialShare socialShare;
	String text;
	// 弹出分享选择框
	public static void showShareDialog(Activity mainActivity, View view,String totalReward)
	{
		// The share client is fetched and configured again on every call, before the dialog-exists
		// check, so its context always points at the caller.
		socialShare = Frontia.getSocialShare();
		socialShare.setContext(mainActivity);
		final FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
		socialShare.setClientId(MediaType.WEIXIN.toString() , "YOUR_WECHAT_APP_ID");
		socialShare.setClientId(MediaType.WEIXIN_FRIEND.toString() , "YOUR_WECHAT_APP_ID");
		socialShare.setClientId(MediaType.QQFRIEND.toString() , "YOUR_QQ_APP_ID");
		socialShare.setClientId(MediaType.QZONE.toString() , "YOUR_QQ_APP_ID");
		socialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_WEIBO_APP_ID");
		socialShare.setClientName(MediaType.QQFRIEND.toString(),"招财熊");
		
		// The server prefix is re-read from settings on every call, and App.shareServer is updated
		// to match. For example, with prefix S and user ID 42 the link becomes S +
		// "report.aspx?UserID=42".
		App.shareServer = SettingsStore.getSettingOrEmpty("ShareServer");
		String linkStr = App.shareServer + "report.aspx?UserID=" + App.userId;
		mImageContent.setLinkUrl(linkStr);
		mImageContent.setContent("算账的时候到了，我在招财熊赚了"+totalReward+"元，你多少？");
		mImageContent.setTitle("比一比，谁才是真正的土豪！");
		mImageContent.setImageData(BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.sharereport_icon));
		
		//创建对话框
		if (shareDialog == null)
		{
			// Runs only while shareDialog is null, so the listeners receive the content and
			// totalReward from the first call; later calls just show the existing dialog.
			View viewDlg = LayoutInflater.from(mainActivity).inflate(R.layout.customshare_layout,null);
			View shareWX = viewDlg.findViewById(R.id.share_wechat);
			shareWX.setOnClickListener(new WechatShareClickListener(mImageContent));
			
			View shareDX = viewDlg.findViewById(R.id.share_msg);
			// Takes the static instance rather than mainActivity, so it depends on onCreate having
			// run first.
			shareDX.setOnClickListener(new ShowReportSmsShareListener(instance,totalReward,mainActivity));
			
			View shareQQ = viewDlg.findViewById(R.id.share_qq);
			shareQQ.setOnClickListener(new QqShareClickListener(mImageContent));
			
			View shareQzone = viewDlg.findViewById(R.id.share_qzone);
			shareQzone.setOnClickListener(new ReportQzoneShareClickListener(mImageContent));
			
			View shareSina = viewDlg.findViewById(R.id.share_sina);
			shareSina.setOnClickListener(new SinaShareClickListener(mImageContent));
			
			View shareWXC = viewDlg.findViewById(R.id.share_wxcircle);
			shareWXC.setOnClickListener(new WxCircleShareClickListener(mImageContent));
			
			View shareCancle = viewDlg.findViewById(R.id.share_cancle);
			shareCancle.setOnClickListener(new ShowReportDismissListener(instance));
			
			shareDialog = new Dialog(mainActivity, R.style.dialog_untran);
			shareDialog.setContentView(viewDlg);
			Window mWindow = shareDialog.getWindow();
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			// Anchors the dialog to the bottom edge of the screen.
			mWindow.setGravity(Gravity.BOTTOM);
			Rect mRect = new Rect();
			mWindow.getDecorView().getWindowVisibleDisplayFrame(mRect);
			// The height is 216 dp converted to pixels for this device, and the width is the
			// screen width stored in SettingsStore, so the sheet spans the full width.
			lp.height = DensityUtil.dip2px(mainActivity, 216.0F);
			lp.width = SettingsStore.getWidthPixels();
			mWindow.setWindowAnimations(R.style.AnimationDialog);
			mWindow.setBackgroundDrawableResource(android.R.color.transparent);
			mWindow.setAttributes(lp);
		}
		// Shows the dialog whether it was just built or reused.
		shareDialog.show();
	}
	
}
