/*
 * Tests the withdrawal form, Exchange_tixianActivity, against a StubServer whose state holds one
 * user, id 10001, on this device, with a balance of 30 that also matches the saved money setting.
 * The form is reached either from the amount list, through ExchangeMainActivityTest.open and
 * follow, or directly through open with type and money extras. A tap on exchange_button either
 * stops at a local check shown as a dialog or toast, or sends the request and shows the server's
 * reply. Tests read server.state() as well as the screen, its exchanges list and the user's money,
 * to tell a sent request from one stopped on the device.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** The withdrawal request: saved details, the checks per type, NewApplyExchange and its answers. */
@RunWith(RobolectricTestRunner.class)
public class Exchange_tixianActivityTest {
	private StubServer server;
	/**
	 * The same object is put into the server's users map, so its money field shows what the server
	 * changed; tests read it after a request.
	 */
	private State.User user;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		user = new State.User();
		user.id = 10001;
		// Giving the user this device's id makes the server treat the requests as coming from the
		// user's own phone.
		user.imei = App.deviceId;
		user.money = 30;
		server.state().users.put(user.id, user);
		App.userId = "10001";
		// App.activities is static, so activities kept by earlier tests are cleared before this
		// one.
		App.activities.clear();
		SettingsStore.saveSetting("money", "30.0");
		// With an account and a name saved, the form fills both fields and disables them.
		SettingsStore.saveSetting("aliAccount", "alice@example.com");
		SettingsStore.saveSetting("aliName", "张三");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Exchange_tixianActivity open(int type, int money) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Exchange_tixianActivity.class)
				.putExtra("type", type).putExtra("money", money);
		return Robolectric.buildActivity(Exchange_tixianActivity.class, intent).setup().get();
	}

	/**
	 * Reads from the latest dialog; it throws if no dialog has been shown or the id is not in it.
	 */
	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	@Test
	public void alipayWithdrawalIsStoredAndListedInRecords() throws Exception {
		ExchangeMainActivity amounts = ExchangeMainActivityTest.open(1);
		// Row 0 of the default type 1 list is 25, the amount the stored exchange must carry.
		tap(((LinearLayout) amounts.findViewById(R.id.exchange_mainlayout)).getChildAt(0));
		Exchange_tixianActivity form = follow(amounts, Exchange_tixianActivity.class);
		EditText account = (EditText) form.findViewById(R.id.input1);
		EditText name = (EditText) form.findViewById(R.id.input3);
		assertEquals("alice@example.com", account.getText().toString());
		assertEquals(false, account.isEnabled());
		assertEquals("张三", name.getText().toString());
		assertEquals(false, name.isEnabled());

		tap(form.findViewById(R.id.exchange_button));
		// The request is asynchronous, and the dialog may exist before its text is set, so the
		// wait checks both the view and the prefix of its text.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exchange_desc) != null
				&& dialogText(R.id.exchange_desc).startsWith("由于当前兑换量较大"));
		State.Exchange stored = server.state().exchanges.get(0);
		assertEquals(1, stored.type);
		assertEquals(25.0, stored.money, 0);
		assertEquals("alice@example.com", stored.account);
		// The server takes the amount from the balance: 30 - 25 = 5.
		assertEquals(5.0, user.money, 0);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.exchange_ok));
		// Confirming the reply dialog closes the form.
		assertEquals(true, form.isFinishing());

		// Position 2 opens the records screen on its exchange tab, the tab the failed-exchange
		// banner on Home also opens.
		Intent records = new Intent(RuntimeEnvironment.getApplication(), MyRecordActivity.class).putExtra("position", 2);
		MyRecordActivity screen = Robolectric.buildActivity(MyRecordActivity.class, records).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.recordlistview);
		// The records load asynchronously; once 3 entries are there, row 1 is checked for the new
		// withdrawal.
		waitFor(() -> list.getAdapter().getCount() == 3);
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.record_desc1);
		assertEquals("现金提现25.0元", row.getText().toString());
	}

	@Test
	public void missingDetailsAreAskedForAndNothingIsSent() throws Exception {
		SettingsStore.saveSetting("aliAccount", "");
		SettingsStore.saveSetting("aliName", "");
		// Empty saved details make the form ask for them in a dialog as soon as it opens, and
		// leave the fields editable.
		Exchange_tixianActivity form = open(1, 25);
		assertEquals("请先填写兑换资料中的信息方便以后兑换", dialogText(R.id.exit_desctv));
		EditText account = (EditText) form.findViewById(R.id.input1);
		assertEquals(true, account.isEnabled());
		account.setText("alice@example.com");
		ShadowDialog.getLatestDialog().dismiss();
		// Only the account is filled and the name is still empty, so the tap shows the same
		// request again, this time ending with a period.
		tap(form.findViewById(R.id.exchange_button));
		assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请先填写兑换资料中的信息方便以后兑换.", dialogText(R.id.exit_desctv));

		Exchange_tixianActivity qq = open(2, 10);
		// For type 2 the field stays disabled, and with no details saved the tap gives only a
		// toast.
		assertEquals(false, ((EditText) qq.findViewById(R.id.input1)).isEnabled());
		tap(qq.findViewById(R.id.exchange_button));
		assertEquals("请先设置兑换资料！", ShadowToast.getTextOfLatestToast());
		// A missing request cannot be waited for, so a short pause gives a stray one time to
		// arrive before the store is checked to be empty.
		Thread.sleep(300);
		assertEquals(0, server.state().exchanges.size());
	}

	@Test
	public void serverAnswersShortBalanceAndOtherFailures() throws Exception {
		SettingsStore.saveSetting("Mobile", "13800138000");
		Exchange_tixianActivity phone = open(3, 50);
		// Type 3 fills its field from the saved Mobile setting.
		assertEquals("13800138000", ((EditText) phone.findViewById(R.id.input1)).getText().toString());
		tap(phone.findViewById(R.id.exchange_button));
		// Asking for 50 from a balance of 30 is refused by the server; the toast and the dialog
		// both show its answer.
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您有笔兑换正在交易中，剩余额度不足！", dialogText(R.id.exchange_desc));
		// A refused request leaves the balance at 30 and stores nothing.
		assertEquals(30.0, user.money, 0);
		assertEquals(0, server.state().exchanges.size());

		// An empty user id is sent as is, and the server answers that the user does not exist.
		App.userId = "";
		Exchange_tixianActivity unregistered = open(3, 20);
		tap(unregistered.findViewById(R.id.exchange_button));
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.state().exchanges.size());
	}
}
