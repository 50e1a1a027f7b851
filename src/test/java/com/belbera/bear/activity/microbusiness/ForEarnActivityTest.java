/*
 * Exercises the earn-from-goods screen in Robolectric for a logged-in user against a stub server,
 * with for_earn_guide saved as 1. open starts the screen for goods 1 with a chosen userType and
 * waits for the title from the goods reply. It returns the controller so a test can pause and
 * resume the screen. Goods opened with userType 56 are members-only: whether they can be shared
 * depends on the member record that MicroBMainActivity stores, which checkMembership triggers and
 * waits for.
 */
package com.belbera.bear.activity.microbusiness;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** Collect goods into my shop, share to WeChat moments, buy now; the members-only gate. */
@RunWith(RobolectricTestRunner.class)
public class ForEarnActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		MicroBMainActivityTest.login(server);
		SettingsStore.saveIntSetting("for_earn_guide", 1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ActivityController<ForEarnActivity> open(int userType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForEarnActivity.class)
				.putExtra("GoodsID", "1").putExtra("userType", userType);
		ActivityController<ForEarnActivity> c = Robolectric.buildActivity(ForEarnActivity.class, intent).setup();
		waitFor(() -> "示例T恤".equals(((TextView) c.get().findViewById(R.id.tv_com_title)).getText().toString()));
		return c;
	}

	@Test
	public void shopIconShareAndBuyNow() throws Exception {
		ActivityController<ForEarnActivity> c = open(49);
		ForEarnActivity a = c.get();
		tap(a.findViewById(R.id.iv_forward_add_shop));
		// The share button's new label shows that the collect request has answered. The stored
		// collect carries item 1 at 59.0.
		waitFor(() -> "分享并关注商品".equals(((TextView) a.findViewById(R.id.share_look)).getText().toString()));
		assertEquals(1, server.state().collects.get(0).itemId);
		assertEquals("59.0", server.state().collects.get(0).salePrice);

		tap(a.findViewById(R.id.share_look));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
		// Two images go to the WeChat moments share screen as EXTRA_STREAM.
		assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		// The toast is awaited after a pause and a resume, the same lifecycle as leaving for
		// WeChat and coming back.
		c.pause().resume();
		waitFor(() -> ShadowToast.showedToast("图片已保存并收藏到我要下单！"));

		tap(a.findViewById(R.id.imm_buy));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(ComDetailActivity.class.getName(), buy.getComponent().getClassName());
		// GoodsID arrives as the string "1" but is passed on as an int. The collect count stays at
		// 1, so buying now adds no second collect.
		assertEquals(1, buy.getIntExtra("GoodsID", -1));
		assertEquals(1, server.state().collects.size());
	}

	/** The shop hub asks for the member info when it opens and stores the record the gate reads; App.flag starts at 0 as at launch. */
	private void checkMembership(int expectedFlag) throws Exception {
		// -1 matches neither outcome a test waits for, so the wait passes only once the hub has
		// written its answer.
		App.flag = -1;
		Robolectric.buildActivity(MicroBMainActivity.class).setup();
		waitFor(() -> App.flag == expectedFlag);
		App.flag = 0;
	}

	@Test
	public void membersOnlyGoodsNeedAValidMemberRecord() throws Exception {
		checkMembership(0);
		ForEarnActivity a = open(56).get();
		tap(a.findViewById(R.id.share_look));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(true, d.isShowing());
		assertEquals("此商品只有会员才能分享，请前往会员中心购买会员", ((TextView) d.findViewById(R.id.exit_desctv)).getText().toString());
		// With no member record, the gate shows its dialog and starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());

		State.MemberOrder m = new State.MemberOrder();
		m.userId = 10001;
		m.levelId = 1;
		m.vstatus = 1;
		// A record created now counts as current, whereas MembershipTest shows that one created
		// eight days ago does not.
		m.created = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		server.state().memberOrders.add(m);
		checkMembership(1);
		ForEarnActivity b = open(56).get();
		tap(b.findViewById(R.id.share_look));
		waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
		// checkMembership had set App.flag back to 0, so this 1 was written while this screen was
		// open and sharing.
		assertEquals(1, App.flag);
	}
}
