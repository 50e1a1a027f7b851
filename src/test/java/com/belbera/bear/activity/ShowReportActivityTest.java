/*
 * Checks the income report screen for a newly registered user: the day count and total, the two
 * share paths that embed that total and the report link, and the logout when the account is bound
 * to another device. The report link is built from the ShareServer setting, so the test reads the
 * same setting rather than a fixed host.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaSocialShare;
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

import stubs.server.StubServer;

/** The income report, then its shares carrying the total and the report link. */
@RunWith(RobolectricTestRunner.class)
public class ShowReportActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		JobStart.startAndRegister();
		FrontiaSocialShare.shares.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void reportThenShareToMomentsAndSms() throws Exception {
		ShowReportActivity report = Robolectric.buildActivity(ShowReportActivity.class).setup().get();
		TextView days = (TextView) report.findViewById(R.id.show_days);
		waitFor(() -> days.getText().length() > 0);
		// A user registered in setUp shows 1 in the days field.
		assertEquals("1", days.getText().toString());
		// The total is read from the screen rather than fixed, so only its place in the share text
		// is checked.
		String total = ((TextView) report.findViewById(R.id.show_report_count)).getText().toString();
		String link = SettingsStore.getSettingOrEmpty("ShareServer") + "report.aspx?UserID=" + App.userId;

		tap(report.findViewById(R.id.share_report1));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wxcircle));
		waitFor(() -> FrontiaSocialShare.shares.size() == 1);
		// Each recorded share is target|title|text|link, and the timeline text carries the total.
		assertEquals("weixin_timeline|比一比，谁才是真正的土豪！|算账的时候到了，我在招财熊赚了" + total + "元，你多少？|" + link,
				FrontiaSocialShare.shares.get(0));

		tap(report.findViewById(R.id.share_report1));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_msg));
		Intent sms = shadowOf(report).getNextStartedActivity();
		// The SMS joins the bracketed title, the text and the download link into one body.
		assertEquals("【比一比，谁才是真正的土豪！】算账的时候到了，我在招财熊赚了" + total + "元，你多少？下载地址：" + link,
				sms.getStringExtra("sms_body"));
	}

	@Test
	public void accountOnAnotherPhoneLogsOut() throws Exception {
		// With the user bound to another device, the report request comes back refused; the screen
		// finishes, opens login and stores failure under islogin.
		server.state().setDevice(Integer.parseInt(App.userId), "another phone");
		ShowReportActivity report = Robolectric.buildActivity(ShowReportActivity.class).setup().get();
		waitFor(() -> report.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
		assertEquals("failure", SettingsStore.getSettingOrEmpty("islogin"));
	}
}
