// Stand-in for the networkbench monitoring agent (obfuscated com.networkbench.agent.impl.api.a.b): transaction data.
package com.networkbench.agent.impl.api.a;

public class b_2 {
}
