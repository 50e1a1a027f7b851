/*
 * Covers the order and account flows against a local server. Each test seeds orders or collects in
 * the server state and opens a screen with Robolectric. Web pages are driven by calling the
 * installed WebViewClient's callbacks directly with the URLs a page would produce. The first test
 * walks from the account counts through the order list and the pay link to a failed payment, and
 * then checks that another host's links are ignored. The other tests check the unpaid total's
 * rounding and the order tab's handling of sold-out goods.
 */
package com.belbera.bear.activity.microbusiness;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** My account's counts and links, the order web pages, the order tab's goods list. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAccountTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Reuses the hub test's login, so user 10001 exists and App points at this server.
		MicroBMainActivityTest.login(server);
		// PayTask's test hook is static, so it is reset here to keep a status set by one test out
		// of the next.
		PayTask.setResultStatusForTest(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static WebViewClient client(android.app.Activity a, int id) {
		// Returns the client the activity installed on that WebView, so a test can feed it URLs as
		// if the page had navigated.
		return shadowOf((WebView) a.findViewById(id)).getWebViewClient();
	}

	/** An unpaid order of the user's for one T-shirt item, kept by the server stand-in. */
	private State.Order order(int orderNo, double price, int amount) {
		// The same object is added to the server's list and returned. A caller can then set fields
		// such as totalFee, or read fields the server writes back, such as realName and status.
		State.Order od = new State.Order();
		od.orderNo = orderNo;
		od.userId = 10001;
		JsonObject item = new JsonObject();
		item.addProperty("ItemId", 1);
		item.addProperty("Title", "示例T恤");
		item.addProperty("MainImg", server.baseUrl() + "img/goods1.png");
		item.addProperty("SkuPropName", "1&13&红色-L");
		item.addProperty("Price", price);
		item.addProperty("Amount", amount);
		// Each item carries Price and Amount, and the confirm screen's total is built from them.
		od.items.add(item);
		server.state().orders.add(od);
		return od;
	}

	@Test
	public void accountCountsLinksAndOrderPages() throws Exception {
		State.Order od = order(900001, 59.0, 1);
		// Setting totalFee after the helper still reaches the server, because od is the object
		// held in its order list.
		od.totalFee = 59;

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroBMainActivity.class).putExtra("page", 3);
		MicroBMainActivity hub = Robolectric.buildActivity(MicroBMainActivity.class, intent).setup().get();
		TextView volume = (TextView) hub.findViewById(R.id.volume);
		// Waits for the volume count to read 1, the single seeded order.
		waitFor(() -> "1".equals(volume.getText().toString()));
		tap(hub.findViewById(R.id.my_count));
		MicroWebviewActivity account = follow(hub, MicroWebviewActivity.class);
		// Only the prefix is checked; the URL carries further query parameters after the '&'.
		assertTrue(account.getIntent().getStringExtra("url").startsWith(server.baseUrl() + "weishop/html/orderreward.htm?ordernum=1&"));
		// An order-list link loaded in the account page opens MyOrderwebActivity. Its URL carries
		// userid=10001 and type=4, not the link's ordernum.
		client(account, R.id.microwebview).shouldOverrideUrlLoading(null, server.baseUrl() + "weishop/html/orderlist.htm?ordernum=1");
		assertTrue(follow(account, MyOrderwebActivity.class).getIntent().getStringExtra("url").contains("orderlist.htm?userid=10001&type=4&"));
		// back=type%3Dclose decodes to back=type=close. A page start with that URL finishes the
		// activity.
		client(account, R.id.microwebview).onPageStarted(null, server.baseUrl() + "weishop/html/orderlist.htm?back=type%3Dclose", null);
		assertTrue(account.isFinishing());

		tap(hub.findViewById(R.id.allorder));
		MyOrderwebActivity orders = follow(hub, MyOrderwebActivity.class);
		assertTrue(orders.getIntent().getStringExtra("url").startsWith(server.baseUrl() + "weishop/html/orderlist.htm?type=0&"));
		WebViewClient web = client(orders, R.id.myorderwebview);
		// Starting the page's own URL must leave the activity open, in contrast with the close URL
		// below.
		web.onPageStarted(null, orders.getIntent().getStringExtra("url"), null);
		assertEquals(false, orders.isFinishing());
		// An openzcx link whose act names the chat app's package shows the install toast, because
		// no such package is installed in this test.
		web.shouldOverrideUrlLoading(null, "openzcx://baohulove.com?act=com.tencent.mm");
		assertEquals("您没有安装微信，请去微信官方下载正版微信", ShadowToast.getTextOfLatestToast());

		// The order page's pay link opens the unpaid order for Alipay.
		SettingsStore.saveSetting("ComDetail", "广东省&广州市&天河区&体育西路1号&李四&13800000000");
		// The param is URL-encoded JSON carrying orderno 900001 and an empty img.
		web.shouldOverrideUrlLoading(null, "openzcx://baohulove.com?act=com.belbera.bear.activity.microbusiness.OrderConfirmActivity"
				+ "&param=%7B%22orderno%22%3A%22900001%22%2C%22img%22%3A%22%22%7D");
		OrderConfirmActivity pay = follow(orders, OrderConfirmActivity.class);
		waitFor(() -> pay.cartItems != null);
		// One item at 59.0 gives a total of ￥59.0.
		assertEquals("￥59.0", ((TextView) pay.findViewById(R.id.order_confirm_Total_price)).getText().toString());
		tap(pay.findViewById(R.id.order_comfirm_btn));
		// After the pay tap, the failure toast appears. The server has stored the receiver name on
		// the order, and the status is still 0.
		waitFor(() -> ShadowToast.showedToast("支付失败请重新支付"));
		assertEquals("李四", od.realName);
		assertEquals(0, od.status);

		// A page of another site can't open the app's screens.
		web.onPageStarted(null, "http://elsewhere.example/a.htm", null);
		web.shouldOverrideUrlLoading(null, "openzcx://baohulove.com?act=com.belbera.bear.activity.microbusiness.OrderConfirmActivity"
				+ "&param=%7B%22orderno%22%3A%22900001%22%2C%22img%22%3A%22%22%7D");
		assertNull(shadowOf(orders).getNextStartedActivity());

		web.onPageStarted(null, server.baseUrl() + "weishop/html/orderlist.htm?back=type%3Dclose", null);
		assertTrue(orders.isFinishing());
	}

	@Test
	public void unpaidOrderTotalIsInCents() throws Exception {
		// Three at 19.9 must show ￥59.7. Plain double multiplication gives 59.699999999999996, so
		// the display has to avoid that raw product.
		order(900002, 19.9, 3);
		OrderConfirmActivity pay = Robolectric.buildActivity(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderConfirmActivity.class).putExtra("type", 2).putExtra("orderno", "900002")).setup().get();
		waitFor(() -> pay.cartItems != null);
		assertEquals("￥59.7", ((TextView) pay.findViewById(R.id.order_confirm_Total_price)).getText().toString());
	}

	@Test
	public void orderTabOpensGoodsAndToastsSoldOut() throws Exception {
		// Seeds collects 71 and 72 for items 1 and 2.
		for (int itemId = 1; itemId <= 2; itemId++) {
			State.Collect c = new State.Collect();
			c.id = 70 + itemId;
			c.userId = 10001;
			c.itemId = itemId;
			c.salePrice = "60";
			c.created = "2024-05-0" + itemId + " 10:00:00";
			server.state().collects.add(c);
		}
		// Sets Status 0 on the seed goods at index 1. Row 1 then opens item 1 with collect 71, so
		// the sold-out toast comes from row 0, the other collect.
		server.state().seed.getAsJsonArray("goods").get(1).getAsJsonObject().addProperty("Status", 0);
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list_order);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		list.performItemClick(null, 0, 0);
		assertEquals("商品已抢完！", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ComDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The default of -1 makes a missing extra fail, since 1 and 71 are the expected ids.
		assertEquals(1, detail.getIntExtra("GoodsID", -1));
		assertEquals(71, detail.getIntExtra("CollectId", -1));
	}
}
