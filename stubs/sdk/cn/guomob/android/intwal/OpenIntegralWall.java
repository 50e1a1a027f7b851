// Stand-in for the Guomob offer-wall SDK (cn.guomob.android.intwal): no offer wall here; records what it
// was asked. The score callback is kept, never called.
package cn.guomob.android.intwal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class OpenIntegralWall {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();
	private static final OpenIntegralWall instance = new OpenIntegralWall();
	public static GMScoreCallBack scoreCallBack;

	public static OpenIntegralWall getInstance() {
		return instance;
	}

	public static void initInterfaceType(Activity activity, GMScoreCallBack callBack) {
		scoreCallBack = callBack;
		calls.add("initInterfaceType");
	}

	public void show(String userId) {
		calls.add("show:" + userId);
	}
}
