/*
 * Drives the letter list opened from Home against a running test server. Letters are first added
 * to the server state, then Home is started and the list is followed from the tap on its message
 * area. The first test walks the paging: a ten-letter first page, then a short second page that
 * hides the footer. It then covers a pull-to-refresh that reloads the first page, and Home's
 * unread count vanishing on resume. The second test makes the server refuse a page and checks that
 * the same scroll asks for it again.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.LetterBean;
import com.belbera.bear.main.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The letters, page by page, marked read on the server; Home's count follows. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgListActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Cleared before each test; startHome fills it, since later lines parse it as the user's
		// number.
		App.userId = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void lettersPageRefreshAndAreMarkedRead() throws Exception {
		for (int i = 1; i <= 11; i++)
			server.state().addLetter(0, "消息" + i);
		ActivityController<HomeActivity> home = HomeActivityTest.startHome(server);
		TextView count = (TextView) home.get().findViewById(R.id.tv_mymsgnum);
		// Eleven letters were added but the count reads twelve, so the server state already holds
		// one letter for this user; paging later ends at the same twelve.
		assertEquals("您有12条消息未读", count.getText().toString());

		tap(home.get().findViewById(R.id.center_msglayout));
		MyMsgListActivity msgs = follow(home.get(), MyMsgListActivity.class);
		// The first page holds ten letters, and opening the list marks all twelve read on the
		// server; both must hold before the footer is checked.
		waitFor(() -> msgs.letters.size() == 10 && server.state().lettersRead.size() == 12);
		assertEquals(View.VISIBLE, msgs.footerView.getVisibility());

		// the user scrolls to the bottom: the next page, shorter, ends the paging
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(msgs.listView, "mOnScrollListener");
		// Calls the list's own scroll listener with first 0, visible 11 and total 11 (ten letters
		// plus the footer row), then reports the idle state; the second page arrives only after
		// both calls.
		scroll.onScroll(msgs.listView, 0, 11, 11);
		scroll.onScrollStateChanged(msgs.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> msgs.letters.size() == 12);
		// The second page brings the last two letters, 12 in all; being shorter than a page, it
		// leaves the footer INVISIBLE.
		assertEquals(View.INVISIBLE, msgs.footerView.getVisibility());

		server.state().addLetter(0, "新消息");
		// Set to refreshing first, as a pull would, so the wait below can see it switch off when
		// the reload ends.
		msgs.refreshLayout.setRefreshing(true);
		SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(msgs.refreshLayout, "mListener");
		refresh.onRefresh();
		waitFor(() -> !msgs.refreshLayout.isRefreshing());
		// The refresh replaces rather than appends: thirteen letters are on the server, but only
		// the first page of ten is shown, the newest first.
		assertEquals(10, msgs.letters.size());
		assertEquals("新消息", msgs.letters.get(0).getContent());

		// Pausing and resuming Home makes it read the count again; with every letter read, it
		// hides the count view.
		home.pause().resume();
		waitFor(() -> count.getVisibility() == View.INVISIBLE);
		assertTrue(server.state().lettersRead.size() >= 13);
	}

	@Test
	public void aPageRefusedByTheServerIsAskedForAgain() throws Exception {
		for (int i = 1; i <= 11; i++)
			server.state().addLetter(0, "消息" + i);
		ActivityController<HomeActivity> home = HomeActivityTest.startHome(server);
		tap(home.get().findViewById(R.id.center_msglayout));
		MyMsgListActivity msgs = follow(home.get(), MyMsgListActivity.class);
		waitFor(() -> msgs.letters.size() == 10);
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(msgs.listView, "mOnScrollListener");
		// A disabled user gets the next page refused, and the list shows its footer text instead
		// of new rows.
		server.state().user(Integer.parseInt(App.userId)).disabled = true;
		scroll.onScroll(msgs.listView, 0, 11, 11);
		scroll.onScrollStateChanged(msgs.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> msgs.footerText.getVisibility() == View.VISIBLE);

		server.state().user(Integer.parseInt(App.userId)).disabled = false;
		// The same gesture after enabling the user again: the refused page is asked for anew and
		// the list reaches twelve letters.
		scroll.onScroll(msgs.listView, 0, 11, 11);
		scroll.onScrollStateChanged(msgs.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> msgs.letters.size() == 12);
	}
}
