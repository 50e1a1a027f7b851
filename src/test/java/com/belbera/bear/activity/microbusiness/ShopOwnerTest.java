/*
 * Tests the shop owner's screens against a local server: store page, shop settings, goods
 * management and settlement records. setUp starts the server, registers through JobStart, clears
 * the static MyStoreWebActivity.shopMsg and turns off CustomDialog.enabled. It also reports
 * external storage as mounted. openFromPage reaches a screen the way a server page does: it feeds
 * an openzcx link naming the class and a URL-encoded JSON param into a WebActivity's client, then
 * follows the activity that starts. putShop and collect seed records keyed by uid(), which parses
 * the App.userId that registration set.
 */
package com.belbera.bear.activity.microbusiness;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belbera.bear.R;
import com.belbera.bear.activity.JobStart;
import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.view.CustomDialog;


import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.imgselect.MultSelectPhotoActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State.Collect;
import stubs.server.StubServer;

/** The shop owner's screens, opened as the server's pages open them (openzcx jsbridge). */
@RunWith(RobolectricTestRunner.class)
public class ShopOwnerTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Registration sets App.userId, which uid() parses, so it must run after the server starts
		// and before any seeding.
		JobStart.startAndRegister();
		// shopMsg is static. A value left by an earlier test would satisfy the store test's wait
		// before this server has answered.
		MyStoreWebActivity.shopMsg = null;
		CustomDialog.enabled = false;
		// Reports external storage as mounted during the settings test's gallery and crop steps.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A server page in WebActivity asks for a screen by class name, as the jsbridge link does. */
	static <T extends Activity> T openFromPage(Class<T> screen, String paramJson) throws Exception {
		// The host page's URL is under App.mainUrl, the server's address. The order test shows
		// that a page from another host has its links ignored.
		Intent intent = new Intent().putExtra("title", "").putExtra("url", App.mainUrl + "weishop/html/become.htm");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		// The JSON param is URL-encoded as UTF-8 so its quotes, braces and Chinese titles survive
		// in the query string.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "openzcx://jsbridge.example?act="
				+ screen.getName() + "&param=" + java.net.URLEncoder.encode(paramJson, "utf-8"));
		return follow(web, screen);
	}

	private int uid() {
		// Throws NumberFormatException if registration left App.userId empty.
		return Integer.parseInt(App.userId);
	}

	private void putShop(String name, String remark) {
		JsonObject shop = new JsonObject();
		shop.addProperty("SName", name);
		shop.addProperty("SRemark", remark);
		shop.addProperty("SBgImg", "");
		// Keyed by the user id, so screens that ask the server for this user's shop receive it.
		server.state().shops.put(uid(), shop);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void myShopShowsPageSharesShopAndOpensSettings() throws Exception {
		putShop("Ann小店", "好货");
		MyStoreWebActivity store = openFromPage(MyStoreWebActivity.class, "{\"title\":\"我的店铺\"}");
		// The store screen fills the static shopMsg from the server reply, so the test polls for
		// it.
		waitFor(() -> MyStoreWebActivity.shopMsg != null);
		WebView page = (WebView) store.findViewById(R.id.mystorewebview);
		// The loaded page is App.shopUrl plus /html/indexview.htm with the user id.
		assertEquals(App.shopUrl + "/html/indexview.htm?userid=" + uid(), shadowOf(page).getLastLoadedUrl());
		tap(store.findViewById(R.id.sharemystore));
		// Idles the main looper so the share dialog is showing before getLatestDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
		// Each share is recorded as platform|title|text|url. The title and text are the seeded
		// name and remark, and the shared link uses index.htm, not indexview.htm.
		assertEquals("WEIXIN|Ann小店|好货|" + App.shopUrl + "/html/index.htm?userid=" + uid(),
				UMSocialService.shares.get(UMSocialService.shares.size() - 1));
		tap(store.findViewById(R.id.mystore_topbar_rbutton));
		ShopSettingActivity setting = follow(store, ShopSettingActivity.class);
		// The settings screen loads its own instance field shopMsg, separate from the store
		// screen's static one.
		waitFor(() -> setting.shopMsg != null);
		assertEquals("Ann小店", ((EditText) setting.findViewById(R.id.shop_name)).getText().toString());
		assertEquals("店铺设置", ((TextView) setting.findViewById(R.id.shop_setting_title)).getText().toString());
	}

	@Test
	public void newShopNeedsNameAndDescriptionThenSavesWithCroppedGalleryImage() throws Exception {
		// No shop is seeded, so the form starts empty.
		ShopSettingActivity setting = Robolectric.buildActivity(ShopSettingActivity.class,
				new Intent().putExtra("title", "店铺设置")).setup().get();
		tap(setting.findViewById(R.id.save_setting));
		// The name is checked before the description, and each missing field gives its own toast.
		assertEquals("请设置店铺名称！", ShadowToast.getTextOfLatestToast());
		type(setting, R.id.shop_name, "Ann小店");
		tap(setting.findViewById(R.id.save_setting));
		assertEquals("请设置店铺描述！", ShadowToast.getTextOfLatestToast());
		type(setting, R.id.shop_desc, "满满好货");

		// Writes a real 4x3 JPEG so the later upload has bytes whose count can be compared.
		File photo = new File(setting.getCacheDir(), "bg.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		tap(setting.findViewById(R.id.update_shop_bac));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.Form_Album));
		// Choosing the album starts MultSelectPhotoActivity for a result.
		Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
		assertEquals(MultSelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
		// Answers with code 200 and the photo's path and file name lists. The screen then starts a
		// crop request.
		shadowOf(setting).receiveResult(pick, 200, new Intent()
				.putExtra("mult_photo", new ArrayList<>(Arrays.asList(photo.getPath())))
				.putExtra("filesname", new ArrayList<>(Arrays.asList("bg.jpg"))));
		Intent crop = shadowOf(setting).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request asks for an aspectX of 680.
		assertEquals(680, crop.getIntExtra("aspectX", 0));
		// Finishes the crop with RESULT_OK and no data intent.
		shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, null);

		tap(setting.findViewById(R.id.save_setting));
		// Saving writes the shop under the user's id, and that key appears only once the request
		// completes.
		waitFor(() -> server.state().shops.containsKey(uid()));
		JsonObject shop = server.state().shops.get(uid());
		assertEquals("Ann小店", shop.get("SName").getAsString());
		assertEquals("满满好货", shop.get("SRemark").getAsString());
		String url = shop.get("SBgImg").getAsString();
		// The upload is stored under the last path segment of SBgImg, and its size must equal the
		// photo file's size.
		assertEquals(photo.length(), server.state().uploads.get(url.substring(url.lastIndexOf('/') + 1)).length);
		// After a successful save the screen finishes, then shows the success toast.
		waitFor(setting::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unsavedChangesPromptDiscardsOrSaves() throws Exception {
		putShop("Ann小店", "好货");
		ShopSettingActivity setting = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
		waitFor(() -> setting.shopMsg != null);
		type(setting, R.id.shop_name, "Bob小店");
		// With an unsaved name change, back opens a prompt instead of finishing.
		tap(setting.findViewById(R.id.back_shop));
		assertFalse(setting.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// exit_close discards the change, so the screen finishes and the stored name stays
		// unchanged.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.exit_close));
		assertTrue(setting.isFinishing());
		assertEquals("Ann小店", server.state().shops.get(uid()).get("SName").getAsString());

		ShopSettingActivity again = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
		waitFor(() -> again.shopMsg != null);
		type(again, R.id.shop_name, "Bob小店");
		// The hardware back key goes through onKeyDown and reaches the same prompt.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		// exit_stay saves the edited name, and the unchanged description is sent as it was.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.exit_stay));
		waitFor(() -> server.state().shops.get(uid()).get("SName").getAsString().equals("Bob小店"));
		assertEquals("好货", server.state().shops.get(uid()).get("SRemark").getAsString());
	}

	@Test
	public void bindWeChatNeedsCode() throws Exception {
		ShopSettingActivity setting = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
		tap(setting.findViewById(R.id.bind_wechat_btn));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog bind = ShadowDialog.getLatestDialog();
		// Committing with an empty code only toasts.
		tap(bind.findViewById(R.id.commit));
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.yanzhengma)).setText(" wx-code-42 ");
		tap(bind.findViewById(R.id.commit));
		waitFor(() -> "wx-code-42".equals(server.state().user(uid()).openId));
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A goods the user collected into the shop at 66. */
	private Collect collect(int id, int itemId) {
		// Added to the server's collect list and also returned, so a test can watch fields the
		// server updates, such as salePrice.
		Collect c = new Collect();
		c.id = id;
		c.userId = uid();
		c.itemId = itemId;
		c.salePrice = "66.0";
		c.created = "2026-01-02 10:00:00";
		server.state().collects.add(c);
		return c;
	}

	private int firstGoodsId() {
		// Reads the first seeded goods' id so a collect points at goods the server lists.
		return server.state().seed.getAsJsonArray("goods").get(0).getAsJsonObject().get("ItemId").getAsInt();
	}

	@Test
	public void myGoodsEditPriceOnlyWhenChangedAndDelete() throws Exception {
		Collect c = collect(900, firstGoodsId());
		ComManagerActivity goods = openFromPage(ComManagerActivity.class, "{\"title\":\"商品管理\"}");
		ListView list = (ListView) goods.findViewById(R.id.com_man_list);
		// The list fills from a server reply, so the test polls until the single row is laid out.
		waitFor(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		// A sale price of "66.0" is shown as ￥66, without the decimal part.
		assertEquals("￥66", ((TextView) row.findViewById(R.id.com_man_price)).getText().toString());

		// Resets toasts so the assertNull below sees only toasts raised after this point.
		ShadowToast.reset();
		// The first tap opens the row's price editor and the second tap closes it. With the price
		// unchanged, no toast appears even after a short sleep and an idle.
		tap(row.findViewById(R.id.com_man_Edit));
		shadowOf(Looper.getMainLooper()).idle();
		tap(list.getChildAt(0).findViewById(R.id.com_man_Edit));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());

		// The third tap reopens the editor. After the price is set to 88, the next tap sends it.
		tap(list.getChildAt(0).findViewById(R.id.com_man_Edit));
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) list.getChildAt(0).findViewById(R.id.update_com_price)).setText("88");
		tap(list.getChildAt(0).findViewById(R.id.com_man_Edit));
		// c is the object held in the server's list, so the poll sees salePrice become "88.0".
		waitFor(() -> "88.0".equals(c.salePrice));
		waitFor(() -> "￥88".equals(((TextView) list.getChildAt(0).findViewById(R.id.com_man_price)).getText().toString()));

		// The edit mode shows del_com. Deleting empties both the list and the server's collects.
		tap(list.getChildAt(0).findViewById(R.id.com_man_Edit));
		shadowOf(Looper.getMainLooper()).idle();
		tap(list.getChildAt(0).findViewById(R.id.del_com));
		waitFor(() -> list.getChildCount() == 0);
		assertTrue(server.state().collects.isEmpty());
	}

	@Test
	public void myGoodsLeaveOutGoodsTakenOffTheShelf() throws Exception {
		collect(901, firstGoodsId());
		// 999999 is not among the seeded goods, so only collect 901 may appear.
		collect(902, 999999);
		ComManagerActivity goods = openFromPage(ComManagerActivity.class, "{\"title\":\"商品管理\"}");
		ListView list = (ListView) goods.findViewById(R.id.com_man_list);
		waitFor(() -> list.getChildCount() == 1);
		// goods.orders holds only the rows that are shown, so its single entry is collect 901.
		assertEquals(1, goods.orders.size());
		assertEquals(901, goods.orders.get(0).getCollectId());
	}

	@Test
	public void settlementRecordsListed() throws Exception {
		JsonObject rec = new JsonObject();
		rec.addProperty("UserID", uid());
		rec.addProperty("Reward", 12.5);
		rec.addProperty("State", 2);
		rec.addProperty("Remark", "订单1000000001");
		rec.addProperty("Created", "2026-03-07 09:05:00");
		server.state().buyRecords.add(rec);
		SetRecordActivity records = openFromPage(SetRecordActivity.class, "{\"title\":\"结算记录\"}");
		ListView list = (ListView) records.findViewById(R.id.act_record_list);
		// The seeded record is read from the second child, so at least two children must be laid
		// out.
		waitFor(() -> list.getChildCount() >= 2);
		View row = list.getChildAt(1);
		// The created time is shown as year-month-day without zero padding. Reward 12.5 is shown
		// as is, and State 2 is shown as the settled label.
		assertEquals("2026-3-7", ((TextView) row.findViewById(R.id.inviterecord_desc1)).getText().toString());
		assertEquals("12.5", ((TextView) row.findViewById(R.id.inviterecord_desc2)).getText().toString());
		assertEquals("已结算", ((TextView) row.findViewById(R.id.inviterecord_desc3)).getText().toString());
	}
}
