/*
 * Runs HomeActivity end to end under Robolectric. startHome launches LoadingActivity, waits for
 * its saved settings and its delayed hand-off, then builds Home from the Intent Loading started,
 * holding the server state's lock while Home is set up. Each test begins with no user id, channel
 * 0 and no canned update response, so Home registers a new user. Tests seed server.state() before
 * openHome, or change it later and pause and resume the controller so Home loads again. Checks
 * read the dashboard page, dialogs, toasts, started Intents and the server's record of the user,
 * found through the UserID setting.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.DragContentLayout;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** The dashboard, its side menu, the red packet, the update prompt and leaving Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private StubServer server;
	/**
	 * Kept by openHome so tests can pause, resume or destroy the Home it built.
	 */
	private ActivityController<HomeActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// An empty id makes Home register a new user, channel 0 is the case in which the new-user
		// red packet asks for an inviter's id, and the update agent's response is set through a
		// static call, so it is cleared before each test.
		App.userId = "";
		App.channelId = "0";
		UmengUpdateAgent.setResponseForTest(null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the app from its launcher screen and waits until Home has handled its registration reply. */
	private HomeActivity openHome() throws Exception {
		controller = startHome(server);
		return controller.get();
	}

	/** Also used by the tests of the screens Home opens. */
	static ActivityController<HomeActivity> startHome(StubServer server) throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// QQGroup is saved from the about reply, so a non-empty value shows that Loading has its
		// settings.
		waitFor(() -> !SettingsStore.getSettingOrEmpty("QQGroup").isEmpty());
		// Advancing the main looper two seconds runs Loading's delayed start of the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(loading).getNextStartedActivity();
		ActivityController<HomeActivity> controller;
		// the server answers once the screen is laid out, as it does on a phone
		synchronized (server.state()) {
			controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
		}
		HomeActivity home = controller.get();
		// The update flag and the unread-message text are both set from server replies, so
		// together they mark the point where Home has handled registration.
		waitFor(() -> home.updateHandled && !((TextView) home.findViewById(R.id.tv_mymsgnum)).getText().toString().isEmpty());
		return controller;
	}

	private State.User user() {
		// parseInt throws on an empty UserID, so this works only after registration has saved the
		// id.
		return server.state().user(Integer.parseInt(SettingsStore.getSettingOrEmpty("UserID")));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String nextStarted(HomeActivity home) {
		Intent next = shadowOf(home).getNextStartedActivity();
		// Strips the package up to the last dot, so ".activity.NoticeActivity" becomes
		// "NoticeActivity"; null when nothing was started.
		return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** A finger's touch at the middle of the view, down then up through Home's window, reaches the view a phone gives it to. */
	private static void touch(HomeActivity home, View view) {
		int[] at = new int[2];
		// Coordinates in the window, so the center point is computed in the same frame the decor
		// view dispatches in.
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events share one timestamp and a metaState of 0.
			MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
			home.getWindow().getDecorView().dispatchTouchEvent(event);
			// Each obtained event goes back to the pool once dispatched.
			event.recycle();
		}
		// Runs the clicks and posts the touch triggered, before the caller checks what started.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dashboardShowsTheUsersDataAndOpensItsScreens() throws Exception {
		// A second user, with a finished record, whose nick the dashboard's rolling list is
		// expected to show.
		State.User other = new State.User();
		other.id = 500;
		other.imei = "other";
		other.nick = "小明";
		server.state().users.put(500, other);
		State.Record done = new State.Record();
		done.userId = 500;
		done.type = 4;
		done.typeString = "试玩应用";
		done.money = 1.5;
		done.time = "2024-05-03 10:00:00";
		server.state().records.add(done);

		HomeActivity home = openHome();
		View page = home.findViewById(R.id.mviewpager);
		// Several independent replies fill these views and settings, so the wait covers all of
		// them before any assertion.
		waitFor(() -> text(page, R.id.title_item2).equals("幸运抽奖") && text(page, R.id.title_newperson).equals("活动中心")
				&& !SettingsStore.getSettingOrEmpty("qqcoin_money").isEmpty() && SettingsStore.getIntSetting("newTask") == 1
				&& home.findViewById(R.id.rednotice_top).getVisibility() == View.VISIBLE
				&& !SettingsStore.getSettingOrEmpty("Ident").isEmpty());

		State.User me = user();
		assertEquals(me.id + "", App.userId);
		// One unread message for the new user in the seeded state.
		assertEquals("您有1条消息未读", text(home.getWindow().getDecorView(), R.id.tv_mymsgnum));
		assertEquals(String.valueOf(me.money), text(page, R.id.money_balance));
		assertEquals(me.img, SettingsStore.getSettingOrEmpty("UserImg"));
		// The avatar is set only once the image has loaded and been rounded, so this waits for the
		// drawable's type.
		waitFor(() -> ((ImageView) page.findViewById(R.id.balanceicon)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); // the avatar, loaded
		assertEquals("您有2次抽奖机会", text(page, R.id.desc_item2));
		assertEquals("小明", text(page, R.id.flipitem_id));
		assertEquals(me.ident, SettingsStore.getSettingOrEmpty("Ident"));

		// plan 14 runs now (between PostTime and EndTime): its tile shows; plans 13 and 17 give the exchange amounts
		assertEquals(View.VISIBLE, page.findViewById(R.id.new_layout).getVisibility());
		assertEquals("25&30&50&100", SettingsStore.getSettingOrEmpty("alipay_money"));
		assertEquals("0.5&2", SettingsStore.getSettingOrEmpty("alipay_preferential"));
		assertEquals("10&20&30", SettingsStore.getSettingOrEmpty("qqcoin_money"));
		// plan 17 also shows the review tile, opening its task's page
		assertEquals(View.VISIBLE, page.findViewById(R.id.nullayout).getVisibility());
		tap(page.findViewById(R.id.nullayout));
		// The review tile opens a web page whose url is the main url plus "review".
		assertEquals(App.mainUrl + "review", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

		touch(home, home.findViewById(R.id.topnotice_layout)); // a finger on 公告 (the right of the bar)
		assertEquals("NoticeActivity", nextStarted(home));
		touch(home, home.findViewById(R.id.toptip_layout)); // and on 我的 (its left)
		for (int frame = 0; frame < 60; frame++) { // the drawing that runs the slide (Robolectric does not draw)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Robolectric never draws, so computeScroll is called by hand each frame; 60 frames of
			// 16 ms, about 0.96 s, let the slide finish.
			HomeActivity.dragLayout.computeScroll();
		}
		assertEquals(DragContentLayout.Status.Open, HomeActivity.dragLayout.getStatus());
		// With the side menu open, the view pager's scrolling is turned off.
		assertFalse(HomeActivity.viewPager.canScroll);
		tap(home.findViewById(R.id.center_msglayout));
		assertEquals("MyMsgListActivity", nextStarted(home));
		tap(home.findViewById(R.id.center_recodelayout));
		assertEquals("MyRecordActivity", nextStarted(home));
		tap(page.findViewById(R.id.invitefriendlayout));
		assertEquals("ShiTuTaskActivity", nextStarted(home));
		tap(page.findViewById(R.id.new_layout));
		assertEquals("ActCenterActivity", nextStarted(home));
		ListView money = (ListView) page.findViewById(R.id.fra_money_list);
		// The money list loads asynchronously; row 1 of its 3 opens the post task list with its
		// title.
		waitFor(() -> money.getAdapter().getCount() == 3);
		shadowOf(money).performItemClick(1);
		Intent posts = shadowOf(home).getNextStartedActivity();
		assertEquals(PostTaskActivity.class.getName(), posts.getComponent().getClassName());
		assertEquals("分享文章", posts.getStringExtra("title"));
		tap(page.findViewById(R.id.main_need_order));
		// This button opens its screen on page 1; the guide test expects page 3 from the mine
		// button.
		assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("page", -1));
		tap(home.findViewById(R.id.threelayout));
		// The third tab maps to pager item 3 and sets the bar title.
		assertEquals(3, HomeActivity.viewPager.getCurrentItem());
		assertEquals("兑换", text(home.getWindow().getDecorView(), R.id.home_topbar_title));
		tap(page.findViewById(R.id.duibalayout));
		// The link is built only after a reply, so the wait is on the queued Intent. The url
		// carries the user's id and credits 0.0.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(server.baseUrl() + "duiba/autoLogin.aspx?uid=" + me.id + "&credits=0.0", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void largePhoneWalksTheTabsAndEntersMicroBusinessThroughItsGuide() throws Exception {
		HomeActivity home = openHome();
		assertTrue(HomeActivity.isLargeScreen);
		ShadowDialog.getLatestDialog().cancel(); // the new user's red packet, put aside with Back
		View page = home.findViewById(R.id.mviewpager);
		tap(home.findViewById(R.id.twolayout));
		assertEquals("赚钱", text(home.getWindow().getDecorView(), R.id.home_topbar_title));
		tap(home.findViewById(R.id.threelayout));
		assertEquals("兑换", text(home.getWindow().getDecorView(), R.id.home_topbar_title));

		tap(home.findViewById(R.id.fourlayout)); // first visit on a new install: the guide opens
		// The fourth tab leaves the pager on item 2 while the guide is shown.
		assertEquals(2, HomeActivity.viewPager.getCurrentItem());
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		// The guide's texts are filled by posted work, so the looper is idled before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0费用、0推广入驻无门槛", text(guide.getWindow().getDecorView(), R.id.guide_tv_1));
		tap(guide.findViewById(R.id.start_earn));
		assertFalse(guide.isShowing());
		assertEquals("MicroBMainActivity", nextStarted(home));
		tap(page.findViewById(R.id.main_mine));
		assertEquals(3, shadowOf(home).getNextStartedActivity().getIntExtra("page", -1));
	}

	@Test
	public void planFourteenOutOfTermAndSeenNoticesShowNothing() throws Exception {
		// Moves plan 14's end time before now, so it is no longer in term.
		server.state().seed.getAsJsonObject("recommend").getAsJsonArray("14").get(0).getAsJsonObject().addProperty("EndTime", "2024-05-02 10:00:00");
		// A saved notice time later than the seeded notices marks them as seen.
		SettingsStore.saveSetting("notice", "2030-01-01 0:0:0");
		HomeActivity home = openHome();
		// newTask becomes -1 when plan 14 is out of term, and the top red dot stays hidden.
		waitFor(() -> SettingsStore.getIntSetting("newTask") == -1);
		assertEquals(View.GONE, home.findViewById(R.id.rednotice_top).getVisibility());
	}

	@Test
	public void failedExchangeBannerOpensTheExchangeRecords() throws Exception {
		HomeActivity home = openHome();
		State.Exchange x = new State.Exchange();
		x.id = 900;
		x.userId = user().id;
		x.money = 30;
		// Status 3 is the state the banner reports as a failed exchange.
		x.status = 3;
		server.state().exchanges.add(x);
		// Pausing and resuming makes Home load again and pick up the added exchange.
		controller.pause().resume();
		View page = home.findViewById(R.id.mviewpager);
		waitFor(() -> text(page, R.id.exchange_state).contains("兑换失败"));
		tap(page.findViewById(R.id.exchange_state_layout));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyRecordActivity.class.getName(), next.getComponent().getClassName());
		// Position 2 is the exchange tab of the records screen.
		assertEquals(2, next.getIntExtra("position", -1));
	}

	@Test
	public void newUserOnChannelZeroEntersAnInviterOnce() throws Exception {
		State.User inviter = new State.User();
		inviter.id = 700;
		inviter.imei = "other";
		server.state().users.put(700, inviter);
		HomeActivity home = openHome();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText id = (EditText) dialog.findViewById(R.id.id_edit);

		tap(dialog.findViewById(R.id.id_redbtn));
		assertEquals("请输入邀请人ID", ShadowToast.getTextOfLatestToast());
		// Sixteen digits are rejected on the device; redTaken is still false, so nothing reached
		// the server.
		id.setText("1234567890123456");
		tap(dialog.findViewById(R.id.id_redbtn));
		assertEquals("请正确输入邀请人ID", ShadowToast.getTextOfLatestToast());
		assertFalse(user().redTaken);

		id.setText("700");
		tap(dialog.findViewById(R.id.id_redbtn));
		// A valid inviter closes the dialog once the server has linked the user to 700.
		waitFor(() -> !dialog.isShowing());
		assertEquals(700, user().parentId);
		// The packet with an inviter is 2.0, against 1.0 without one, and it is shown on the
		// dashboard balance at once.
		assertEquals(2.0, user().money, 0);
		assertEquals(2.0, App.ratio, 0);
		assertEquals("恭喜你，成功领取红包奖励!", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(user().money), text(home.findViewById(R.id.mviewpager), R.id.money_balance));
		// The saved flag stops Home from asking for an inviter again.
		assertEquals(1, SettingsStore.getIntSetting("inputredpack"));

		controller.pause().stop().destroy();
		// Resetting the recorded dialogs means only dialogs from the second start are seen.
		ShadowDialog.reset();
		openHome();
		Dialog again = ShadowDialog.getLatestDialog(); // the share red packet, by the hour of the day
		assertTrue(again == null || again.findViewById(R.id.id_edit) == null);
	}

	@Test
	public void redPacketWithoutInviterUsesTheChannel() throws Exception {
		openHome();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Taking the packet without an id leaves the parent at 0.
		tap(dialog.findViewById(R.id.noid_redbtn));
		waitFor(() -> user().redTaken);
		assertEquals(0, user().parentId);
		assertEquals(1.0, user().money, 0);
	}

	@Test
	public void updateOfferedByTheAppsOwnDialogDownloadsTheApk() throws Exception {
		// A mounted external storage lets the download write the apk.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpdateResponse response = new UpdateResponse();
		response.hasUpdate = true;
		response.version = "2.0";
		response.updateLog = "修复问题";
		response.path = server.baseUrl() + "download/bear.apk";
		response.target_size = "1";
		UmengUpdateAgent.setResponseForTest(response);
		// the server's IsUpdate (1) defers the update to the app's own dialog
		HomeActivity home = openHome();
		// IsUpdate is saved from the about reply, before the dialog is checked.
		assertEquals(1, SettingsStore.getIntSetting("IsUpdate"));
		// The dialog appears after the update check replies, so the wait is for its start button.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.update_start) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("2.0", text(dialog.getWindow().getDecorView(), R.id.update_version));
		assertEquals("需更新", text(home.getWindow().getDecorView(), R.id.tv_updateversion));

		tap(dialog.findViewById(R.id.update_start));
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowOf(home).peekNextStartedActivity().getAction()));
		java.io.File apk = new java.io.File(shadowOf(home).getNextStartedActivity().getData().getPath());
		assertEquals("bear.apk", apk.getName());
		// The file must have content, not just a name.
		assertTrue(apk.length() > 0);
	}

	@Test
	public void updateWithAnyOtherIsUpdateUsesTheLibraryDialogAtOnce() throws Exception {
		// Any IsUpdate other than 1 sends the update straight to the update agent's own dialog.
		server.state().seed.getAsJsonObject("about").addProperty("IsUpdate", 0);
		UpdateResponse response = new UpdateResponse();
		response.version = "2.0";
		UmengUpdateAgent.setResponseForTest(response);
		// The recorded calls are static, so they are cleared before Home starts.
		UmengUpdateAgent.calls.clear();
		openHome();
		assertTrue(UmengUpdateAgent.calls.contains("showUpdateDialog:2.0"));
		// The latest dialog is not the app's own, so it has no start button.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_start));
	}

	@Test
	public void registrationFromAnotherDeviceLogsOut() throws Exception {
		HomeActivity home = openHome();
		// Binds the user to another device id on the server; Home's next load sees the session as
		// moved.
		server.state().setDevice(user().id, "another phone");
		controller.pause().resume();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Logging out saves islogin as "failure".
		assertEquals("failure", SettingsStore.getSettingOrEmpty("islogin"));
	}

	@Test
	public void backAsksToCompleteTheProfileOrToExit() throws Exception {
		HomeActivity home = openHome();
		// No nick or account is saved for the new user, so Back offers to complete the profile.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.exit_close));
		assertEquals("MyInformationActivity", nextStarted(home));

		// With both profile settings saved, the same button leaves Home.
		SettingsStore.saveSetting("UserNick", "熊");
		SettingsStore.saveSetting("Account", "13800000000");
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.exit_close));
		assertTrue(home.isFinishing());
	}
}
