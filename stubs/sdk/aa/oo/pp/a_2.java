// Stand-in for the Youmi offer-wall SDK (aa.oo.pp, obfuscated names): its ad manager. No offer wall
// here; records what it was asked.
package aa.oo.pp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();
	private static final a_2 instance = new a_2();

	public static a_2 a(Context context) {
		return instance;
	}

	/** init(appId, appSecret, testMode) */
	public void a(String appId, String appSecret, boolean testMode) {
		calls.add("init:" + appId + ":" + testMode);
	}

	/** debug log on/off */
	public void a(boolean debug) {
		calls.add("debug:" + debug);
	}
}
