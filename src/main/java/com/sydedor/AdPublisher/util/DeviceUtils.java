/*
 * encrypt() packs request text for the offer-wall server as URL-safe Base64 (an encoding the protocol needs, so the
 * parameters travel as one "info" value). The SDK's own cipher is not known, so decrypt() and decodeExtKey() return
 * their input unchanged: no decoder is written here.
 */
package com.sydedor.AdPublisher.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class DeviceUtils {

	public static String getImei(Context ctx) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		//取不到IMEI时用ANDROID_ID
		if (imei == null || imei.length() == 0) {
			imei = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}

	public static String encrypt(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	public static String decrypt(String text) {
		return text;
	}

	public static String decodeExtKey(String extKey) {
		return extKey;
	}

	public static boolean isKeyguardLocked(Context ctx) {
		KeyguardManager km = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
		return km != null && km.isKeyguardLocked();
	}

	//屏幕关闭或正在通话
	public static boolean isDeviceBusy(Context ctx) {
		PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		return (pm != null && !pm.isInteractive()) || (am != null && am.getMode() == AudioManager.MODE_IN_CALL);
	}
}
