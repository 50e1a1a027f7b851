// Stand-in for the umeng social share SDK (com.umeng.socialize): login handler of one platform.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	public SinaSsoHandler() {
		super(null, null);
	}

	@Override
	public int getRequestCode() {
		return 5650;
	}
}
