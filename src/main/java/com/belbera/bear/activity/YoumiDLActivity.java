/*
 * Shows one offer-wall entry chosen by the "apptype" extra (default 4), with its name, info lines
 * and reward, and sets up the SDK for that type. initViews reads the extras, switches on adType to
 * set the icon and run the matching init method, splits appinfo on "&" into up to three text
 * lines, formats the reward, and attaches the action-button and back-bar listeners. Types 9 and 13
 * only set an icon, type 14 initializes DianCai inline, and values not listed leave the icon
 * unset. ScoreCallback turns a GMScoreCallBack result into a toast listing completed tasks.
 */
package com.belbera.bear.activity;

import aa.oo.pp.os.b_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dow.android.DOW;
import cn.guomob.android.intwal.GMScoreCallBack;
import cn.guomob.android.intwal.GMUtils;
import cn.guomob.android.intwal.ReturnAdMsg;

import com.bb.dd.BeiduoPlatform;
import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.dc.wall.DianCai;
import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yql.dr.sdk.DRSdk;
import com.zhaocaixo.DevInit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class YoumiDLActivity extends BaseActivity {

	private RelativeLayout topBackLayout;
	private ImageView iconView;
	private TextView titleView;
	private TextView nameView;
	private TextView descView;
	private TextView moneyView;
	private Button actionButton;
	private TextView summary1View;
	private TextView summary2View;

	/**
	 * Read from the "appmoney" extra with a default of 0; initViews scales it before display.
	 */
	private double money;
	private String appName = "";
	private String appInfo = "";
	int adType;

	private RelativeLayout borderLayout;
	/**
	 * Assigned only by initAppConnect, which runs for type 8; for every other type it stays null.
	 */
	AppConnect appConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youmi_dl_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Releases the background and icon references; any exception is ignored.
			borderLayout.setBackgroundDrawable(null);
			iconView.setImageBitmap(null);
			iconView.setImageDrawable(null);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		topBackLayout = (RelativeLayout) this
				.findViewById(R.id.topback_layout);
		borderLayout = (RelativeLayout) this.findViewById(R.id.youmi_xiankuang);
		borderLayout.setBackgroundDrawable(loadBackground(R.drawable.xuxian_kuang));
		this.titleView = (TextView) this.findViewById(R.id.topbar_title);
		this.iconView = (ImageView) this.findViewById(R.id.yd_icon);
		this.nameView = (TextView) this.findViewById(R.id.yd_title);
		this.descView = (TextView) this.findViewById(R.id.yd_desc);
		this.moneyView = (TextView) this.findViewById(R.id.yd_money);
		this.summary1View = (TextView) this.findViewById(R.id.yd_summary1);
		this.summary2View = (TextView) this.findViewById(R.id.yd_summary2);
		this.actionButton = (Button) this.findViewById(R.id.yd_button);

		// Selects the switch branch below; 4 is used when the extra is absent.
		this.adType = this.getIntent().getIntExtra("apptype", 4);
		this.appName = this.getIntent().getStringExtra("appname");
		this.appInfo = this.getIntent().getStringExtra("appinfo");
		this.money = this.getIntent().getDoubleExtra("appmoney", 0);

		switch (adType) {
		case 4:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_youmi, iconView);
			initYoumiSdk();
			break;
		case 5:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_dianle, iconView);
			initDevInitSdk();
			break;
		case 6:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_duom, iconView);
			initDowSdk();
			break;
		case 7:
			// Type 7 sets the icon directly and then again through ImageLoader.
			iconView.setImageResource(R.drawable.app_dianru);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_dianru, iconView);
			initDRSdk();
			break;
		case 8:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.dtn_icon, iconView);
			initAppConnect();
			break;
		case 9:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.guom_icon, iconView);
			break;
		case 12:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.beid_icon, iconView);
			initBeiduoSdk();
			break;
		case 13:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.jy_jifen, iconView);
			break;
		case 14:
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.dc_jifen, iconView);
			// The app is initialized before the user id is set.
			DianCai.initApp(this, "YOUR_DIANCAI_APP_ID", "YOUR_DIANCAI_APP_KEY");
			DianCai.setUserId(App.userId);
			break;
		default:
			break;
		}

		titleView.setText(appName);
		nameView.setText(appName);

		// The first piece becomes the description and the second and third become the summaries;
		// further pieces are ignored. For example, "a&b" sets desc to "a" and summary1 to "b", and
		// leaves summary2 unchanged. Splitting a non-null string always yields at least one
		// element.
		String[] infos = appInfo.split("&");
		if (infos != null && infos.length > 0) {
			if (infos.length >= 1) {
				descView.setText("" + infos[0]);
			}
			if (infos.length >= 2) {
				summary1View.setText(infos[1]);
			}
			if (infos.length >= 3) {
				summary2View.setText(infos[2]);
			}
		}

		// Amounts of 10000 or more are divided by 10000, so 25000 shows "+2.5元". Smaller amounts
		// print the raw double, so 300 shows "+300.0元".
		if (money >= 10000) {
			moneyView.setText("+" + (money / 10000) + "元");
		} else {
			moneyView.setText("+" + money + "元");
		}

		actionButton.setOnClickListener(new YoumiDLOfferClickListener(this));
		topBackLayout.setOnClickListener(new YoumiDLCloseClickListener(this));
	}

	/**
	 * 初始化有米的SDK
	 */
	public void initYoumiSdk() {
		aa.oo.pp.a_2.a(this)
				.a("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", false);

		aa.oo.pp.a_2.a(this).a(false);
		b_2.a(this).a();
		// App.userId is concatenated with "" so it is passed as a String.
		b_2.a(this).b(App.userId + "");
		b_2.a(true);
		
	}

	/**
	 * 初始化DevInit的SDK
	 */
	public void initDevInitSdk() {
		// The context and app id are registered first, then the current user id as a string.
		DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_ID");
		DevInit.setCurrentUserID(this, App.userId + "");
	}

	/**
	 * 初始化DOW的SDK
	 */
	public void initDowSdk() {
		// Initializes with the user id; YoumiDLLoadListener is built around this activity.
		DOW.getInstance(this).init(App.userId,
				new YoumiDLLoadListener(this));
	}

	/**
	 * 初始化DRSdk
	 */
	public void initDRSdk() {
		// Initializes DRSdk with this context, a true flag and the user id.
		DRSdk.initialize(this, true, App.userId);
	}
	

	/**
	 * 初始化AppConnect
	 */
	public void initAppConnect() {
		// The config is filled with id, key, context and user before being passed to getInstance.
		AppConfig config = new AppConfig();
		config.setAppID("YOUR_APPCONNECT_APP_ID");
		config.setSecretKey("YOUR_APPCONNECT_SECRET_KEY");
		config.setCtx(this);
		config.setClientUserID(App.userId);
		this.appConnect = AppConnect.getInstance(config);
	}
	
	/**
	 * 初始化贝多
	 */
	public void initBeiduoSdk() {
		// Sets the id and key, then the user, then the active-app listener built around this
		// activity.
		BeiduoPlatform.setAppId(this, "YOUR_BEIDUO_APP_ID", "YOUR_BEIDUO_APP_KEY");
		BeiduoPlatform.setUserId(App.userId);
		BeiduoPlatform.setActiveAppListener(new YoumiDLActiveListener(this));
	}

	/**
	 * 积分回调：汇总完成的任务并提示
	 */
	public class ScoreCallback implements GMScoreCallBack {
		@Override
		public void onSuccess(Context context, String string) {
			// GMUtils parses the response into entries, and each entry adds one line with title,
			// score and order number. An empty list produces an empty toast. The message is also
			// logged at error level.
			ArrayList<ReturnAdMsg> list = GMUtils.GetAdList(string);
			String showMsg = "";
			for (int i = 0; i < list.size(); i++) {
				ReturnAdMsg adMsg = list.get(i);
				showMsg += "接口回调方式：" + adMsg.getTitle() + "任务完成,获得积分:"
						+ adMsg.getScore() + "订单号：" + adMsg.getOrder() + "\n";
			}
			Log.e("showMsg=", showMsg);
			Toast.makeText(context, showMsg, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Same decoding as in WeiXinItemActivity: RGB_565 with purgeable hints, and a bitmap-less
	 * drawable if an IOException occurs.
	 */
	private BitmapDrawable loadBackground(int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		InputStream stream = null;
		Bitmap map = null;
		try {
			stream = getResources().openRawResource(id);
			map = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(getResources(), map);
	}

}
