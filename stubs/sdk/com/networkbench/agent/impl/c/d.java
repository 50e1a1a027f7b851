// Stand-in for the networkbench monitoring agent (obfuscated com.networkbench.agent.impl.c.d): hands out the logger.
package com.networkbench.agent.impl.c;

public class d {
	private static final c log = new c();

	public static c a() {
		return log;
	}
}
