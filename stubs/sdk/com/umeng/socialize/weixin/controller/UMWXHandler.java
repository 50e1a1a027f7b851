// Stand-in for the umeng social share SDK (com.umeng.socialize): WeChat handler (friends, or Moments
// when setToCircle(true)).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	public UMWXHandler setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
		return this;
	}

	@Override
	public int getRequestCode() {
		return toCircle ? 5661 : 5662;
	}
}
