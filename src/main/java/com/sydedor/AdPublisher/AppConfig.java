package com.sydedor.AdPublisher;

import android.content.Context;

//AppConnect的设置
public class AppConfig {
	private String appID;
	private String secretKey;
	private Context ctx;
	private String clientUserID;

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setClientUserID(String clientUserID) {
		this.clientUserID = clientUserID;
	}

	String getAppID() {
		return appID;
	}

	String getSecretKey() {
		return secretKey;
	}

	Context getCtx() {
		return ctx;
	}
}
