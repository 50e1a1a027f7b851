// Stand-in for the networkbench monitoring agent (com.networkbench.agent.impl.harvest): harvested SystemInfo.
package com.networkbench.agent.impl.harvest;

public class SystemInfo {
}
