// Stand-in for the Guomob offer-wall SDK (cn.guomob.android.intwal): test-mode switch, recorded.
package cn.guomob.android.intwal;

public class GMTestLog {
	public static boolean test;

	public static void setTest() {
		test = true;
	}
}
