// Stand-in for the Youmi offer-wall SDK (aa.oo.pp, obfuscated names): its offers manager. No offer wall
// here; records what it was asked (the exit listener is kept, never called: no wall is shown).
package aa.oo.pp.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();
	private static final b_2 instance = new b_2();
	public aa.oo.pp.b.a_2 exitListener;

	public static b_2 a(Context context) {
		return instance;
	}

	/** offers launch */
	public void a() {
		calls.add("launch");
	}

	/** custom user id */
	public void b(String userId) {
		calls.add("userId:" + userId);
	}

	/** show the offer wall */
	public void a(aa.oo.pp.b.a_2 listener) {
		exitListener = listener;
		calls.add("show");
	}

	/** server callback on/off */
	public static void a(boolean enabled) {
		calls.add("callback:" + enabled);
	}
}
