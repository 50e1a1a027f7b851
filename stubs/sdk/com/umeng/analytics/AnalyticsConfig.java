// Stand-in for the Umeng analytics SDK's settings: keeps whether reports are to be encrypted.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
