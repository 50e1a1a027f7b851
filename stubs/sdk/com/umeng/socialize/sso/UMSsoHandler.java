// Stand-in for the umeng social share SDK (com.umeng.socialize): a platform login handler. No platform
// logins happen here; it records the handlers added and the authorize answers it got.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class UMSsoHandler {
	/** authorizeCallBack calls received, as "requestCode:resultCode". */
	public static final List<String> callbacks = new ArrayList<String>();
	public final String appId;
	public final String appKey;

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.addHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		callbacks.add(requestCode + ":" + resultCode);
	}
}
