/*
 * Static helpers: an uppercase MD5 hex digest that encrypt and toFileName reuse, a local
 * timestamp, the channel from manifest meta-data, a network check, regex checks for tags and
 * accounts, and screen metrics. Several methods only delegate to another.
 */
package com.belbera.bear.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.belbera.bear.main.App;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 通用工具：MD5、时间戳、渠道、网络和输入校验
 */
public class AppUtil2 {

	/**
	 * MD5 摘要，32位十六进制
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0 to 255, and %02X pads each byte to two uppercase digits, e.g.
				// 0x0a gives "0A", so the result is always 32 characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Every Java platform must support MD5 and UTF-8, and any failure is rethrown
			// unchecked so callers need no try block.
			throw new RuntimeException(e);
		}
	}

	public static String encrypt(String str) {
		return md5(str);
	}

	/**
	 * 本地图片文件名
	 */
	public static String toFileName(String url) {
		return md5(url).toLowerCase();
	}

	public static String getDeviceKey() {
		return App.deviceId;
	}

	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * 渠道号：manifest 中的 UMENG_CHANNEL
	 */
	public static String getChannel() {
		try {
			ApplicationInfo info = App.getAppInstance().getPackageManager()
					.getApplicationInfo(App.getAppInstance().getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return info.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string means the key is absent or the lookup failed.
		return "";
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * 极光推送的标签：汉字、字母、数字、_!@#$&*+=.|
	 */
	public static boolean isValidTag(String tag) {
		// The class takes CJK characters U+4E00 to U+9FA5, ASCII digits and letters, and the
		// listed symbols; the + rejects an empty tag.
		return Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$").matcher(tag).matches();
	}

	public static boolean isValidIdent(String ident) {
		return isValidTag(ident);
	}

	/**
	 * 支付宝帐号：邮箱或手机号
	 */
	public static boolean isValidAccount(String account) {
		return Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(account).matches()
				|| Pattern.compile("^[1][0-9]{10}$").matcher(account).matches();
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
