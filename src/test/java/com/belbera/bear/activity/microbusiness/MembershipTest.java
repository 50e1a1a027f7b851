/*
 * Tests the member centre in Robolectric against a stub server. It covers what a non-member sees,
 * each plan's price after the user's reward is deducted, buying through Alipay or with reward
 * money, the member's details form, expiry, and the invite screens. The static fields read across
 * screens (App.flag, App.ratio and InviteVipActivity.shareUrl) are reset before each test, and
 * external storage is mounted so the QR code can be saved. openCentre clears the cached member
 * record. It then waits until the centre has loaded its plans, privileges and banner and has
 * written that record again.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belbera.bear.R;
import com.belbera.bear.activity.JobStart;
import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State.MemberOrder;
import stubs.server.StubServer;

/** The member centre, buying a membership, the member's details, and inviting members. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		JobStart.startAndRegister();
		// As the tests read it back, App.flag is 1 for a current member and 0 for none, and
		// App.ratio is the reward the buy dialog deducts.
		App.flag = 0;
		App.ratio = 0;
		InviteVipActivity.shareUrl = "";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int uid() {
		return Integer.parseInt(App.userId);
	}

	/** The member tile of the micro-business page opens the centre with "type" 0. */
	private MeCenterActivity openCentre() throws Exception {
		// Emptying the record first means the wait below passes only after the centre has stored a
		// fresh one.
		SettingsStore.saveSetting("招财熊" + App.userId, "");
		MeCenterActivity centre = Robolectric.buildActivity(MeCenterActivity.class,
				new Intent().putExtra("type", 0)).setup().get();
		waitFor(() -> centre.memTypes.size() == 2 && centre.privilegeItems.size() == 2 && centre.bannerTasks.size() == 4
				&& !SettingsStore.getSettingOrEmpty("招财熊" + App.userId).isEmpty());
		return centre;
	}

	private static String text(Object from, int id) {
		// Any object that is not an Activity is cast to Dialog, so other types fail here.
		View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** The dialog shown last, once it is laid out. */
	private static Dialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void pickPlan(Dialog buy, int position) {
		ListView plans = (ListView) buy.findViewById(R.id.mem_type);
		// The position is passed as both the position and the id.
		plans.performItemClick(null, position, position);
	}

	@Test
	public void nonMemberBuysThroughAlipayWhichAnswersUnpaid() throws Exception {
		MeCenterActivity centre = openCentre();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.buy_mem).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.mem_msg).getVisibility());

		ViewPager banner = (ViewPager) centre.findViewById(R.id.mviewpager);
		waitFor(() -> banner.getChildCount() > 0);
		tap(banner.getChildAt(0));
		Intent task = shadowOf(centre).getNextStartedActivity();
		assertEquals(MyStoreWebActivity.class.getName(), task.getComponent().getClassName());
		assertEquals("我的店铺", task.getStringExtra("title"));
		ListView privileges = (ListView) centre.findViewById(R.id.Mem_Privilege);
		privileges.performItemClick(null, 1, 1);
		Intent page = shadowOf(centre).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("专属客服", page.getStringExtra("title"));
		assertEquals(server.baseUrl() + "weishop/html/callcenter.htm", page.getStringExtra("url"));

		tap(centre.findViewById(R.id.buy_mem));
		Dialog buy = shownDialog();
		assertEquals("开通会员", text(buy, R.id.buy_mem_d_title));
		// The button shows 9 yuan while the Alipay order carries total_fee 9.9, as checked below.
		assertEquals("确认购买（需支付：9元）", text(buy, R.id.btn_buy_mem));
		tap(buy.findViewById(R.id.btn_buy_mem));
		// The payment stub answers unpaid, so the member order is stored with vstatus 0 and no
		// screen starts.
		waitFor(() -> "支付失败请重新支付".equals(ShadowToast.getTextOfLatestToast()));
		MemberOrder order = server.state().memberOrders.get(0);
		assertEquals(1, order.levelId);
		assertEquals(0, order.vstatus);
		assertTrue(PayTask.orders.get(PayTask.orders.size() - 1).contains("total_fee=\"9.9\""));
		assertNull(shadowOf(centre).getNextStartedActivity());

		// Reopening the centre reads the unpaid order as no membership, which leaves App.flag at
		// 0.
		openCentre();
		assertEquals(0, App.flag);
	}

	@Test
	public void buyPriceIsPlanLessWholeRewardAndZeroWhenRewardCoversIt() throws Exception {
		// The reward is 30.7. On the first plan the deduction is capped at the plan's 9.9, so
		// nothing is due and payState is 3. On the second plan the whole 30 is deducted, leaving
		// 69 due (so that plan costs 99), and payState is 0.
		App.ratio = 30.7;
		MeCenterActivity centre = openCentre();
		tap(centre.findViewById(R.id.buy_mem));
		Dialog buy = shownDialog();
		assertEquals("9.9元", text(buy, R.id.deduct_money));
		assertEquals("确认购买（需支付：0元）", text(buy, R.id.btn_buy_mem));
		assertEquals(3, centre.payState);
		pickPlan(buy, 1);
		assertEquals("30元", text(buy, R.id.deduct_money));
		assertEquals("确认购买（需支付：69元）", text(buy, R.id.btn_buy_mem));
		assertEquals(0, centre.payState);
	}

	@Test
	public void rewardPaysMembershipThenMemberDetailsAreCheckedAndLevelReadBack() throws Exception {
		// A reward of 20 covers the 9.9 plan. The order is stored with vstatus 1, the centre
		// finishes, and 20 − 9.9 = 10.1 remains on the user.
		server.state().user(uid()).money = 20;
		App.ratio = 20;
		MeCenterActivity centre = openCentre();
		tap(centre.findViewById(R.id.buy_mem));
		tap(shownDialog().findViewById(R.id.btn_buy_mem));
		waitFor(() -> centre.isFinishing());
		assertEquals(1, server.state().memberOrders.get(0).vstatus);
		assertEquals(10.1, server.state().user(uid()).money, 0.001);

		// After a paid purchase, the centre starts the details form next.
		SubmitVipInfoActivity info = follow(centre, SubmitVipInfoActivity.class);
		((EditText) info.findViewById(R.id.telnumber)).setText("12345678901");
		((EditText) info.findViewById(R.id.itweixinnum)).setText("ann_wx");
		tap(info.findViewById(R.id.submit));
		// A number beginning with 12 is rejected even though it has 11 digits.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.telnumber)).setText("13812345678");
		((EditText) info.findViewById(R.id.itweixinnum)).setText("ab-c1");
		tap(info.findViewById(R.id.submit));
		// A hyphen in the WeChat id is rejected, and nothing reaches the server until both fields
		// pass.
		assertEquals("请输入正确的微信号", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state().memberInfo.isEmpty());
		((EditText) info.findViewById(R.id.itweixinnum)).setText("ann_wx");
		tap(info.findViewById(R.id.submit));
		waitFor(info::isFinishing);
		assertEquals("ann_wx", server.state().memberInfo.get(uid()).get("wechat"));
		follow(info, SubmitVipInfoSuccessActivity.class);

		MeCenterActivity again = openCentre();
		assertEquals(1, App.flag);
		// Level 1 reads back as the trial membership, and the cached record starts with its name
		// and level.
		assertEquals("试用会员", text(again, R.id.Member_Type));
		assertEquals("升级金牌会员", text(again, R.id.buy_mem_vip));
		assertTrue(SettingsStore.getSettingOrEmpty("招财熊" + App.userId).startsWith("试用会员&1&"));
	}

	@Test
	public void expiredMembershipReadsAsNoMembership() throws Exception {
		MemberOrder old = new MemberOrder();
		old.orderNo = 1;
		old.userId = uid();
		old.levelId = 1;
		old.vstatus = 1;
		// The record was created eight days earlier (8 × 86,400,000 ms), and the centre reads it
		// as expired even though vstatus is 1.
		old.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 8 * 86400000L));
		server.state().memberOrders.add(old);
		// Starting App.flag at 1 shows that the centre itself sets it back to 0.
		App.flag = 1;
		MeCenterActivity centre = openCentre();
		assertEquals(0, App.flag);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.buy_mem).getVisibility());
	}

	@Test
	public void inviteMembersShowsRewardsSharesLinkAndItsQrCode() throws Exception {
		JsonObject rec = new JsonObject();
		rec.addProperty("UserID", uid());
		rec.addProperty("Reward", 12.5);
		rec.addProperty("State", 2);
		// One buy record with reward 12.5 makes the shown total 12.5元.
		server.state().buyRecords.add(rec);
		InviteVipActivity invite = Robolectric.buildActivity(InviteVipActivity.class,
				new Intent().putExtra("title", "邀请会员奖励")).setup().get();
		// shareUrl is filled by a separate reply, so both values are awaited together.
		waitFor(() -> text(invite, R.id.total_invite_reward).equals("12.5元") && !InviteVipActivity.shareUrl.isEmpty());
		assertEquals("10", text(invite, R.id.vip_invite_reward));
		assertEquals("5", text(invite, R.id.normal_invite_reward));
		String link = server.baseUrl() + "weishop/html/become.htm?userid=" + uid();
		assertEquals(link, InviteVipActivity.shareUrl);
		tap(invite.findViewById(R.id.directinvite_layout));
		tap(shownDialog().findViewById(R.id.share_wechat));
		// The social stub records each share as platform|title|text|url.
		assertEquals("WEIXIN|邀请好友开通会员|好友开通会员你得奖励|" + link,
				UMSocialService.shares.get(UMSocialService.shares.size() - 1));

		tap(invite.findViewById(R.id.codeinvite_layout));
		InviteCodeActivity code = follow(invite, InviteCodeActivity.class);
		Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((ImageView) code.findViewById(R.id.code_image)).getDrawable()).getBitmap();
		// Scales the QR bitmap up k = 4 times each way by nearest neighbour before ZXing decodes
		// it. Pixel i of the larger image maps to x = (i mod (w·k)) / k and y = (i / (w·k)) / k;
		// with w = 100, i = 405 gives x = 1 and y = 0.
		int w = qr.getWidth(), k = 4;
		int[] px = new int[w * w * k * k];
		for (int i = 0; i < px.length; i++)
			px[i] = qr.getPixel(i % (w * k) / k, i / (w * k) / k);
		assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(w * k, w * k, px)))).getText());
		// The shop name line is filled by a later reply, so it is awaited.
		waitFor(() -> text(code, R.id.shopname).equals("我是 " + App.userId));
		tap(code.findViewById(R.id.savetomobile));
		assertEquals("图片已保存至内存卡", ShadowToast.getTextOfLatestToast());
		// Saving writes savecode.png to the mounted external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "savecode.png").length() > 0);
		tap(code.findViewById(R.id.sharetofriend));
		assertTrue(UMSocialService.shares.get(UMSocialService.shares.size() - 1).startsWith("WEIXIN|"));
	}
}
