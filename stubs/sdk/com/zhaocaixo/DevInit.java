// Stand-in for the DevInit offer-wall SDK (com.zhaocaixo): no offer wall here; records what it was asked.
package com.zhaocaixo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DevInit {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();

	public static void initGoogleContext(Activity activity, String appId) {
		calls.add("init:" + appId);
	}

	public static void setCurrentUserID(Activity activity, String userId) {
		calls.add("userId:" + userId);
	}

	public static void showOffers(Activity activity) {
		calls.add("showOffers");
	}
}
