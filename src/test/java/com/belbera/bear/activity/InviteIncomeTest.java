/*
 * Builds a small invite tree on a StubServer, then checks the sums shown on the invite, record and
 * report screens. The user registers through Home. Two apprentices then join with the user's id,
 * and a grand-apprentice joins with the first apprentice's id, each through raw HTTP calls that
 * act as other phones. Tasks, a WeChat follow and a finished exchange earn the user shares: 1 + 1
 * + 0.04 + 0.06 + 0.02 + 1 = 3.12.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** What two apprentices and a grand-apprentice paid the user, on the invite, wallet and report screens. */
@RunWith(RobolectricTestRunner.class)
public class InviteIncomeTest {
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

	/** A call of the app on another phone (an apprentice's). */
	private JSONObject call(String imei, int userId, String method, String... params) throws Exception {
		// Splits the method at its slash into two fields, so "UserOperation/Register" becomes
		// _t=UserOperation&_m=Register. Params come as name, value pairs, and only the values are
		// URL-encoded.
		StringBuilder form = new StringBuilder("imei=" + imei + "&userID=" + userId + "&_t=" + method.replace("/", "&_m="));
		for (int i = 0; i < params.length; i += 2)
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		// setDoOutput makes HttpURLConnection send the form as a POST body. The reply is read
		// whole and parsed as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mc.aspx").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** A new phone registers and takes the red packet with the inviter's ID. */
	private int join(String imei, int inviter) throws Exception {
		// The register reply's msg field is itself a JSON string, so it is parsed a second time to
		// read UserID.
		int id = new JSONObject(call(imei, 0, "UserOperation/Register").getString("msg")).getInt("UserID");
		call(imei, id, "UserOperation/RedReward", "parentID", inviter + "");
		return id;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String row(View tab, int row, int id) {
		ListView list = (ListView) tab.findViewById(R.id.recordlistview);
		// populateItems builds the list's child rows from its adapter. A row not yet present
		// yields an empty string, so waitFor can keep polling until the data arrives.
		shadowOf(list).populateItems();
		return row < list.getChildCount() ? text(list.getChildAt(row), id) : "";
	}

	@Test
	public void inviteScreensShowWhatTheApprenticesPaid() throws Exception {
		HomeActivity home = HomeActivityTest.startHome(server).get();
		int me = Integer.parseInt(App.userId);
		int first = join("phone-1", me), second = join("phone-2", me), grand = join("phone-3", first); // each pays its inviter a_stReward 1
		call("phone-1", first, "TaskOperation/DoneNewTask2", "taskID", "1", "type", "1"); // 0.2: 20 % = 0.04 to me
		server.state().followWeChat(second, 1); // 0.3: 0.06 to me
		call("phone-3", grand, "TaskOperation/DoneNewTask2", "taskID", "1", "type", "1"); // 0.2: 10 % = 0.02 to me
		call("phone-1", first, "ExchangeOperation/NewApplyExchange", "money", "2", "type", "1", "account", "13800000001");
		server.state().setExchangeStatus(server.state().exchanges.get(0).id, 2); // first exchange done: dhReward 1 to me

		tap(home.findViewById(R.id.mviewpager).findViewById(R.id.invitefriendlayout));
		ShiTuTaskActivity st = follow(home, ShiTuTaskActivity.class);
		// Waits for both the reward total and the flipper's two children before the screen is
		// read.
		waitFor(() -> text(st.getWindow().getDecorView(), R.id.shitu_jiangli).length() > 0 && st.flipper.getChildCount() == 2);
		assertEquals("￥3.12", text(st.getWindow().getDecorView(), R.id.shitu_jiangli));
		assertEquals("1 人", text(st.getWindow().getDecorView(), R.id.tv_tusun));
		assertEquals("4.徒弟完成首次兑换，师傅获得 1元 奖励", text(st.getWindow().getDecorView(), R.id.mas_awa_detail4));

		tap(st.flipText);
		MyRecordActivity records = follow(st, MyRecordActivity.class);
		View count = records.fragments.get(0).getView(), invites = records.fragments.get(3).getView();
		waitFor(() -> text(count, R.id.count_tv10).length() > 0 && row(invites, 2, R.id.inviterecord_desc3).length() > 0);
		// 3.12 is the full sum. The counts match two direct apprentices and one grand-apprentice.
		assertEquals("3.12元 1次 2人 1人", text(count, R.id.count_tv10) + " " + text(count, R.id.count_tv7) + " "
				+ text(count, R.id.count_tv8) + " " + text(count, R.id.count_tv9));
		// The first apprentice paid 1 + 0.04 + 1 = 2.04 itself and 0.02 through its own
		// apprentice. The second paid 1 + 0.06 = 1.06 and has no apprentice, hence 0.0.
		assertEquals(first + " 2.04 0.02", row(invites, 1, R.id.inviterecord_desc1) + " " + row(invites, 1, R.id.inviterecord_desc3)
				+ " " + row(invites, 1, R.id.inviterecord_desc4));
		assertEquals(second + " 1.06 0.0", row(invites, 2, R.id.inviterecord_desc1) + " " + row(invites, 2, R.id.inviterecord_desc3)
				+ " " + row(invites, 2, R.id.inviterecord_desc4));

		tap(home.findViewById(R.id.center_sharelayout));
		ShowReportActivity report = follow(home, ShowReportActivity.class);
		View r = report.getWindow().getDecorView();
		waitFor(() -> text(r, R.id.show_shituget).length() > 0);
		// The apprentices together gave 2.04 + 1.06 = 3.1, shown without a trailing zero, next to
		// 0.02 from the single grand-apprentice.
		assertEquals("3.12 3.1 2 0.02 1", text(r, R.id.show_shituget) + " " + text(r, R.id.show_tudiget) + " "
				+ text(r, R.id.show_tudinum) + " " + text(r, R.id.show_tusunget) + " " + text(r, R.id.show_tusunnum));
	}
}
