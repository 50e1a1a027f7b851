/*
 * Opens the notice list from Home and checks what the rows show, where a tap leads, and how read
 * marks survive a refresh. setUp rewrites the first notice of recommend group 19 to point at a
 * page on another host. The test can then see that the path and PostID=101 are kept while the host
 * becomes server.baseUrl(), with the client's query string appended.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The notices Home hands on, their read marks, and a tap opening the page on the notice server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		App.userId = "";
		server.state().seed.getAsJsonObject("recommend").getAsJsonArray("19").get(0).getAsJsonObject()
				.addProperty("RecObject", "http://old.example/notice/PostDetail.aspx?PostID=101");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the drawable resource behind a row's tip icon, which is how the list marks a notice
	 * as new, read or unread.
	 */
	private static int tip(ListView list, int row) {
		ImageView tip = (ImageView) list.getChildAt(row).findViewById(R.id.inform_tip);
		return shadowOf(tip.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void noticesOpenOnTheNoticeServerAndStayRead() throws Exception {
		ActivityController<HomeActivity> home = HomeActivityTest.startHome(server);
		tap(home.get().findViewById(R.id.topnotice_layout));
		NoticeActivity notices = follow(home.get(), NoticeActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.noticelistview);
		// Home hands two notices to the list; the first starts with notice_tip.
		assertEquals(2, notices.notices.size());
		assertEquals(R.drawable.notice_tip, tip(list, 0));

		// Clicking the first row marks it read and starts the web screen with the rewritten url.
		shadowOf(list).performItemClick(0);
		Intent web = shadowOf(notices).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.baseUrl() + "PostDetail.aspx?PostID=101&" + ApiClient.getInstance().queryString, web.getStringExtra("url"));

		notices.refreshLayout.setRefreshing(true);
		SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(notices.refreshLayout, "mListener");
		// A refresh reloads both notices; the rows are then rebuilt with populateItems so that
		// tip() sees the reloaded adapter.
		refresh.onRefresh();
		waitFor(() -> !notices.refreshLayout.isRefreshing());
		assertEquals(2, notices.notices.size());
		shadowOf(list).populateItems();
		// Row 0 keeps its read mark across the reload, while row 1, never opened, shows
		// inform_tip.
		assertEquals(R.drawable.read_tip, tip(list, 0));
		assertEquals(R.drawable.inform_tip, tip(list, 1));
	}
}
