/*
 * Covers three ways into the offer-wall SDKs: rows of the app task list, the wall screen picked by
 * its apptype extra, and the marker rows of the new task list. setUp registers a user through
 * AppTaskActivityTest.register. It also clears the call logs kept by DOW, DianCai and b_2, so each
 * test can compare them with expected sequences such as init with the user id, then show. Rows are
 * added to the server's seed arrays before each screen is built, so its first request already sees
 * them.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.google.gson.JsonParser;
import com.sydedor.AdPublisher.AdsOffersWebView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dow.android.DOW;
import com.dc.wall.DianCai;

import stubs.server.StubServer;

/** Wall rows of the task list, YoumiDLActivity by apptype and NewTaskActivity's url markers drive the wall SDKs. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		App.userId = AppTaskActivityTest.register();
		DOW.calls.clear();
		DianCai.calls.clear();
		aa.oo.pp.os.b_2.calls.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Appends one JSON row to a seed array, replacing {base} with the server's base url so icons
	 * and links point at the running server. The single-quoted JSON parses because Gson's
	 * parseString reads leniently.
	 */
	private void seed(String list, String json) {
		server.state().seed.getAsJsonArray(list).add(JsonParser.parseString(json.replace("{base}", server.baseUrl())));
	}

	@Test
	public void wallAndLinkRowsOfTheTaskListOpenTheWallScreenAndTheBrowser() throws Exception {
		// AppType 6 marks a wall row; its TotalPrice of 20000 becomes the appmoney extra.
		seed("appTasks", "{'AppId':7,'listType':'1008','AppName':'多盟积分墙','AppIcon':'','AppInfo':'下载应用赚积分&','AppType':6,"
				+ "'TotalPrice':20000,'InstallPrice':0,'DownNums':0,'AppUrl':'','imgs':'','AppBaginfo':'','steps':[]}");
		// AppType 15 marks a link row, whose AppUrl opens in the browser.
		seed("appTasks", "{'AppId':8,'listType':'1008','AppName':'活动','AppIcon':'{base}img/a.png','AppInfo':'活动页','AppType':15,"
				+ "'TotalPrice':1,'InstallPrice':0,'DownNums':0,'AppUrl':'{base}zhaocai999/act.html','imgs':'','AppBaginfo':'','steps':[]}");
		AppTaskActivity activity = Robolectric.buildActivity(AppTaskActivity.class).setup().get();
		ListView list = AppTaskActivityTest.loadedList(activity, R.id.applistview);
		// Five rows: the two added rows sit at positions 3 and 4, after the rows the list already
		// had.
		waitFor(() -> AppTaskActivityTest.rows(list) == 5);
		// Measuring and laying out on a tall area makes the list create all five row views, which
		// performItemClick needs.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);

		shadowOf(list).performItemClick(3);
		Intent wall = shadowOf(activity).getNextStartedActivity();
		assertEquals(YoumiDLActivity.class.getName(), wall.getComponent().getClassName());
		// The wall screen receives the row's AppType and TotalPrice unchanged.
		assertEquals(6, wall.getIntExtra("apptype", 0));
		assertEquals(20000.0, wall.getDoubleExtra("appmoney", 0), 0);

		shadowOf(list).performItemClick(4);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The link gets ZCXUserID set to the user, joined with ? because this AppUrl has no query
		// of its own.
		assertEquals(server.baseUrl() + "zhaocai999/act.html?ZCXUserID=" + App.userId, link.getDataString());
	}

	/**
	 * Builds the wall screen for one apptype with the extras a task row sends (appinfo holds
	 * &-separated parts), taps its start button, and returns the activity so callers can check its
	 * views or its started intent.
	 */
	private YoumiDLActivity wall(int apptype) {
		YoumiDLActivity activity = Robolectric.buildActivity(YoumiDLActivity.class, new Intent().putExtra("apptype", apptype)
				.putExtra("appname", "积分墙").putExtra("appinfo", "说明&第一步&第二步").putExtra("appmoney", 25000.0)).setup().get();
		tap(activity.findViewById(R.id.yd_button));
		return activity;
	}

	@Test
	public void wallScreenStartsTheWallOfItsApptypeForTheUser() throws Exception {
		wall(6);
		// apptype 6 opens the DOW wall, initialised with the user id.
		assertEquals(Arrays.asList("init:" + App.userId, "show"), DOW.calls);

		wall(14);
		// apptype 14 opens DianCai: an init, then the user id, then the wall.
		assertEquals(Arrays.asList("init:YOUR_DIANCAI_APP_ID", "userId:" + App.userId, "showOfferWall"), DianCai.calls);

		YoumiDLActivity youmi = wall(4);
		// containsAll rather than equals, so this SDK's order and any further calls are left open.
		assertTrue(aa.oo.pp.os.b_2.calls.containsAll(Arrays.asList("launch", "userId:" + App.userId, "show")));
		// An appmoney of 25000.0 shows as +2.5元, so the screen divides the amount by 10000.
		assertEquals("+2.5元", ((android.widget.TextView) youmi.findViewById(R.id.yd_money)).getText().toString());
		// Fires the exit listener registered with the SDK to check the toast the screen shows when
		// the wall closes.
		aa.oo.pp.os.b_2.a(youmi).exitListener.a(youmi);
		assertEquals("积分墙退出了", ShadowToast.getTextOfLatestToast());

		// apptype 8 starts the AdsOffersWebView activity instead of calling an SDK, passing the
		// user id both as an extra and in the url parameters.
		YoumiDLActivity dtn = wall(8);
		Intent offers = shadowOf(dtn).getNextStartedActivity();
		assertEquals(AdsOffersWebView.class.getName(), offers.getComponent().getClassName());
		assertEquals(App.userId, offers.getStringExtra("USER_ID"));
		assertTrue(offers.getStringExtra("URL_PARAMS").contains("user_id=" + App.userId));
	}

	@Test
	public void newTaskRowsOpenTheirWallScreenOrPage() throws Exception {
		seed("specials", "{'SpeID':3,'Name':'多盟','Title':'多盟','Type':1,'Url':'cn.DuoMActivity','RewardPrice':1,'Status':1}");
		seed("specials", "{'SpeID':4,'Name':'应用墙','Title':'应用墙','Type':1,'Url':'cn.DTNActivity','RewardPrice':1,'Status':1}");
		// Group 9 of recommend links two rows to specials 3 and 4 through RecObject; each
		// special's Url names what its row opens.
		server.state().seed.getAsJsonObject("recommend").getAsJsonArray("9").add(JsonParser.parseString("{'RectID':4,'Name':'多盟','RecObject':'3'}"));
		server.state().seed.getAsJsonObject("recommend").getAsJsonArray("9").add(JsonParser.parseString("{'RectID':5,'Name':'应用墙','RecObject':'4'}"));
		NewTaskActivity activity = Robolectric.buildActivity(NewTaskActivity.class).setup().get();
		// Waits for four loaded rows; the clicks below use positions 1 to 4.
		waitFor(() -> activity.params.size() == 4);
		ListView list = (ListView) activity.findViewById(R.id.listview);

		shadowOf(list).performItemClick(1);
		assertEquals(MyInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(list).performItemClick(2);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "zqgl.html?paramID="));
		shadowOf(list).performItemClick(3);
		// The cn.DuoMActivity row starts the DOW wall directly, logging init with the user id and
		// then show.
		assertEquals(Arrays.asList("init:" + App.userId, "show"), DOW.calls);
		shadowOf(list).performItemClick(4);
		// The cn.DTNActivity row starts an activity carrying the user id.
		assertEquals(App.userId, shadowOf(activity).getNextStartedActivity().getStringExtra("USER_ID"));
	}
}
