// Stand-in for the networkbench monitoring agent (obfuscated com.networkbench.agent.impl.b.j): error data.
package com.networkbench.agent.impl.b;

public class j {
}
