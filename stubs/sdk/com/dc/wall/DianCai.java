// Stand-in for the DianCai offer-wall SDK (com.dc.wall): no offer wall here; records what it was asked.
package com.dc.wall;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DianCai {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();

	public static void initApp(Activity activity, String appId, String appKey) {
		calls.add("init:" + appId);
	}

	public static void setUserId(String userId) {
		calls.add("userId:" + userId);
	}

	public static void showOfferWall() {
		calls.add("showOfferWall");
	}
}
