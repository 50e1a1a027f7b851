/*
 * Drives HomeActivity under Robolectric against a StubServer that is started fresh for each test
 * and stopped after it. Each test checks the server's user table, the stored settings and the
 * views. App.userId is a static that outlives a test, so setUp empties it and every test starts as
 * an unregistered device. Registration replies arrive after setup returns, so the tests wait on
 * stored settings or view text.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;
import stubs.server.StubServer;

/** The silent registration Home makes on every resume (Register), the account it shows, and its account gate. */
@RunWith(RobolectricTestRunner.class)
public class HomeRegistrationTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		App.userId = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void newDeviceGetsItsUserAndKeepsIt() throws Exception {
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		// UserID is written once the register reply is handled, so its appearance marks that
		// registration is done.
		waitFor(() -> !SettingsStore.getSettingOrEmpty("UserID").isEmpty());
		// The server started empty, so the only user it holds is the one this registration
		// created.
		State.User u = server.state().users().iterator().next();
		assertEquals(App.deviceId, u.imei);
		assertEquals(u.id + "", App.userId);
		assertEquals(u.img, SettingsStore.getSettingOrEmpty("UserImg"));
		waitFor(() -> text(c.get(), R.id.tv_userid).equals("ID" + u.id));

		// A second resume and a second Home instance both register again. The server still holding
		// one user shows that the device gets its existing user back instead of a new one.
		c.pause().resume();
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> text(again, R.id.tv_userid).equals("ID" + u.id));
		assertEquals(1, server.state().users().size());
	}

	@Test
	public void homeShowsTheAccountLoggedIn() throws Exception {
		// The seeded account carries a nick and another device's imei, so Home showing it proves
		// that Home shows the logged-in user and not a fresh registration.
		State.User u = LoginActivityTest.seedAccount(server, "13812345678", "secret12");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("canback", false)).setup().get();
		((EditText) login.findViewById(R.id.logininfo2)).setText("13812345678");
		((EditText) login.findViewById(R.id.logininfo3)).setText("secret12");
		tap(login.findViewById(R.id.login_button));
		waitFor(login::isFinishing);
		HomeActivity home = follow(login, HomeActivity.class);
		waitFor(() -> text(home, R.id.tv_userhint).equals("老用户"));
		assertEquals("ID" + u.id, text(home, R.id.tv_userid));
		assertEquals(1, server.state().users().size());
	}

	@Test
	public void accountGate() throws Exception {
		State.User u = LoginActivityTest.seedAccount(server, "13812345678", "secret12");
		App.userId = u.id + "";
		SettingsStore.saveSetting("UserID", App.userId);
		server.state().setDisabled(u.id, true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits for a dialog that contains account_close, which is the dialog shown for the
		// disabled account.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.account_close) != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// With the account enabled again and marked as logged in, the next Home is expected to
		// finish, open Login with no back and reset islogin to failure. The first Home, left under
		// its dialog, ends up finishing too.
		server.state().setDisabled(u.id, false);
		SettingsStore.saveSetting("islogin", "Success");
		HomeActivity moved = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(moved::isFinishing);
		Intent next = shadowOf(moved).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("canback", true));
		assertEquals("failure", SettingsStore.getSettingOrEmpty("islogin"));
		assertTrue(home.isFinishing());
	}
}
