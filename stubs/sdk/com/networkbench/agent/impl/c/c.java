// Stand-in for the networkbench monitoring agent (obfuscated com.networkbench.agent.impl.c.c): its logger.
package com.networkbench.agent.impl.c;

public class c {
}
