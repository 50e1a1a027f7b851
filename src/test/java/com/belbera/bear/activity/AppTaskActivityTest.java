/*
 * Drives AppTaskActivity and AppRecomActivity under Robolectric against a StubServer that is
 * started and registered against before each test and stopped after it. Each test builds a screen,
 * then loadedList waits until its ListView has data rows, counted by rows without headers or
 * footers. It then clicks rows through click and reads the Intent the screen started. Tests change
 * the server's seed or state before building a screen, so seeding must come first. Replies arrive
 * asynchronously, so each check on loaded data goes through waitFor.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The app task lists: the two tabs of AppTaskActivity and the folder screen load GetNewAppTask; a row opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class AppTaskActivityTest {
	/**
	 * Started in setUp and stopped in tearDown; tests reach its state() to add seeded tasks, read
	 * logged calls, record progress or move a user to another device.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server must be up before register, because registration is a call to it.
		server = startServer();
		// App.userId then holds a server-issued id, and the progress key and setDevice call in the
		// tests below are built from it.
		App.userId = register();
	}

	@After
	public void tearDown() {
		// Runs after every test, whether it passed or failed, so each test's server is stopped.
		server.stop();
	}

	/** The stand-in's user for this device, made through the app's own Register call. */
	static String register() throws Exception {
		// startAndRegister leaves the new id in App.userId, and it is saved under UserID so code
		// reading settings sees the same user.
		JobStart.startAndRegister();
		SettingsStore.saveSetting("UserID", App.userId);
		return App.userId;
	}

	/**
	 * Polls until at least one data row is present; listId must name a ListView in the activity's
	 * current layout, or the cast or the first rows call fails.
	 */
	static ListView loadedList(android.app.Activity activity, int listId) throws Exception {
		ListView list = (ListView) activity.findViewById(listId);
		waitFor(() -> rows(list) > 0);
		return list;
	}

	/**
	 * getCount includes header and footer views, so they are subtracted; for example 20 tasks and
	 * one footer give 21 - 1 - 0 = 20. A list with no adapter yet counts as 0, so waitFor can poll
	 * before the first load.
	 */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/**
	 * getNextStartedActivity removes the Intent it returns and gives null when the click started
	 * nothing, so each click's Intent can be read only once.
	 */
	private static Intent click(android.app.Activity activity, ListView list, int position) {
		shadowOf(list).performItemClick(position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void fastTabRowsOpenAppItemOrFolderAndAllianceTabListsItsOwnSort() throws Exception {
		AppTaskActivity activity = Robolectric.buildActivity(AppTaskActivity.class,
				new Intent().putExtra("title", "应用试玩")).setup().get();
		// The default seed gives the fast tab three rows.
		ListView list = loadedList(activity, R.id.applistview);
		assertEquals(3, rows(list));

		Intent item = click(activity, list, 0);
		assertEquals(AppItemActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("1", item.getStringExtra("appid"));
		assertEquals(1, item.getIntExtra("type", 0));
		// Row 0 also makes the screen send a log call; waiting for its param in the server's logs
		// confirms that the call arrived.
		waitFor(() -> server.state().logs.stream().anyMatch(l -> l.get("param").equals("推荐单个app 赶紧试玩")));

		// Row 2 is a folder entry, so it opens the folder screen with its list type instead of an
		// app page.
		Intent folder = click(activity, list, 2);
		assertEquals(AppRecomActivity.class.getName(), folder.getComponent().getClassName());
		assertEquals("1009", folder.getStringExtra("type"));

		tap(activity.findViewById(R.id.Alliance_task));
		// Idling the main looper runs the pending tab switch, so the alliance fragment has a view
		// to search.
		shadowOf(Looper.getMainLooper()).idle();
		// Searched inside the fragment's own view, because this list uses the same id as the fast
		// tab's list.
		ListView alliance = (ListView) activity.allianceTaskFragment.getView().findViewById(R.id.applistview);
		waitFor(() -> rows(alliance) > 0);
		assertEquals(1, rows(alliance));
		// Loading the alliance tab saves this package name as a setting under its own name.
		assertEquals("com.example.sample4", SettingsStore.getSettingOrEmpty("com.example.sample4"));
		assertEquals("4", click(activity, alliance, 0).getStringExtra("appid"));
	}

	@Test
	public void appWithoutInfoIsListedWithAnEmptyDetail() throws Exception {
		// Adds a fourth task, AppId 7, with no AppInfo field and no steps.
		server.state().seed.getAsJsonArray("appTasks").add(JsonParser.parseString("{'AppId':7,'listType':'1008','AppName':'应用庚',"
				+ "'AppIcon':'" + server.baseUrl() + "img/app7.png','AppType':1,'AppBaginfo':'','steps':[]}"));
		AppTaskActivity activity = Robolectric.buildActivity(AppTaskActivity.class).setup().get();
		ListView list = loadedList(activity, R.id.applistview);
		assertEquals(4, rows(list));
		// A null convertView makes the adapter build row 3, the added task, from scratch.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("", ((TextView) row.findViewById(R.id.app_detail)).getText().toString());
	}

	/**
	 * getDeclaredField looks only at the class passed as declaring and not at its superclasses, so
	 * the class that declares the private field is given apart from the owner object. A wrong name
	 * throws NoSuchFieldException.
	 */
	private static Object field(Object owner, Class<?> declaring, String name) throws Exception {
		java.lang.reflect.Field f = declaring.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * Builds a fresh row for the position and returns its state label, whatever rows are on
	 * screen.
	 */
	private static String stateLabel(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.app_state)).getText().toString();
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndPullingReloadsTheFirst() throws Exception {
		// Adds 22 tasks, ids 100 to 121, to the 3 seeded ones, 25 in all; the first page shows 20
		// of them.
		for (int i = 0; i < 22; i++)
			server.state().seed.getAsJsonArray("appTasks").add(JsonParser.parseString("{'AppId':" + (100 + i)
					+ ",'listType':'1008','AppName':'应用" + i + "','AppIcon':'" + server.baseUrl() + "img/x.png','AppInfo':'试玩&',"
					+ "'AppType':1,'TotalPrice':1,'InstallPrice':1,'DownNums':0,'AppUrl':'','imgs':'','AppBaginfo':'','steps':[{}]}"));
		AppTaskActivity activity = Robolectric.buildActivity(AppTaskActivity.class).setup().get();
		ListView list = loadedList(activity, R.id.applistview);
		assertEquals(20, rows(list));
		list.measure(0, 0);
		list.layout(0, 0, 480, 100000); // every row on screen: the list is scrolled to its end
		((AbsListView.OnScrollListener) field(list, AbsListView.class, "mOnScrollListener"))
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The listener called above is the list's own scroll listener, and going idle with every
		// row laid out asks for the next page; the remaining 25 - 20 = 5 rows arrive.
		waitFor(() -> rows(list) == 25);
		assertEquals("赶紧试玩", stateLabel(list, 0));

		// Records progress for app 1 of this user, under a key built as userId:appId, so the
		// reload shows a different label on row 0.
		server.state().appProgress.put(App.userId + ":1", new int[] { 1, 1 });
		SwipeRefreshLayout pull = (SwipeRefreshLayout) activity.findViewById(R.id.pullrefreshlayout);
		((SwipeRefreshLayout.OnRefreshListener) field(pull, SwipeRefreshLayout.class, "mListener")).onRefresh();
		waitFor(() -> rows(list) == 20);
		assertEquals("追加奖励", stateLabel(list, 0));
	}

	@Test
	public void folderScreenListsItsSortAndOpensHotAppItem() throws Exception {
		AppRecomActivity activity = Robolectric.buildActivity(AppRecomActivity.class,
				new Intent().putExtra("type", "1009").putExtra("title", "快速任务")).setup().get();
		// Folder 1009 holds one seeded task, app 5, which opens as type 2.
		ListView list = loadedList(activity, R.id.appRecomlistview);
		assertEquals(1, rows(list));
		Intent item = click(activity, list, 0);
		assertEquals(AppItemActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("5", item.getStringExtra("appid"));
		assertEquals(2, item.getIntExtra("type", 0));
	}

	@Test
	public void emptyFolderSaysSoAndASessionMovedToAnotherDeviceGoesToLogin() throws Exception {
		// Folder 1010 has no tasks in the seed.
		AppRecomActivity empty = Robolectric.buildActivity(AppRecomActivity.class, new Intent().putExtra("type", "1010")).setup().get();
		TextView desc = (TextView) empty.findViewById(R.id.NoTask_desc);
		// The description is filled only when the empty reply arrives, so the wait ends once it
		// has text.
		waitFor(() -> desc.getText().length() > 0);
		assertEquals("赶快去做其他任务，赚取更多奖励！", desc.getText().toString());
		// With nothing to list, the list's refresh layout is hidden.
		assertEquals(View.GONE, empty.findViewById(R.id.Recom_pullrefreshlayout).getVisibility());

		// Binds the registered user to another device id, so the next load made from this device
		// sees the session as moved.
		server.state().setDevice(Integer.parseInt(App.userId), "another-phone");
		AppRecomActivity moved = Robolectric.buildActivity(AppRecomActivity.class, new Intent().putExtra("type", "1009")).setup().get();
		// The screen finishes itself on that reply; the Intent it started is read afterwards.
		waitFor(() -> moved.isFinishing());
		Intent login = shadowOf(moved).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is opened with canback false.
		assertEquals(false, login.getBooleanExtra("canback", true));
	}
}
