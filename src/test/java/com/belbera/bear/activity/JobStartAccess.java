package com.belbera.bear.activity;

/** Lets the tests of other packages start the app the way JobStart does. */
public final class JobStartAccess {
	private JobStartAccess() {
	}

	public static void startAndRegister() throws Exception {
		JobStart.startAndRegister();
	}
}
