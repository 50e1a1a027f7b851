/*
 * Drives the shop hub through its four tabs against a local StubServer. Before each test a user is
 * seeded and App's globals are pointed at the server, and after each test the server is stopped.
 * The one test seeds a collected goods and opens the hub on page 0. It then taps each tab in turn,
 * checking the goods list, the supply grid's sort and type filters, the member grid's
 * click-through, the order tab's link to the detail screen and the last tab's pager index. Each
 * step works on the same activity instance, so the order of taps matters.
 */
package com.belbera.bear.activity.microbusiness;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.microbusiness.ForEarnBean;
import com.belbera.bear.fragment2.QualitySupplyFragment;
import com.belbera.bear.main.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.State;
import stubs.server.StubServer;

/** The shop hub by page, its tabs and the goods-circle pages. */
@RunWith(RobolectricTestRunner.class)
public class MicroBMainActivityTest {
	private StubServer server;

	/** A registered user of the stand-in, as the app's login leaves it. */
	public static State.User login(StubServer server) {
		// Writes user 10001 into the server state and sets App.userId, App.mainUrl and App.flag.
		// Other test classes call it for the same reason, so any seeded collect or order must use
		// userId 10001.
		State.User u = new State.User();
		u.id = 10001;
		u.imei = App.deviceId;
		u.imsi = App.subscriberId;
		server.state().users.put(u.id, u);
		App.userId = "10001";
		App.mainUrl = server.baseUrl();
		App.flag = 0;
		return u;
	}

	@Before
	public void setUp() throws Exception {
		// The server must be running before login, because login reads server.baseUrl().
		server = startServer();
		login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void hubShowsGoodsCircleAndSwitchesTabs() throws Exception {
		State.Collect c = new State.Collect();
		c.id = 71;
		c.userId = 10001;
		c.itemId = 3;
		c.salePrice = "99";
		c.created = "2024-05-01 10:00:00";
		server.state().collects.add(c);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroBMainActivity.class).putExtra("page", 0);
		MicroBMainActivity hub = Robolectric.buildActivity(MicroBMainActivity.class, intent).setup().get();
		assertEquals("商品圈", ((TextView) hub.findViewById(R.id.topbar_title)).getText().toString());
		ListView goods = (ListView) hub.findViewById(R.id.Commodity_list);
		// waitFor polls because the list fills from a server reply. With one collect seeded, the
		// adapter still has to reach two entries.
		waitFor(() -> goods.getAdapter().getCount() == 2);

		tap(hub.findViewById(R.id.quality_supply));
		// The supply page's grid may not exist right after the tap, so it is looked up inside the
		// poll until it exists and holds three goods.
		waitFor(() -> hub.findViewById(R.id.qs_grid) != null && ((GridView) hub.findViewById(R.id.qs_grid)).getCount() == 3);
		GridView supply = (GridView) hub.findViewById(R.id.qs_grid);
		tap(hub.findViewById(R.id.qs_hot));
		// The hot sort reorders the same adapter, so the grid reference taken above stays valid
		// and item 3 must come first.
		waitFor(() -> ((ForEarnBean) supply.getAdapter().getItem(0)).getItemId() == 3);
		ListView types = (ListView) hub.findViewById(R.id.qs_type);
		// Position 2 picks the third type row. The grid then narrows to a single goods, item 2.
		types.performItemClick(null, 2, 2);
		waitFor(() -> supply.getCount() == 1 && ((ForEarnBean) supply.getAdapter().getItem(0)).getItemId() == 2);

		tap(hub.findViewById(R.id.Member_monopoly));
		// Idles the main looper so the pending fragment work completes before the fragment list is
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		View members = null;
		// Keeps the last QualitySupplyFragment in the manager's list, which the test treats as the
		// member page.
		for (Fragment f : hub.getSupportFragmentManager().getFragments())
			if (f instanceof QualitySupplyFragment)
				members = f.getView();
		// Searches inside the member fragment's own view because the supply page also has a
		// qs_grid, and hub.findViewById would return the first match.
		GridView memberGoods = (GridView) members.findViewById(R.id.qs_grid);
		waitFor(() -> memberGoods.getCount() == 3);
		memberGoods.performItemClick(null, 0, 0);
		Intent open = shadowOf(hub).getNextStartedActivity();
		assertEquals(ForEarnActivity.class.getName(), open.getComponent().getClassName());
		// The default of 0 makes a missing userType extra fail this check instead of passing
		// silently.
		assertEquals(56, open.getIntExtra("userType", 0));

		tap(hub.findViewById(R.id.tv_main_order));
		assertEquals("我要下单", ((TextView) hub.findViewById(R.id.topbar_title)).getText().toString());
		ListView mine = (ListView) hub.findViewById(R.id.list_order);
		waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() >= 1);
		mine.performItemClick(null, 0, 0);
		Intent detail = shadowOf(hub).getNextStartedActivity();
		assertEquals(ComDetailActivity.class.getName(), detail.getComponent().getClassName());
		// 71 is the id of the collect seeded at the start, so the order row opens that collect's
		// detail.
		assertEquals(71, detail.getIntExtra("CollectId", 0));

		tap(hub.findViewById(R.id.tv_mine));
		assertEquals("我的", ((TextView) hub.findViewById(R.id.topbar_title)).getText().toString());
		// The last tab maps to pager index 3, which is the same page number the order test passes
		// as the "page" extra.
		assertEquals(3, hub.viewPager.getCurrentItem());
	}
}
