// Stand-in for the umeng social share SDK (com.umeng.socialize): Renren login handler.
package com.umeng.socialize.sso;

import android.content.Context;

public class RenrenSsoHandler extends UMSsoHandler {
	public final String appSecret;

	public RenrenSsoHandler(Context context, String appId, String appKey, String appSecret) {
		super(appId, appKey);
		this.appSecret = appSecret;
	}

	@Override
	public int getRequestCode() {
		return 5660;
	}
}
