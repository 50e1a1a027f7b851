package com.sydedor.AdPublisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sydedor.AdPublisher.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//应用墙入口
public class AppConnect {
	private static AppConnect instance;
	private AppConfig config;

	private AppConnect(AppConfig config) {
		this.config = config;
	}

	public static synchronized AppConnect getInstance(AppConfig config) {
		if (instance == null) {
			instance = new AppConnect(config);
		} else {
			instance.config = config;
		}
		return instance;
	}

	//打开应用墙
	public void ShowAdsOffers(String userId) {
		Context ctx = config.getCtx();
		String appId = config.getAppID() == null ? "" : config.getAppID();
		String deviceId = DeviceUtils.getImei(ctx);
		Intent intent = new Intent(ctx, AdsOffersWebView.class);
		intent.putExtra("URL_PARAMS", "app_id=" + encode(appId) + "&user_id=" + encode(userId)
				+ "&device_id=" + encode(deviceId) + "&");
		intent.putExtra("secret_key", config.getSecretKey());
		intent.putExtra("device_id", deviceId);
		intent.putExtra("USER_ID", userId);
		intent.putExtra("app_id", appId);
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
