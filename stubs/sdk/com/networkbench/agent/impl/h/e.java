// Stand-in for the networkbench monitoring agent (obfuscated com.networkbench.agent.impl.h.e): the agent
// implementation NBSAgent delegates to. No implementation is set in this app.
package com.networkbench.agent.impl.h;

import com.networkbench.agent.impl.api.a.b_2;
import com.networkbench.agent.impl.b.j;
import com.networkbench.agent.impl.harvest.ApplicationInformation;
import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.SystemInfo;

import java.util.List;

public interface e {
	void a();

	boolean a(b_2 transactionData);

	void a(List<b_2> transactionData);

	void a(j errorData);

	void a(String longitude, String latitude);

	void b(List<j> errorData);

	DeviceInformation c();

	DeviceData d();

	ApplicationInformation e();

	List<b_2> f();

	List<j> g();

	String h();

	int i();

	int j();

	void k();

	void m();

	boolean n();

	String o();

	SystemInfo r();
}
