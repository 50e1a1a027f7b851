// Stand-in for the networkbench monitoring agent (com.networkbench.agent.impl.NBSAppAgent): no monitoring
// here; start records that the agent was started, with its licence key.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
	private static boolean started;
	private static String startedKey;
	private final String licenseKey;
	private boolean locationServiceEnabled;

	private NBSAppAgent(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	public static NBSAppAgent setLicenseKey(String licenseKey) {
		return new NBSAppAgent(licenseKey);
	}

	public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
		locationServiceEnabled = enabled;
		return this;
	}

	public void start(Context context) {
		started = true;
		startedKey = licenseKey;
	}

	public static boolean isStarted() {
		return started;
	}

	public static String getStartedKey() {
		return startedKey;
	}
}
