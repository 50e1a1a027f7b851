// Stand-in for the Umeng analytics SDK (the served com.umeng.umsdk:common AAR fails bytecode verification
// under Robolectric): records the page and session events the app reports.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	public static final List<String> events = new ArrayList<String>();
	public static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onResume(Context context) {
		events.add("resume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		events.add("pause:" + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		events.add("pageStart:" + page);
	}

	public static void onPageEnd(String page) {
		events.add("pageEnd:" + page);
	}
}
