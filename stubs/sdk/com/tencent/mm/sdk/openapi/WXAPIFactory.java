// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): makes the IWXAPI stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		IWXAPI.calls.add("createWXAPI:" + appId);
		return new IWXAPI(appId);
	}
}
