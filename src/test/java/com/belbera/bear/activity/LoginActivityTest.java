/*
 * Opens LoginActivity with its canback extra set either way, fills the account and password fields
 * and taps login. It then checks the toast, the stored settings and the next started activity
 * against a StubServer. The other tests also use seedAccount to plant an account that belongs to a
 * different device.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** Log in with phone and password (LoginActivity), with its format checks and the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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

	/** An account the server already knows (made on another device). */
	static State.User seedAccount(StubServer server, String phone, String password) {
		State.User u = new State.User();
		// Ids follow the number of users already held. On an empty server the first seeded account
		// gets 10001 and the next gets 10002.
		u.id = 10001 + server.state().users().size();
		u.imei = "other-device";
		u.created = "2026-12-01 10:00:00";
		u.account = phone;
		u.mobile = phone;
		u.password = password;
		u.nick = "老用户";
		server.state().users.put(u.id, u);
		return u;
	}

	private LoginActivity open(boolean canback) {
		Intent intent = new Intent(App.context, LoginActivity.class).putExtra("canback", canback);
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void type(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.logininfo2)).setText(account);
		((EditText) login.findViewById(R.id.logininfo3)).setText(password);
		tap(login.findViewById(R.id.login_button));
	}

	@Test
	public void loginStoresUserAndOpensHome() throws Exception {
		State.User u = seedAccount(server, "13812345678", "secret12");
		LoginActivity login = open(false);
		// With canback false, the cancel button reads as exiting the app and the top back layout
		// is hidden.
		assertEquals("退出应用", ((Button) login.findViewById(R.id.logincancel_button)).getText().toString());
		assertEquals(View.GONE, login.findViewById(R.id.topback_layout).getVisibility());
		type(login, "13812345678", "secret12");
		waitFor(() -> "Success".equals(SettingsStore.getSettingOrEmpty("islogin")));
		assertEquals(u.id + "", App.userId);
		assertEquals(u.id + "", SettingsStore.getSettingOrEmpty("UserID"));
		assertEquals("老用户", SettingsStore.getSettingOrEmpty("UserNick"));
		assertEquals("13812345678", SettingsStore.getSettingOrEmpty("Account"));
		// A successful login rebinds the account from "other-device" to this device.
		assertEquals(App.deviceId, u.imei);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void formatChecks() throws Exception {
		LoginActivity login = open(true);
		// Rejected inputs are an empty account, a number starting with 12, and passwords of 5 and
		// 16 characters. Each gets the same format toast.
		for (String[] bad : new String[][] { { "", "secret12" }, { "12812345678", "secret12" }, { "13812345678", "12345" },
				{ "13812345678", "1234567890123456" } }) {
			// Clears the last toast so that each check reads only the toast of its own attempt.
			ShadowToast.reset();
			type(login, bad[0], bad[1]);
			assertEquals("请再次核对账号和密码格式", ShadowToast.getTextOfLatestToast());
		}
		// No attempt logged in: the screen stays open and no user id was set.
		assertTrue(!login.isFinishing() && App.userId.isEmpty());
	}

	@Test
	public void cancelButtons() throws Exception {
		LoginActivity back = open(true);
		// With canback true, the cancel button only finishes its own screen.
		assertEquals("退     出", ((Button) back.findViewById(R.id.logincancel_button)).getText().toString());
		tap(back.findViewById(R.id.logincancel_button));
		assertTrue(back.isFinishing());

		LoginActivity other = open(true);
		// Registers another screen in App.activities, so the canback-false cancel can be seen
		// closing every tracked screen and emptying the list.
		App.activities.add(other);
		LoginActivity exit = open(false);
		tap(exit.findViewById(R.id.logincancel_button));
		assertTrue(other.isFinishing());
		assertTrue(exit.isFinishing());
		assertTrue(App.activities.isEmpty());
	}
}
