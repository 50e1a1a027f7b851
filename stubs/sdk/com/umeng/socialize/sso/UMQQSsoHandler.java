// Stand-in for the umeng social share SDK (com.umeng.socialize): login handler of one platform.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	@Override
	public int getRequestCode() {
		return 5658;
	}
}
