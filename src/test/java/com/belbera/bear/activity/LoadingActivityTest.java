/*
 * Launches LoadingActivity against a StubServer and checks where its delayed route sends the user,
 * along with the server settings it stores. The tests differ only in the islogin setting and the
 * server's isVshop flag.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** The launcher screen loads the server's settings, then routes by isVshop and islogin. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// App.isVshop is static and survives between tests. Resetting it keeps shop mode from an
		// earlier test out of the routing.
		App.isVshop = 0;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent routeAfterStart() throws Exception {
		// the config reply comes before the 2 s route once the screen shows, as on a phone
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).create();
		waitFor(() -> !SettingsStore.getSettingOrEmpty("QQGroup").isEmpty());
		LoadingActivity loading = controller.start().postCreate(null).resume().visible().get();
		// Advancing the main looper by two seconds fires the delayed route, and the launcher must
		// have finished by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(true, loading.isFinishing());
		return next;
	}

	@Test
	public void freshInstallStoresServerConfigAndOpensHome() throws Exception {
		Intent next = routeAfterStart();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.baseUrl(), SettingsStore.getSettingOrEmpty("ServerIP"));
		assertEquals(server.baseUrl(), App.mainUrl);
		assertEquals("60", SettingsStore.getSettingOrEmpty("shareTime"));
	}

	@Test
	public void loggedOutUserGoesToLoginWithoutBack() throws Exception {
		SettingsStore.saveSetting("islogin", "failure");
		Intent next = routeAfterStart();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(false, next.getBooleanExtra("canback", true));
	}

	@Test
	public void shopModeOpensMicroBusinessHub() throws Exception {
		SettingsStore.saveSetting("islogin", "failure");
		// Shop mode wins even when logged out: the hub opens on page 0 instead of Login.
		server.state().seed.getAsJsonObject("about").addProperty("isVshop", "1");
		Intent next = routeAfterStart();
		assertEquals(MicroBMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("page", -1));
	}
}
