/*
 * Seeds the stub server with eleven collect records, opens the shop hub, finds its OrderFragment
 * and waits for the first ten rows to load. It then stops the server and drives the list's own
 * scroll listener to the end, so the next page is requested while the network is down. Each test
 * gets a fresh server with a logged-in user from setUp, and tearDown stops it.
 */
package com.belbera.bear.fragment2;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.State;
import stubs.server.StubServer;

/** The order tab of the shop hub, page by page. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Login goes through the server started on the line above, so the order of these two calls
		// matters.
		MicroBMainActivityTest.login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aPageLostToTheNetworkIsAskedForAgain() throws Exception {
		// Ids 101 to 111 make eleven records, one more than the ten rows the first load is awaited
		// for, so a second page exists to ask for.
		for (int i = 1; i <= 11; i++) {
			State.Collect c = new State.Collect();
			c.id = 100 + i;
			c.userId = 10001;
			c.itemId = 1;
			c.salePrice = "60";
			c.created = "2024-05-01 10:00:00";
			server.state().collects.add(c);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroBMainActivity.class).putExtra("page", 1);
		MicroBMainActivity hub = Robolectric.buildActivity(MicroBMainActivity.class, intent).setup().get();
		// The loop reassigns tab, so it cannot be captured by the lambdas below; orders is the
		// effectively final copy they use.
		OrderFragment tab = null;
		for (Fragment f : hub.getSupportFragmentManager().getFragments())
			if (f instanceof OrderFragment)
				tab = (OrderFragment) f;
		OrderFragment orders = tab;
		waitFor(() -> orders.orders.size() == 10);
		// With the server gone, the page request triggered below fails.
		server.stop();
		// AbsListView keeps its listener in a private field, so reflection is the only way to
		// reach the fragment's listener and call it directly.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(orders.listView, "mOnScrollListener");
		// Reports all 11 items as visible (first 0, count 11, total 11), then the idle state,
		// which is the end of a scroll to the bottom.
		scroll.onScroll(orders.listView, 0, 11, 11);
		scroll.onScrollStateChanged(orders.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> !orders.loading);
		// The failed load leaves page at 1, so the page that was lost is the one asked for on the
		// next scroll.
		assertEquals(1, orders.page);
		assertEquals(View.VISIBLE, orders.footText.getVisibility());
	}
}
