// Stand-in for the Domob offer-wall SDK (cn.dow.android): no offer wall here; records what it was asked.
// The load listener is kept, never called.
package cn.dow.android;

import android.content.Context;

import cn.dow.android.listener.DLoadListener;

import java.util.ArrayList;
import java.util.List;

public class DOW {
	/** What the app asked, in order. */
	public static final List<String> calls = new ArrayList<String>();
	private static final DOW instance = new DOW();
	public DLoadListener loadListener;

	public static DOW getInstance(Context context) {
		return instance;
	}

	public void init(String userId, DLoadListener listener) {
		loadListener = listener;
		calls.add("init:" + userId);
	}

	public void show(Context context) {
		calls.add("show");
	}
}
