// Stand-in for the umeng social share SDK (com.umeng.socialize): holds the SSO handlers by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	static final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

	public void setSsoHandler(UMSsoHandler handler) {
		handler.addToSocialSDK();
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler h : handlers) {
			if (h.getRequestCode() == requestCode) {
				return h;
			}
		}
		return null;
	}

	public static void addHandler(UMSsoHandler handler) {
		handlers.remove(handler);
		handlers.add(handler);
	}
}
