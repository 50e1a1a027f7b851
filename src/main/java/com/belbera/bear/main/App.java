/*
 * Holds process-wide static state that onCreate fills at start. This covers the version, a device
 * id taken from the telephony service or else ANDROID_ID and never left null, the saved user id,
 * and the universal image loader's default setup. The activities list lets exitApp finish every
 * registered screen. logoutOnOtherDevice uses exitApp after clearing the login settings and
 * starting the login screen.
 */
package com.belbera.bear.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.belbera.bear.activity.LoginActivity;
import com.belbera.bear.util.SettingsStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局状态（用户、设备、服务器地址）和打开的界面。
 */
public class App extends Application {

	private static App instance;
	public static Context context;

	/** 打开的界面，退出或帐号异常时一起关闭 */
	public static List<Activity> activities = new ArrayList<Activity>();

	// 用户和设备
	public static String userId = "";
	public static String channelId = "0";
	public static String deviceId = "";
	public static String subscriberId = "";
	public static String packageName = "";
	public static String versionName = "";
	public int versionCode;

	/** 会员等级 0 普通 1 试用 2 金牌 */
	public static int flag = 0;
	/** isVshop：1 打开微商界面 */
	public static int isVshop = 0;
	/** 余额 */
	public static double ratio = 0;
	/** 分享冷却中 */
	public static boolean shareCoolingDown = false;
	/** 分享冷却秒数 */
	public static int timeoutSeconds = 60;
	/** CacheTime */
	public static int cacheTime = 0;

	// 服务器地址，由 GetAboutInfo 填写
	public static String mainUrl = "";
	public static String webServer = "";
	public static String backupUrl = "";
	public static String shareServer = "";
	public static String noticeServer = "";
	public static String shopUrl = "";
	public static String inviteServer = "";
	public static String inviteFriendsPage = "";
	public static String postDetailPage = "";
	public static String inviteImageUrl = "";
	/** 外部存储下的应用目录 */
	public static String appDir = "/bear/";

	public static MemoryCache memoryCache = new MemoryCache();

	public static App getAppInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		packageName = getPackageName();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
			versionName = info.versionName;
			// versionCode stays 0 and versionName stays empty when the lookup fails.
			versionCode = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Without phone permission this may throw a SecurityException or return null; both
			// cases end in the ANDROID_ID fallback below.
			deviceId = tm.getDeviceId();
			subscriberId = tm.getSubscriberId();
		} catch (Exception e) {
			// 没有电话权限
		}
		if (deviceId == null || deviceId.equals("")) {
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (deviceId == null) {
			deviceId = "";
		}
		if (subscriberId == null) {
			subscriberId = "";
		}
		userId = SettingsStore.getSettingOrEmpty("UserID");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 帐号在其他设备登录：提示，置为未登录，打开登录界面并关闭其他界面。
	 */
	public static void logoutOnOtherDevice(Activity activity) {
		Toast.makeText(activity, "您的帐号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT).show();
		SettingsStore.saveSetting("islogin", "failure");
		SettingsStore.saveSetting("UserNick", "");
		SettingsStore.saveSetting("Account", "");
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("canback", false);
		activity.startActivity(intent);
		// exitApp finishes the registered activities; the finish call after it also covers an
		// activity that was never added to the list.
		exitApp();
		activity.finish();
	}

	public static void handleDeviceMismatch(Activity activity) {
		logoutOnOtherDevice(activity);
	}

	/**
	 * 页面是否在应用自己的网页服务器（WebServer）上；只有这些页面的链接可以打开应用的界面。
	 */
	public static boolean isOwnPage(String url) {
		// Hosts are compared without regard to case, scheme or port, so the same host over http or
		// https matches. An empty mainUrl has no host and always gives false.
		String host = Uri.parse(mainUrl).getHost();
		return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/**
	 * 关闭所有打开的界面
	 */
	public static void exitApp() {
		for (Activity activity : activities) {
			// An embedded activity is closed by finishing its parent.
			if (activity.getParent() == null) {
				activity.finish();
			} else {
				activity.getParent().finish();
			}
		}
		// The list is cleared after the loop, because removing items inside the for-each loop
		// would throw ConcurrentModificationException.
		activities.clear();
	}

	/**
	 * 本地图片的文件名：取网址最后一段
	 */
	public static class MemoryCache {
		public String getFileName(String url) {
			// Takes the text after the last slash; for example, a url ending in /files/app.apk
			// gives app.apk. With no slash, lastIndexOf returns -1, so the whole url is returned,
			// and a trailing slash gives an empty name.
			return url.substring(url.lastIndexOf("/") + 1);
		}
	}
}
