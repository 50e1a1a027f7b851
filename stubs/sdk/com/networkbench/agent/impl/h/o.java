// Stand-in for the networkbench monitoring agent (obfuscated com.networkbench.agent.impl.h.o): agent state;
// x() tells whether the agent is running (started by NBSAppAgent).
package com.networkbench.agent.impl.h;

import com.networkbench.agent.impl.NBSAppAgent;

public class o {
	private static final o instance = new o();

	public static o c() {
		return instance;
	}

	public boolean x() {
		return NBSAppAgent.isStarted();
	}
}
