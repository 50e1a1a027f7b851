// Stand-in for the Guomob offer-wall SDK (cn.guomob.android.intwal): no offers here, so the list of
// completed offers is empty.
package cn.guomob.android.intwal;

import java.util.ArrayList;

public class GMUtils {
	public static ArrayList<ReturnAdMsg> GetAdList(String formatMsg) {
		return new ArrayList<ReturnAdMsg>();
	}
}
