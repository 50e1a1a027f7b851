// Stand-in for the networkbench monitoring agent (com.networkbench.agent.impl.harvest): harvested ApplicationInformation.
package com.networkbench.agent.impl.harvest;

public class ApplicationInformation {
}
