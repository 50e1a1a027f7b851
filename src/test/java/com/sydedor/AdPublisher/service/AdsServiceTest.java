/*
 * Drives the offer-wall flow through the stub server. It opens the wall page, claims an offer
 * through the page's JavaScript bridge and installs the app. It then checks foreground play time,
 * the single feedback report, the reward passed to the listener, the uninstall tip, the check
 * alarm and the wall page's load fallback. setUp clears the SDK's singletons, points the stored
 * URLs at the stub server, registers a reward receiver that appends to rewards, and creates the
 * service without starting it. Started services and delayed work run only when runStartedServices
 * and later hand them over.
 */
package com.sydedor.AdPublisher.service;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belbera.bear.activity.AppItemActivityTest;
import com.sydedor.AdPublisher.AdsAppReceiver;
import com.sydedor.AdPublisher.AdsOffersWebView;
import com.sydedor.AdPublisher.AppConfig;
import com.sydedor.AdPublisher.AppConnect;
import com.sydedor.AdPublisher.data.AdOfferStore;
import com.sydedor.AdPublisher.util.PrefsStore;
import com.sydedor.AdPublisher.util.TipManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The offer-wall SDK piece: wall page → claim and download → install tracking → play time check → TaskFeedback → reward listener. */
@RunWith(RobolectricTestRunner.class)
public class AdsServiceTest {
	private static final String PKG = "com.example.wall1";
	private StubServer server;
	private Application app;
	private AdsService service;
	private final List<String> rewards = new ArrayList<>();
	private AdsOffersWebView page;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		for (Class<?> c : new Class<?>[] { AdOfferStore.class, PrefsStore.class, TipManager.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			// Nulling each static instance makes the singletons get rebuilt against this test's
			// application and settings.
			f.set(null, null);
		}
		server = startServer();
		app = RuntimeEnvironment.getApplication();
		PrefsStore.getInstance(app).putString("dtn_sdk_key_feedback_url_b", server.baseUrl() + "TaskFeedback?");
		PrefsStore.getInstance(app).putString("dtn_sdk_key_offers_url_a", server.baseUrl() + "AdsOffers?info=");
		PrefsStore.getInstance(app).putString("dtn_sdk_key_offers_url_b", server.baseUrl() + "b/AdsOffers?info=");
		// The URLs are committed before the wall page or the service reads them.
		PrefsStore.getInstance(app).commit();
		// The listener's arguments are currency, amount received, total, order and name; the
		// recorded string leaves out the order.
		app.registerReceiver(new AdsAppReceiver("WALL_APP", (currency, got, total, order, name) -> rewards.add(
				currency + ":" + got + ":" + total + ":" + name)), new IntentFilter("com.sydedor.AdPublish.ActivityAdsApp"));
		service = Robolectric.buildService(AdsService.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Hands the service the intents the app started for it, as the system does. */
	private void runStartedServices() {
		// Robolectric records startService calls without delivering them, so the loop drains the
		// queue into the single service instance, with start id 1 each time.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			service.onStartCommand(i, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void foreground(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		// The single running task's top activity is the package the service sees as being in the
		// foreground.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private void later(int seconds) {
		// idleFor advances the main looper's clock and runs the work that came due; services
		// started by that work then run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		runStartedServices();
	}

	/** The wall page as the app opens it, and its JS bridge (the page itself is the wall's server's). */
	private Object openWall() throws Exception {
		AppConfig config = new AppConfig();
		config.setAppID("WALL_APP");
		config.setSecretKey("KEY");
		config.setCtx(app);
		AppConnect.getInstance(config).ShowAdsOffers("42");
		page = Robolectric.buildActivity(AdsOffersWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// The WebView is the first child of the content view's first child.
		web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "AdsOffers?info="));
		assertEquals("42", PrefsStore.getInstance(app).getString("dtn_sdk_key_client_user_id", ""));
		// The bridge object is the one the page registered under the name AdPublisher.
		return shadowOf(web).getJavascriptInterface("AdPublisher");
	}

	private static void js(Object bridge, String method, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		// Every bridge method takes only strings, so the parameter types are all String;
		// setAccessible allows methods that are not public.
		java.lang.reflect.Method m = bridge.getClass().getDeclaredMethod(method, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void claimAndInstall() throws Exception {
		Object bridge = openWall();
		// The offer asks for 6 seconds of play, and its message is the tip the later steps expect
		// to see.
		js(bridge, "addOffer", "{'id':'t1','offer_id':'o1','package_name':'" + PKG + "','download_url':'" + server.baseUrl()
				+ "apk/wall1.apk','seconds':6,'message':'请打开应用体验6秒'}");
		js(bridge, "claimReward", "order1", "o1");
		assertEquals("请打开应用体验6秒", ShadowToast.getTextOfLatestToast());
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The download ends by opening the file with the APK MIME type, which is the install
		// prompt.
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		AppItemActivityTest.install(app, PKG);
		// Runs the service work queued by the install, which produces the installed toast checked
		// next.
		runStartedServices();
		assertEquals(PKG + "安装完成，请打开应用体验以获得奖励", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playedLongEnoughIsReportedOnceAndPaidToTheListener() throws Exception {
		claimAndInstall();
		foreground(PKG);
		later(3);
		foreground("com.android.launcher");
		ShadowToast.reset();
		// Only 3 of the required 6 seconds passed before the launcher came back, so the tip is
		// shown again; the toast reset ensures it comes from this step.
		later(3); // left too early: the tip says so
		assertEquals("请打开应用体验6秒", ShadowToast.getTextOfLatestToast());
		foreground(PKG);
		// 9 seconds in the foreground exceeds the 6 required.
		later(9);
		waitFor(() -> !rewards.isEmpty());
		assertEquals("金币:100.0:100.0:" + PKG, rewards.get(0));
		Map<String, String> report = server.state().wallFeedback.get(0);
		assertEquals("42", report.get("user_id"));
		assertEquals("t1", report.get("task_id"));
		// The offer leaves the store once reported, which is why the further 9 seconds below send
		// no second report.
		assertEquals(0, AdOfferStore.getInstance(app).count());
		later(9);
		assertEquals(1, server.state().wallFeedback.size());
	}

	@Test
	public void uninstallTipsAndTheCheckAlarmRestartsTheServiceWhileTasksRemain() throws Exception {
		claimAndInstall();
		AppItemActivityTest.broadcast(app, Intent.ACTION_PACKAGE_REMOVED, PKG);
		runStartedServices();
		assertEquals(PKG + "已卸载，无法获得奖励", ShadowToast.getTextOfLatestToast());

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Reads the intent wrapped by the next scheduled alarm's PendingIntent.
		Intent check = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("com.sydedor.AdPublisher.service.check", check.getAction());
		app.sendBroadcast(check);
		shadowOf(Looper.getMainLooper()).idle();
		// The check broadcast starts AdsService again, since the claimed offer is still in the
		// store.
		assertEquals(AdsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void wallPageRetriesOnALoadErrorThenOffersRetryOrCloseAndRefusesUnknownOffers() throws Exception {
		// An offer id the page never added is refused with the failure toast.
		js(openWall(), "claimReward", "order9", "unknown");
		assertEquals("领取任务失败，请重试", ShadowToast.getTextOfLatestToast());
		String first = shadowOf(web).getLastLoadedUrl();
		// The first load error switches to the b URL without showing a dialog.
		page.onLoadError(-2, "net", first);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "b/AdsOffers?info="));
		assertEquals(null, ShadowDialog.getLatestDialog());
		// The second error shows the retry-or-close dialog, and its negative button finishes the
		// page.
		page.onLoadError(-2, "net", first);
		AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("连接应用墙失败，可能是网络发生错误，请重试或者稍后再试。", shadowOf(failed).getMessage().toString());
		failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
