/*
 * Checks the four tabs of the record screen reached from Home: statistics, tasks, exchanges and
 * invites, each the view of one fragment in records.fragments. After Home has started, the test
 * writes a balance, one task record and one exchange with status 3 into the server state, before
 * the screen opens. It then waits until all four tabs show them, and follows two taps to the
 * activities they start.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.State;
import stubs.server.StubServer;

/** The wallet's four tabs read what the server keeps for the user. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		App.userId = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the text of view id in the given row of a tab's record list, or "" when it is
	 * absent. populateItems makes Robolectric create the row views, since the list is never drawn;
	 * the test reads row 1 for its single record.
	 */
	private static String row(View tab, int row, int id) {
		ListView list = (ListView) tab.findViewById(R.id.recordlistview);
		shadowOf(list).populateItems();
		View cell = row < list.getChildCount() ? list.getChildAt(row).findViewById(id) : null; // null: the footer row
		return cell == null ? "" : ((TextView) cell).getText().toString();
	}

	@Test
	public void tabsShowStatisticsTasksExchangesAndInvites() throws Exception {
		ActivityController<HomeActivity> home = HomeActivityTest.startHome(server);
		// Read after startHome has set App.userId; the record and the exchange carry me.id so the
		// server lists them for this user.
		State.User me = server.state().user(Integer.parseInt(App.userId));
		me.money = 8.5;
		State.Record task = new State.Record();
		task.userId = me.id;
		task.typeString = "分享文章";
		task.money = 0.2;
		task.time = "2024-05-03 10:00:00";
		server.state().records.add(task);
		State.Exchange x = new State.Exchange();
		x.id = 900;
		x.userId = me.id;
		x.type = 1;
		x.money = 30;
		// Status 3 shows in row 1 as the failed text checked below in record_desc3.
		x.status = 3;
		x.created = "2024-05-04 10:00:00";
		server.state().exchanges.add(x);

		tap(home.get().findViewById(R.id.center_recodelayout));
		MyRecordActivity records = follow(home.get(), MyRecordActivity.class);
		View count = records.fragments.get(0).getView(), tasks = records.fragments.get(1).getView();
		View exchanges = records.fragments.get(2).getView(), invites = records.fragments.get(3).getView();
		// A single wait over all four tabs, because each tab loads through its own request and
		// they may finish in any order.
		waitFor(() -> ((TextView) count.findViewById(R.id.count_tv5)).getText().toString().equals("8.5元")
				&& row(tasks, 1, R.id.record_desc1).equals("分享文章")
				&& row(exchanges, 1, R.id.record_desc3).equals("处理失败")
				&& ((TextView) invites.findViewById(R.id.empty_button)).getText().toString().equals("马上收徒"));
		// Type 1 with money 30 reads as a cash withdrawal of 30.0; the double keeps its decimal
		// place.
		assertEquals("现金提现30.0元", row(exchanges, 1, R.id.record_desc1));

		ListView exchangeList = (ListView) exchanges.findViewById(R.id.recordlistview);
		// Tapping the failed status opens a page on the main server with excid 900, the exchange's
		// id, followed by the client's query string.
		tap(exchangeList.getChildAt(1).findViewById(R.id.record_desc3));
		Intent web = shadowOf(records).getNextStartedActivity();
		assertEquals(App.mainUrl + "ExcFailReason.aspx?excid=900&" + ApiClient.getInstance().queryString, web.getStringExtra("url"));

		// With no invites, the invite tab shows its empty button, which opens the apprentice task
		// screen.
		tap(invites.findViewById(R.id.empty_button));
		assertEquals(ShiTuTaskActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
	}
}
