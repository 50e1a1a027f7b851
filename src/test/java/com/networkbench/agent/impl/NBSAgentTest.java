/*
 * Exercises NBSAgent's static methods with and without an implementation set through setImpl. A
 * dynamic proxy stands in for that implementation: it records each call by method name and
 * arguments, and gives fixed answers for h, i, j and f. Data added through NBSAgent is delegated
 * only once NBSAppAgent has started and an implementation is set. The After method clears the
 * implementation, but NBSAppAgent's started state is static and is never reset here.
 */
package com.networkbench.agent.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.networkbench.agent.impl.api.a.b_2;
import com.networkbench.agent.impl.b.j;
import com.networkbench.agent.impl.h.e;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class NBSAgentTest {
	/**
	 * JUnit creates a new test instance for each test, so calls and held start empty every time.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final List<b_2> held = new ArrayList<b_2>();

	/** Test double of the agent implementation: records each call, answers fixed values. */
	private final e impl = (e) Proxy.newProxyInstance(e.class.getClassLoader(), new Class<?>[] { e.class },
			(proxy, m, args) -> {
				// Arrays.toString renders the arguments, so setLocation("116.4", "39.9") is
				// recorded as a[116.4, 39.9].
				calls.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
				switch (m.getName()) {
				case "h": return "cross-7";
				case "i": return 64;
				case "j": return 4096;
				case "f": return held;
				// Every other method gets TRUE when it returns boolean and null otherwise.
				default: return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}
			});

	@After
	public void clearImpl() {
		NBSAgent.setImpl(null);
	}

	@Test
	public void withoutImplementationGettersAnswerDefaultsAndStartFails() {
		NBSAgent.setImpl(null);
		assertNull(NBSAgent.getCrossProcessId());
		// Without an implementation both limits fall back to 1024.
		assertEquals(1024, NBSAgent.getStackTraceLimit());
		assertEquals(1024, NBSAgent.getResponseBodyLimit());
		assertNull(NBSAgent.getAndClearTransactionData());
		assertNull(NBSAgent.getAndClearErrorData());
		assertNull(NBSAgent.getActiveNetworkCarrier());
		NBSAgent.mergeTransactionData(new ArrayList<b_2>());
		NBSAgent.mergeErrorData(new ArrayList<j>());
		assertEquals("2.1.1", NBSAgent.getDataVersion());
		assertEquals("", NBSAgent.getBuildId());
		try {
			// With no implementation, start throws NullPointerException rather than doing nothing.
			NBSAgent.start();
			fail("start needs an implementation");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void withImplementationCallsAreDelegated() {
		NBSAgent.setImpl(impl);
		assertEquals("cross-7", NBSAgent.getCrossProcessId());
		assertEquals(64, NBSAgent.getStackTraceLimit());
		assertEquals(4096, NBSAgent.getResponseBodyLimit());
		assertSame(held, NBSAgent.getAndClearTransactionData());
		NBSAgent.start();
		NBSAgent.setLocation("116.4", "39.9");
		NBSAgent.stop();
		// start and setLocation both reach a method named a, with no arguments and with the two
		// coordinates respectively; stop reaches k.
		assertEquals(Arrays.asList("h", "i", "j", "f", "a", "a[116.4, 39.9]", "k"), calls);
	}

	@Test
	public void dataIsAcceptedOnlyOnceTheAgentRunsAndAnImplementationIsSet() {
		// The agent's started state is static and survives between tests, so the test checks up
		// front that nothing has started it yet.
		assertFalse("agent already started", NBSAppAgent.isStarted());
		b_2 transaction = new b_2();
		j error = new j();
		NBSAgent.setImpl(impl);
		assertFalse(NBSAgent.addTransactionData(transaction));
		NBSAgent.addErrorData(error);
		// Before the agent has started, neither call reaches the implementation.
		assertTrue(calls.isEmpty());

		// start(null) is enough to mark the agent started for the checks below.
		NBSAppAgent.setLicenseKey("key").start(null);
		assertTrue(NBSAgent.addTransactionData(transaction));
		NBSAgent.addErrorData(error);
		// Both calls are delegated to a method named a, with the passed object as the only
		// argument.
		assertEquals(Arrays.asList("a[" + transaction + "]", "a[" + error + "]"), calls);

		NBSAgent.setImpl(null);
		// Without an implementation, data is refused again even though the agent is running.
		assertFalse(NBSAgent.addTransactionData(transaction));
		NBSAgent.addErrorData(error);
	}
}
