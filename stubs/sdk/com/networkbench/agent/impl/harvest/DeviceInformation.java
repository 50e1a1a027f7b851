// Stand-in for the networkbench monitoring agent (com.networkbench.agent.impl.harvest): harvested DeviceInformation.
package com.networkbench.agent.impl.harvest;

public class DeviceInformation {
}
