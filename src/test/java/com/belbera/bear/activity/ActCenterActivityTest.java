/*
 * Grows plan 22 in the server seed with ten copies of its second entry, so the list spans more
 * than one page. The test then opens the activity centre from the home pager and checks paging,
 * pull-to-refresh and a tap on an item. The expected counts of 10 and then 12 imply the seed holds
 * two entries, twelve in all after the copies.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The activity centre pages through plan 22; a tap opens the activity's page. */
@RunWith(RobolectricTestRunner.class)
public class ActCenterActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// App.userId is static and survives between tests, so it is reset here.
		App.userId = "";
		JsonArray acts = server.state().seed.getAsJsonObject("recommend").getAsJsonArray("22");
		for (int i = 0; i < 10; i++) {
			// deepCopy keeps the added entries independent of the original and of each other.
			JsonObject more = acts.get(1).getAsJsonObject().deepCopy();
			// Each copy gets a distinct name in the same "&"-separated form the seed uses.
			more.addProperty("Name", "往期活动" + i + "&" + (200 + i) + "&2024-01-01");
			acts.add(more);
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void activitiesPageRefreshAndOpen() throws Exception {
		HomeActivity home = HomeActivityTest.startHome(server).get();
		tap(home.findViewById(R.id.mviewpager).findViewById(R.id.new_layout));
		ActCenterActivity act = follow(home, ActCenterActivity.class);
		// The first page shows 10 entries and leaves the footer visible because more remain.
		waitFor(() -> act.tasks.size() == 10);
		assertEquals(View.VISIBLE, act.footView.getVisibility());

		// Reflection reads the list's private scroll listener. Calling it with first 0, 11 visible
		// and 11 in total acts as reaching the bottom, and the idle state then asks for the next
		// page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(act.listView, "mOnScrollListener");
		scroll.onScroll(act.listView, 0, 11, 11);
		scroll.onScrollStateChanged(act.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> act.tasks.size() == 12);
		// The last two entries arrive and the footer is hidden, since nothing more is left.
		assertEquals(View.GONE, act.footView.getVisibility());

		act.refreshLayout.setRefreshing(true);
		SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(act.refreshLayout, "mListener");
		// The refresh listener is called directly, as a swipe would call it, after the spinner has
		// been set to refreshing.
		refresh.onRefresh();
		waitFor(() -> !act.refreshLayout.isRefreshing());
		// A refresh reloads only the first page, so the count drops back to 10.
		assertEquals(10, act.tasks.size());

		shadowOf(act.listView).performItemClick(0);
		// The detail URL is the server base, PostDetail with the first item's PostID 101, and
		// ApiClient's shared query string.
		assertEquals(server.baseUrl() + "PostDetail.aspx?PostID=101&isshow=0&" + ApiClient.getInstance().queryString,
				shadowOf(act).getNextStartedActivity().getStringExtra("url"));
	}
}
