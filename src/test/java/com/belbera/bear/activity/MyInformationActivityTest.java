/*
 * Drives the two fragments of MyInformationActivity against a StubServer that holds one user, id
 * 10001, already bound to this device and stored as UserID. The basic fragment creates an account
 * or logs out. The exchange fragment, reached by tapping its tab, saves payment details. Saves the
 * tests expect to reach the server pass through a confirm dialog first. The tests read the
 * server's user object, the stored settings and the latest toast. Two gates are covered: a
 * disabled account gets a blocking dialog, and an account moved to another device is logged out to
 * Login.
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

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** "my information" (MyInformationActivity): create an account, log out, exchange details, account gate. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {
	private StubServer server;
	private State.User user;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		user = new State.User();
		user.id = 10001;
		user.imei = App.deviceId;
		user.created = "2026-12-01 10:00:00";
		server.state().users.put(user.id, user);
		App.userId = user.id + "";
		SettingsStore.saveSetting("UserID", App.userId);
		HomeActivity.text = null; // no bind-WeChat prompt over the form
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each call builds a new screen, which is how the locked state is checked after a save.
	 */
	private MyInformationActivity open() {
		return Robolectric.buildActivity(MyInformationActivity.class, new Intent(App.context, MyInformationActivity.class))
				.setup().get();
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static void fillAccount(View f, String nick, String phone, String password, String again) {
		type(f, R.id.info2, nick);
		type(f, R.id.info3, phone);
		type(f, R.id.info5, password);
		type(f, R.id.info6, again);
		// Resetting before the tap leaves only this save's toast to assert on.
		ShadowToast.reset();
		tap(f.findViewById(R.id.save_button));
	}

	/** The confirm button of the app's dialog on screen (CustomDialog, dialog_exit_layout). */
	private static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Lets posted main-looper work run before the confirm button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		tap(d.findViewById(R.id.exit_close));
	}

	@Test
	public void createAccountThenLogInWithIt() throws Exception {
		MyInformationActivity info = open();
		View f = info.basicInfoFragment.getView();
		fillAccount(f, "熊猫ab_1", "13912345678", "pass1234", "pass1234");
		confirmDialog();
		// The toast comes only after the server's reply, so it is awaited. By then the server's
		// user holds the nick, account and password, and the settings show a login.
		waitFor(() -> "账号密码申请成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("熊猫ab_1", user.nick);
		assertEquals("13912345678", user.account);
		assertEquals("pass1234", user.password);
		assertEquals("Success", SettingsStore.getSettingOrEmpty("islogin"));
		assertEquals("13912345678", SettingsStore.getSettingOrEmpty("Account"));
		assertEquals(View.VISIBLE, f.findViewById(R.id.showinfo_layout).getVisibility());
		assertEquals("熊猫ab_1", ((TextView) f.findViewById(R.id.showinfo2)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// rightButton is a static field, so it holds the button of the most recently created
		// screen.
		assertEquals(View.VISIBLE, MyInformationActivity.rightButton.getVisibility());
		tap(MyInformationActivity.rightButton);
		// The new account first fails with a wrong password, then logs in and stores the same user
		// id, which shows the account was saved under this user.
		LoginActivity login = follow(info, LoginActivity.class);
		((EditText) login.findViewById(R.id.logininfo2)).setText("13912345678");
		((EditText) login.findViewById(R.id.logininfo3)).setText("pass9999");
		tap(login.findViewById(R.id.login_button));
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.logininfo3)).setText("pass1234");
		tap(login.findViewById(R.id.login_button));
		waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(user.id + "", SettingsStore.getSettingOrEmpty("UserID"));
	}

	@Test
	public void accountChecksAndRefusal() throws Exception {
		View f = open().basicInfoFragment.getView();
		// Each row holds nick, phone, password, repeat and expected toast. Every row breaks
		// exactly one field, and the nick serves as the assertion message.
		String[][] cases = { { "", "13912345678", "pass1234", "pass1234", "请输入用户昵称" },
				{ "ab c", "13912345678", "pass1234", "pass1234", "请正确输入用户昵称" },
				{ "ab!c", "13912345678", "pass1234", "pass1234", "请正确输入用户昵称" },
				{ "abc", "13912345678", "pass1234", "pass1234", "请正确输入用户昵称" },
				{ "熊熊熊熊熊熊熊熊熊熊", "13912345678", "pass1234", "pass1234", "请正确输入用户昵称" },
				{ "熊猫", "", "pass1234", "pass1234", "请输入您的手机号码" },
				{ "熊猫", "12912345678", "pass1234", "pass1234", "你的手机号码格式不正确！" },
				{ "熊猫", "13912345678", "pass1", "pass1", "请正确输入密码位数！" },
				{ "熊猫", "13912345678", "pass123456789012", "pass123456789012", "请正确输入密码位数！" },
				{ "熊猫", "13912345678", "pass1234", "pass4321", "前后输入的密码不一致！" } };
		for (String[] c : cases) {
			fillAccount(f, c[0], c[1], c[2], c[3]);
			assertEquals(c[0], c[4], ShadowToast.getTextOfLatestToast());
			// A rejected form must not open the confirm dialog.
			assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		}
		// A second account, id 10002, already owns the phone number. The server refuses the new
		// account, and neither this user nor islogin changes.
		LoginActivityTest.seedAccount(server, "13912345678", "other123");
		fillAccount(f, "熊猫", "13912345678", "pass1234", "pass1234");
		confirmDialog();
		waitFor(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", user.account);
		assertEquals("", SettingsStore.getSettingOrEmpty("islogin"));
	}

	@Test
	public void logOutOpensLogin() throws Exception {
		SettingsStore.saveSetting("islogin", "Success");
		SettingsStore.saveSetting("UserNick", "熊猫");
		SettingsStore.saveSetting("Account", "13912345678");
		MyInformationActivity info = open();
		// The exit button shows because islogin is Success.
		View exit = info.basicInfoFragment.getView().findViewById(R.id.exit_button);
		assertEquals(View.VISIBLE, exit.getVisibility());
		tap(exit);
		confirmDialog();
		// Confirming logout clears the nick and account and sets islogin to failure, and Login
		// then opens with no back.
		assertEquals("failure", SettingsStore.getSettingOrEmpty("islogin"));
		assertEquals("", SettingsStore.getSettingOrEmpty("UserNick"));
		assertEquals("", SettingsStore.getSettingOrEmpty("Account"));
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("canback", true));
		assertTrue(info.isFinishing());
	}

	private static void fillExchange(View f, String... v) {
		// This order fixes the order of values callers pass: two QQ fields, two phone fields, two
		// Alipay fields and a name. Values past the seventh are ignored.
		int[] ids = { R.id.qq_number, R.id.qq_again, R.id.phone_number, R.id.phone_again, R.id.alipy_number, R.id.alipy_again,
				R.id.name_number };
		for (int i = 0; i < ids.length; i++)
			type(f, ids[i], v[i]);
		ShadowToast.reset();
		tap(f.findViewById(R.id.save_button));
	}

	private static View exchangeTab(MyInformationActivity info) {
		tap(info.findViewById(R.id.exchange_infor_tv));
		// Idling lets the tab switch attach the exchange fragment so its view can be returned.
		shadowOf(Looper.getMainLooper()).idle();
		return info.exchangeFragment.getView();
	}

	@Test
	public void exchangeDetailsAreSavedThenShownLocked() throws Exception {
		View f = exchangeTab(open());
		fillExchange(f, "123456", "123456", "13912345678", "13912345678", "bear@163.com", "bear@163.com", "张三");
		confirmDialog();
		waitFor(() -> "兑换资料提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", user.qq);
		assertEquals("13912345678", user.mobile);
		assertEquals("bear@163.com", user.aliAccount);
		assertEquals("张三", user.aliName);
		assertEquals("bear@163.com", SettingsStore.getSettingOrEmpty("aliAccount"));
		// A saved Alipay account is also written to settings, and the field is disabled at once.
		assertFalse(f.findViewById(R.id.alipy_number).isEnabled());

		// A fresh screen shows the saved details in disabled fields and offers an edit button.
		View again = exchangeTab(open());
		assertEquals("123456", ((EditText) again.findViewById(R.id.qq_number)).getText().toString());
		assertEquals("张三", ((EditText) again.findViewById(R.id.name_number)).getText().toString());
		assertFalse(again.findViewById(R.id.alipy_number).isEnabled());
		assertFalse(again.findViewById(R.id.qq_number).isEnabled());
		assertEquals("编辑", MyInformationActivity.rightButton.getText().toString());
	}

	@Test
	public void exchangeChecksInOrder() throws Exception {
		View f = exchangeTab(open());
		String q = "123456", p = "13912345678", a = "bear@163.com", n = "张三";
		// Each case breaks one field, moving forward through the form while the rest stay valid,
		// so each toast names the check at that position. Index 7 holds the expected toast and is
		// never typed.
		String[][] cases = { { "01234", q, p, p, a, a, n, "请正确填写QQ账号" }, { q, "", p, p, a, a, n, "请再次填写QQ账号" },
				{ q, "123457", p, p, a, a, n, "QQ号两次输入不一致" }, { q, q, "1391234567", p, a, a, n, "请正确填写手机号" },
				{ q, q, p, "", a, a, n, "请再次输入手机号" }, { q, q, p, "13912345679", a, a, n, "手机号两次输入不一致" },
				{ q, q, p, p, "", a, n, "请填写支付宝账号" }, { q, q, p, p, "bear", "bear", n, "请正确填写您的支付宝账号" },
				{ q, q, p, p, a, "", n, "请再次输入支付宝账号" }, { q, q, p, p, a, "x" + a, n, "支付宝账号两次输入不一致" },
				{ q, q, p, p, a, a, "", "请填写支付宝真实姓名" } };
		for (String[] c : cases) {
			fillExchange(f, c);
			assertEquals(c[7], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("", user.qq);
		// A seeded account on another device already owns the Alipay account, so the server
		// refuses it and this user's aliAccount stays empty.
		LoginActivityTest.seedAccount(server, "13800000000", "x12345").aliAccount = a;
		fillExchange(f, q, q, p, p, a, a, n);
		confirmDialog();
		waitFor(() -> "该支付宝帐号已绑定招财熊另外一台设备ID".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", user.aliAccount);
	}

	@Test
	public void accountGate() throws Exception {
		View f = exchangeTab(open());
		// The account is disabled after the screen opened, so the gate is met on the save and not
		// on opening.
		server.state().setDisabled(user.id, true);
		fillExchange(f, "123456", "123456", "13912345678", "13912345678", "bear@163.com", "bear@163.com", "张三");
		confirmDialog();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.account_close) != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		server.state().setDisabled(user.id, false);
		// Enabled again but bound to another phone, the account is logged out by the next save:
		// islogin becomes failure and Login opens with no back.
		server.state().setDevice(user.id, "another-phone");
		SettingsStore.saveSetting("islogin", "Success");
		MyInformationActivity info = open();
		fillAccount(info.basicInfoFragment.getView(), "熊猫", "13912345678", "pass1234", "pass1234");
		confirmDialog();
		waitFor(() -> "failure".equals(SettingsStore.getSettingOrEmpty("islogin")));
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("canback", true));
		assertTrue(info.isFinishing());
	}
}
