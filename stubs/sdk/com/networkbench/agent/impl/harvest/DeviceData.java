// Stand-in for the networkbench monitoring agent (com.networkbench.agent.impl.harvest): harvested DeviceData.
package com.networkbench.agent.impl.harvest;

public class DeviceData {
}
