// Stand-in for the Beiduo offer-wall SDK (com.bb.dd): no offer wall here; records what it was asked.
// The active listener is kept, never called.
package com.bb.dd;

import android.app.Activity;

import com.bb.dd.listener.IActiveListener;

import java.util.ArrayList;
import java.util.List;

public class BeiduoPlatform {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();
	public static IActiveListener activeListener;

	public static void setAppId(Activity activity, String appId, String appKey) {
		calls.add("appId:" + appId);
	}

	public static void setUserId(String userId) {
		calls.add("userId:" + userId);
	}

	public static void setActiveAppListener(IActiveListener listener) {
		activeListener = listener;
	}

	public static void showOfferWall(Activity activity) {
		calls.add("showOfferWall");
	}
}
