// Stand-in for the umeng update SDK (com.umeng.update): no update service here. An update check
// records the call and answers the listener (on the main looper) with UpdateStatus.No, unless a test
// set a response with setResponseForTest.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class UmengUpdateAgent {
	/** What the app asked of the update service, in order. */
	public static final List<String> calls = new ArrayList<String>();
	private static UmengUpdateListener listener;
	private static UpdateResponse testResponse;

	public static void setResponseForTest(UpdateResponse response) {
		testResponse = response;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		calls.add("setUpdateAutoPopup:" + autoPopup);
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		calls.add("setUpdateOnlyWifi:" + onlyWifi);
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void update(Context context) {
		calls.add("update");
		answer();
	}

	public static void forceUpdate(Context context) {
		calls.add("forceUpdate");
		answer();
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		calls.add("showUpdateDialog:" + (response == null ? null : response.version));
	}

	private static void answer() {
		final UpdateResponse response = testResponse;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(response == null ? UpdateStatus.No : UpdateStatus.Yes, response);
				}
			}
		});
	}
}
