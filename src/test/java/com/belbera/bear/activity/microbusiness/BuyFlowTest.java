/*
 * Walks the shop's buying paths in Robolectric for a logged-in user against a stub server: goods
 * detail, the SKU sheet, the cart, the receiver's form with its area picker, order confirmation
 * and payment. Each step is reached by tapping real views, and follow picks up the activity that
 * the previous screen started. The Alipay PayTask stub keeps static state, namely an answer status
 * and the list of order strings it received, so it is reset both before and after each test.
 * Results are checked on the screens, in the orders stored by the stub server and in the local
 * cart cache.
 */
package com.belbera.bear.activity.microbusiness;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belbera.bear.R;
import com.belbera.bear.activity.LoginActivity;
import com.belbera.bear.cache.CacheStore;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** Goods detail and SKU dialog, cart, receiver's address, order and pay. */
@RunWith(RobolectricTestRunner.class)
public class BuyFlowTest {
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		MicroBMainActivityTest.login(server);
		app = RuntimeEnvironment.getApplication();
		// HomeActivity's start saves the screen size the SKU rows are laid out by.
		app.getSharedPreferences("setting_inf", Context.MODE_PRIVATE).edit().putInt("widthPixels", 1080).commit();
		// With a null status the stub answers as unpaid, which the first test relies on for its
		// failure toast.
		PayTask.setResultStatusForTest(null);
		PayTask.orders.clear();
	}

	@After
	public void tearDown() {
		PayTask.setResultStatusForTest(null);
		server.stop();
	}

	private ComDetailActivity detail() throws Exception {
		Intent i = new Intent(app, ComDetailActivity.class).putExtra("GoodsID", 1).putExtra("CollectId", 7);
		ComDetailActivity d = Robolectric.buildActivity(ComDetailActivity.class, i).setup().get();
		// Waiting for goodsBean makes sure the goods reply has been applied before any button is
		// tapped.
		waitFor(() -> d.goodsBean != null);
		return d;
	}

	/** The SKU sheet once it is laid out, as a finger finds it. */
	private static View sheet() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Depth-first search for a TextView whose text equals the given text exactly. It returns the
	 * first match in child order, or null when nothing matches.
	 */
	private static View button(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = button(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	private static void type(View field, String text) {
		((EditText) field).setText(text);
	}

	@Test
	public void cartAddressOrderAndUnpaidAlipay() throws Exception {
		// Appends a seeded SKU with id 14 and size XL to the first goods before the detail screen
		// asks for it.
		server.state().seed.getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("skus").add(JsonParser.parseString(
				"{\"SkuId\":14,\"SukName\":\"XL\",\"ItemId\":1,\"Status\":1,\"NewSupplyPrice\":39,\"SuggestedPrice\":59,\"Type\":0}"));
		ComDetailActivity d = detail();
		tap(d.findViewById(R.id.add_shop_car));
		View sku = sheet();
		tap(sku.findViewById(R.id.btn_add_shopcart));
		// The sheet checks colour before size. With nothing chosen the toast asks for a colour,
		// and after red is chosen it asks for the size.
		assertEquals("请选择商品颜色", ShadowToast.getTextOfLatestToast());
		tap(button(sku, "红色"));
		tap(sku.findViewById(R.id.btn_add_shopcart));
		assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
		tap(button(sku, "L"));
		// A non-digit entry leaves the count at 1, as the next assertion shows.
		type(sku.findViewById(R.id.et_com_sum), "x");
		assertEquals("1", ((TextView) sku.findViewById(R.id.et_com_sum)).getText().toString());
		type(sku.findViewById(R.id.et_com_sum), "2");
		tap(sku.findViewById(R.id.btn_add_shopcart));
		assertEquals("添加购物车成功！", ShadowToast.getTextOfLatestToast());
		// A quantity of 2 is held as a single cart entry, not as two entries.
		assertEquals(1, CacheStore.getInstance(d).getNewShopCartItems().size());

		tap(d.findViewById(R.id.iv_cdet_mycar));
		ShopCarActivity cart = follow(d, ShopCarActivity.class);
		// With no row checked, this button refuses with a toast and does not move on.
		tap(cart.findViewById(R.id.btn_clear));
		assertEquals("你还没有选择商品！", ShadowToast.getTextOfLatestToast());
		ListView rows = (ListView) cart.findViewById(R.id.shop_car_list);
		tap(rows.getChildAt(0).findViewById(R.id.check_item));
		// 123.0 is the 118 stored later as totalFee (59 × 2) plus the 5 that
		// cartTotalsFreightAndDelete also sees whenever goods 1 is checked.
		assertEquals("￥123.0", ((TextView) cart.findViewById(R.id.user_car_all_price)).getText().toString());
		tap(cart.findViewById(R.id.btn_clear));
		OrderConfirmActivity order = follow(cart, OrderConfirmActivity.class);
		assertEquals("￥123.0", ((TextView) order.findViewById(R.id.order_confirm_Total_price)).getText().toString());

		tap(order.findViewById(R.id.order_comfirm_btn));
		// The confirm button refuses until a receiver has been filled in.
		assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());
		tap(order.findViewById(R.id.Input_Consignee_Msg_layout));
		ConInfoActivity info = follow(order, ConInfoActivity.class);
		tap(info.findViewById(R.id.btn_user_msg));
		assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
		tap(info.findViewById(R.id.address_layout));
		ProCityActivity pick = follow(info, ProCityActivity.class);
		ListView areas = (ListView) pick.findViewById(R.id.address_list);
		for (String name : new String[] { "广东", "广州", "天河区" })
			areas.performItemClick(null, indexOf(pick, name), 0);
		// Robolectric does not deliver activity results by itself. The picker's result code and
		// intent are therefore handed to the form by hand, paired with the intent the form started
		// for a result.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(),
				shadowOf(pick).getResultIntent());
		assertEquals("广东省广州市天河区", ((TextView) info.findViewById(R.id.area_tv)).getText().toString());
		// Each field in turn: the toast for its absence or fault, then the value that passes it.
		String[][] steps = { { "请填写详细地址", "et_user_det_address", "体育西路1号" }, { "请填写收货人姓名", "et_user_name", "张三" },
				{ "请填写收货人手机号", "et_user_phone", "12345" }, { "你输入的手机号码格式不正确！", "et_user_phone", "13800000000" },
				{ "请再次输入收货人手机号", "et_user_phone_again", "13800000001" }, { "两次输入手机号不一致", "et_user_phone_again", "13800000000" } };
		// Each round taps submit while the field is still missing or wrong, checks the toast, then
		// types the value that clears it. The phone rows show the checks run in this order:
		// presence, format, presence of the second entry, then equality.
		for (String[] step : steps) {
			tap(info.findViewById(R.id.btn_user_msg));
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			type(info.findViewById(info.getResources().getIdentifier(step[1], "id", info.getPackageName())), step[2]);
		}
		tap(info.findViewById(R.id.btn_user_msg));
		// 49 is the result code the form sets on success, and it is passed on to the order screen
		// together with the form's result intent.
		assertEquals(49, shadowOf(info).getResultCode());
		shadowOf(order).receiveResult(new Intent(order, ConInfoActivity.class), 49, shadowOf(info).getResultIntent());
		assertEquals("张三", ((TextView) order.findViewById(R.id.Consignee_Name)).getText().toString());

		tap(order.findViewById(R.id.Rel_buyers_msg));
		type(order.findViewById(R.id.et_buyers_msg), "周末送");
		// The counter shows typed characters against a limit of 100, and the message is three
		// characters long.
		assertEquals("3/100", ((TextView) order.findViewById(R.id.put_length)).getText().toString());
		tap(order.findViewById(R.id.order_comfirm_btn));
		// With no status set, the payment stub answers unpaid, yet the order has already been
		// stored on the server.
		waitFor(() -> ShadowToast.showedToast("支付失败请重新支付"));
		State.Order stored = server.state().orders.get(0);
		// payFrom 3 goes with this Alipay order; the cash on delivery order in the next test
		// stores 0.
		assertEquals(3, stored.payFrom);
		assertEquals(0, stored.status);
		assertEquals("广东省", stored.province);
		assertEquals("周末送", stored.message);
		// 118.0 is 59 × 2 and leaves out the 5 that the confirm total showed.
		assertEquals(118.0, stored.totalFee, 0.001);
		// The line item ends its &-separated property string with the chosen colour and size, red
		// and L.
		assertEquals("1&13&红色-L", stored.items.get(0).getAsJsonObject().get("SkuPropName").getAsString());
		assertEquals(1, PayTask.orders.size());
		// The cart is emptied once the order is placed even though payment failed, and the confirm
		// screen stays open for another try.
		assertEquals(0, CacheStore.getInstance(d).getNewShopCartItems().size());
		assertEquals(false, order.isFinishing());
	}

	@Test
	public void orderNowPayAnswersAndCashOnDelivery() throws Exception {
		// ComDetail holds a saved receiver as &-separated province, city, district, street, name
		// and phone, so the order screen opens with an address already filled in.
		SettingsStore.saveSetting("ComDetail", "广东省&广州市&天河区&体育西路1号&张三&13800000000");
		ComDetailActivity d = detail();
		tap(d.findViewById(R.id.comm_add_orderlist));
		View sku = sheet();
		tap(button(sku, "白色"));
		tap(sku.findViewById(R.id.btn_add_shopcart));
		OrderConfirmActivity order = follow(d, OrderConfirmActivity.class);
		assertEquals("￥64.0", ((TextView) order.findViewById(R.id.order_confirm_Total_price)).getText().toString());

		// 8000 and 9000 are the Alipay result statuses for a payment still being confirmed and a
		// completed one. Here only 9000 leads on to the success screen.
		PayTask.setResultStatusForTest("8000");
		tap(order.findViewById(R.id.order_comfirm_btn));
		waitFor(() -> ShadowToast.showedToast("支付结果确认中"));
		assertEquals(null, shadowOf(order).getNextStartedActivity());
		PayTask.setResultStatusForTest("9000");
		tap(order.findViewById(R.id.order_comfirm_btn));
		waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		PaySucActivity paid = follow(order, PaySucActivity.class);
		assertEquals("64.0", ((TextView) paid.findViewById(R.id.paysuc_money)).getText().toString());
		// orders.get(1) is the 9000 attempt, because the 8000 attempt was stored first; each tap
		// of the confirm button stores a new order.
		assertEquals(server.state().orders.get(1).orderNo + "", ((TextView) paid.findViewById(R.id.order_Id)).getText().toString());
		// A completed payment clears the saved receiver, which is why it is saved again before the
		// second round.
		assertEquals("", SettingsStore.getSettingOrEmpty("ComDetail"));

		SettingsStore.saveSetting("ComDetail", "广东省&广州市&天河区&体育西路1号&张三&13800000000");
		tap(d.findViewById(R.id.comm_add_orderlist));
		// Each sheet() call runs the looper and takes the latest dialog afresh. The taps therefore
		// act on whatever sheet is showing after the previous tap, starting with an add that has
		// no colour chosen.
		tap(sheet().findViewById(R.id.btn_add_shopcart));
		tap(button(sheet(), "白色"));
		tap(sheet().findViewById(R.id.btn_add_shopcart));
		OrderConfirmActivity cash = follow(d, OrderConfirmActivity.class);
		tap(cash.findViewById(R.id.Cash_on_delivery));
		waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
		SinSucActivity done = follow(cash, SinSucActivity.class);
		assertEquals("订单完成", ((TextView) done.findViewById(R.id.topbar_title)).getText().toString());
		// The cash on delivery order is the third order stored in this test and carries payFrom 0.
		assertEquals(0, server.state().orders.get(2).payFrom);
		assertEquals("示例T恤", ((TextView) done.findViewById(R.id.singlesuc_Commodity_name)).getText().toString());
		// The sold-count line is filled by a later reply, so it is awaited instead of read at
		// once.
		waitFor(() -> "30单".equals(((TextView) done.findViewById(R.id.many_single)).getText().toString()));
	}

	@Test
	public void goodsWithoutOptionsOpenNoSheet() throws Exception {
		// An empty skus array makes the add button skip the sheet, so shopCartDialog is never
		// created.
		server.state().seed.getAsJsonArray("goods").get(0).getAsJsonObject().add("skus", new com.google.gson.JsonArray());
		ComDetailActivity d = detail();
		tap(d.findViewById(R.id.add_shop_car));
		assertEquals(null, d.shopCartDialog);
	}

	@Test
	public void goodsReplyForAnotherDeviceLogsOut() throws Exception {
		ComDetailActivity d = detail();
		// The callback is fed a failure reply directly, with no request made, and that
		// device-mismatch message alone starts the login screen.
		new ForEarnCallBack(d).onSuccess("{\"code\":\"Failure\",\"msg\":\"不是当前设备\"}");
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cartTotalsFreightAndDelete() throws Exception {
		// Goods 1 is added at 59 × 1 and goods 2 at 49 × 2. The totals below add 5 only while the
		// first row is checked: 98 for the second row alone, and 162 = 59 + 98 + 5 for both.
		CacheStore.getInstance(app).addNewShopCartItem(7, 1, server.baseUrl() + "img/goods1.png", "示例T恤", "红色", "L", 59, 1, 13, 11, 0);
		CacheStore.getInstance(app).addNewShopCartItem(8, 2, server.baseUrl() + "img/goods2.png", "示例抱枕", "灰色", "", 49, 2, 0, 21, 1);
		ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		TextView total = (TextView) cart.findViewById(R.id.user_car_all_price);
		ListView rows = (ListView) cart.findViewById(R.id.shop_car_list);
		// Delete with nothing checked shows a toast instead of asking for confirmation.
		tap(cart.findViewById(R.id.top_del_msg));
		assertEquals("你还没有选择商品！", ShadowToast.getTextOfLatestToast());
		tap(rows.getChildAt(1).findViewById(R.id.check_item)); // no freight for this one alone
		assertEquals("￥98.0", total.getText().toString());
		tap(rows.getChildAt(1).findViewById(R.id.check_item));
		// ck_all_check checks every row. Unchecking and rechecking row 0 then moves the total
		// between 98 and 162, so the extra 5 follows that row.
		tap(cart.findViewById(R.id.ck_all_check));
		assertEquals("￥162.0", total.getText().toString());
		tap(rows.getChildAt(0).findViewById(R.id.check_item));
		assertEquals("￥98.0", total.getText().toString());
		tap(rows.getChildAt(0).findViewById(R.id.check_item));
		assertEquals("￥162.0", total.getText().toString());

		tap(cart.findViewById(R.id.top_del_msg));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("你要移除购物车选择的商品吗？", ((TextView) dialog.findViewById(R.id.exit_desctv)).getText().toString());
		// exit_close confirms the removal: the cache empties and the empty-cart view becomes
		// visible.
		tap(dialog.findViewById(R.id.exit_close));
		assertEquals(0, CacheStore.getInstance(app).getNewShopCartItems().size());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.no_shop).getVisibility());
	}

	private static int indexOf(ProCityActivity pick, String name) {
		// This reads the picker's list at call time, so the index matches the level showing at
		// that moment.
		return pick.provinceList.indexOf(name);
	}
}
