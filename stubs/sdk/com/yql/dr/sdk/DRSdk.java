// Stand-in for the DR offer-wall SDK (com.yql.dr.sdk): no offer wall here; records what it was asked.
package com.yql.dr.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DRSdk {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();

	public static void initialize(Activity activity, boolean debug, String userId) {
		calls.add("initialize:" + userId);
	}

	public static void showOfferWall(Activity activity, int type) {
		calls.add("showOfferWall:" + type);
	}
}
