/*
 * Splash screen that saves a fresh temporary user id and fades in the logo over two seconds. It
 * also configures analytics, starts the about-info request with a LoadingConfigCallback and, after
 * 2000 ms, runs LoadingNavigateTask on the UI thread. It initialises push messaging and, when the
 * stored IsFirst value is -1, starts a static Timer that runs LoadingTimerTask after one minute.
 * saveServerConfig copies a server JSON object into SettingsStore and into static App fields.
 * showNotification posts a custom notification that opens ShiTuTaskActivity.
 */
package com.belbera.bear.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
	private ImageView loadingIcon;

	/**
	 * Static, so the Timer is held beyond this activity instance; it is only assigned on the
	 * IsFirst == -1 path.
	 */
	public static Timer timer;
	private TelephonyManager telephonyManager; 
	int count = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading); 

		// The id is a yyMMdd date prefix plus a number from 0 to 2147. The number is not
		// zero-padded, so the id is 7 to 10 characters long.
		SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
			Random rand = new Random();
			// The division runs before Math.abs, so the smallest int becomes -2147 and abs cannot
			// overflow; for example, -1500000000 / 1000000 gives -1500, stored as 1500.
			long num = Math.abs(rand.nextInt() / 1000000);
			String tempid = format.format(new Date()) + num;
			// A new id is saved on every creation of this activity, overwriting the previous one.
			SettingsStore.saveTemporaryUserId(tempid);

		loadingIcon = (ImageView) findViewById(R.id.loading_icon);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
		// Keeps the icon fully opaque after the fade ends, instead of snapping back to
		// transparent.
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		alphaAnimation.setDuration(2000);
		loadingIcon.startAnimation(alphaAnimation);

		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.enableEncrypt(true);

		ApiClient.getInstance().getAboutInfo(new LoadingConfigCallback(this));
 
		// Navigation is timed to the 2000 ms fade and does not wait for the about-info request to
		// finish. Posting to the decor view runs the task on the UI thread.
		getWindow().getDecorView().postDelayed(new LoadingNavigateTask(this), 2000);

		// Push setup errors are caught and printed, so the splash still goes on to navigate.
		try{
			JPushInterface.setDebugMode( false );
			JPushInterface.init( App.getAppInstance() );
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(SettingsStore.getIntSetting("IsFirst")==-1){
			timer =   new Timer();
			// 60*1000 = 60000 ms. The task runs on the Timer's own background thread, not on the
			// UI thread.
			timer.schedule(new LoadingTimerTask(this), 60*1000);
		}
		 
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Any exception while building or posting is swallowed, and then no notification appears.
	 */
	void showNotification(String msg) {
		try {
			NotificationManager mNotifyMgr = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
			Notification notification = null;


			// The second argument is the drawable level used to pick the small icon image.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher, 5);
			notification = mBuilder.build();

			RemoteViews contentView = new RemoteViews( getPackageName(), R.layout.jpush_custom );
			contentView.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
			contentView.setTextViewText(R.id.title, "招财熊");
			contentView.setTextViewText(R.id.text, msg);
			// The custom RemoteViews replaces the builder's default layout, showing the launcher
			// icon, a fixed title and msg.
			notification.contentView = contentView;

			// set intent
			PendingIntent pendingIntent = PendingIntent.getActivity( this, 0,
					new Intent( this, ShiTuTaskActivity.class ), PendingIntent.FLAG_ONE_SHOT );
			notification.contentIntent = pendingIntent;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// 通知默认声音,震动,呼吸灯
			notification.defaults = Notification.DEFAULT_ALL;

			// The fixed id 1 makes each new call replace the notification currently shown instead
			// of adding another.
			mNotifyMgr.notify( 1,
					notification );

		} catch (Exception e) {
			return ;
		}
	}

	/**
	 * getString and getInt throw JSONException when a key is absent. The keys are saved in order,
	 * so a missing key stops the method with the keys above it already stored and those below it
	 * not stored.
	 */
	void saveServerConfig(JSONObject jsonObj) throws JSONException {
		SettingsStore.saveSetting("SystemQQ", jsonObj.getString("QQ"));
		SettingsStore.saveSetting("QQGroup", jsonObj.getString("QQGroup"));
		SettingsStore.saveSetting("Email", jsonObj.getString("Email"));
		SettingsStore.saveSetting("Tel", jsonObj.getString("Tel"));

		SettingsStore.saveSetting("ServerIP", jsonObj.getString("ServerIP"));
		SettingsStore.saveSetting("WebServer", jsonObj.getString("WebServer"));
		SettingsStore.saveSetting("ShareServer", jsonObj.getString("ShareServer"));
		SettingsStore.saveSetting("NoticeServer", jsonObj.getString("NoticeServer"));

		SettingsStore.saveSetting("redReward",jsonObj.getString("redReward"));
		SettingsStore.saveSetting("newTaskReward", jsonObj.getString("newTaskReward"));
		SettingsStore.saveSetting("shareRemark", jsonObj.getString("shareRemark"));
		SettingsStore.saveSetting("redPageReward", jsonObj.getString("redPageReward"));

		SettingsStore.saveSetting("shareTitle", jsonObj.getString("shareTitle"));
		// getInt also throws JSONException when IsUpdate is neither a number nor numeric text.
		SettingsStore.saveIntSetting("IsUpdate", jsonObj.getInt("IsUpdate"));
		SettingsStore.saveSetting("a_stReward", jsonObj.getString("a_stReward"));
		SettingsStore.saveSetting("i_stReward", jsonObj.getString("i_stReward"));
		SettingsStore.saveSetting("scoreReward", jsonObj.getString("scoreReward"));
		SettingsStore.saveSetting("dhReward", jsonObj.getString("dhReward"));
		SettingsStore.saveSetting("shouhouweixin", jsonObj.getString("shouhouweixin"));
		SettingsStore.saveSetting("PostPageName", jsonObj.getString("PostPageName"));
		SettingsStore.saveSetting("isVshop", jsonObj.getString("isVshop"));
		SettingsStore.saveSetting("stPageName", jsonObj.getString("stPageName"));
		SettingsStore.saveSetting("dianpuIP", jsonObj.getString("dianpuIP"));
		SettingsStore.saveSetting("stImgUrl", jsonObj.getString("stImgUrl"));

		// Empty server values are still saved to SettingsStore above, but they leave the matching
		// App field at its current value.
		if(!"".equals(jsonObj.getString("stPageName"))){
			App.inviteFriendsPage = jsonObj.getString("stPageName");
		}
		if(!"".equals(jsonObj.getString("PostPageName"))){
			App.postDetailPage = jsonObj.getString("PostPageName");
		}
		if (!"".equals(jsonObj.getString("WebServer"))) {
			App.mainUrl = jsonObj.getString("WebServer");
		}
		if (!"".equals(jsonObj.getString("ShareServer"))) {
			App.backupUrl = jsonObj.getString("ShareServer");
		}
		if (!"".equals(jsonObj.getString("NoticeServer"))) {
			App.noticeServer = jsonObj.getString("NoticeServer");
		}

		if(!TextUtils.isEmpty(jsonObj.getString("dianpuIP"))){
			App.shopUrl = jsonObj.getString("dianpuIP");
		}

		SettingsStore.saveSetting("CacheTime", jsonObj.getString("CacheTime"));
		// parseInt is not caught here, so a non-numeric CacheTime throws NumberFormatException out
		// of this method and later fields are not applied.
		if(!TextUtils.isEmpty(jsonObj.getString("CacheTime")))
			App.cacheTime = Integer.parseInt(jsonObj.getString("CacheTime"));

		// Only isVshop has its parse failure caught; when it fails, App.isVshop keeps its previous
		// value and processing continues.
		try {
			App.isVshop = Integer.parseInt(jsonObj.getString("isVshop"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(jsonObj.getString("stImgUrl")))
			App.inviteImageUrl = jsonObj.getString("stImgUrl");
 
		SettingsStore.saveSetting("shareTime", jsonObj.getString("shareTime"));
		// Same pattern as CacheTime: the value is saved first, and the App field is set only when
		// it is non-empty and numeric.
		if(!TextUtils.isEmpty(jsonObj.getString("shareTime")))
			App.timeoutSeconds = Integer.parseInt(jsonObj.getString("shareTime"));
		 
		SettingsStore.saveSetting("stServer", jsonObj.getString("stServer"));
		
		if(!TextUtils.isEmpty(jsonObj.getString("stServer")))
			App.inviteServer = jsonObj.getString("stServer");
		 
	}
	

}
