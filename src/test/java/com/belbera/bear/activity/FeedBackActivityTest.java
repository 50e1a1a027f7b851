/*
 * Checks FeedBackActivity's submit path and AboutActivity's contact text. submit fills the content
 * and contact fields, clears the recorded toasts and taps submit. A table of four inputs then hits
 * one local check each before three valid contacts are sent to the StubServer, which keeps them in
 * its feedback list. The server is started for each test and stopped in tearDown; the feedback
 * test stops it early to reach the screen's failure dialog.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Feedback (four checks in order, then Feedback) and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		App.userId = "10001";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void submit(FeedBackActivity a, String content, String contact) {
		((EditText) a.findViewById(R.id.feedContent)).setText(content);
		((EditText) a.findViewById(R.id.back_contact)).setText(contact);
		// Clearing recorded toasts makes a tap that shows none read as null instead of the
		// previous toast.
		ShadowToast.reset();
		tap(a.findViewById(R.id.feed_submit));
	}

	@Test
	public void feedbackIsCheckedThenSent() throws Exception {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Twelve characters, which passes the ten-character minimum and drives the "12/500"
		// counter.
		String text = "任务列表打不开，请看一下";
		// Each row is content, contact and expected toast. The third row's contact "x" would also
		// fail the format check, yet the length toast shows, so the length is checked before the
		// contact format.
		String[][] cases = { { " ", "", "请输入反馈内容！" }, { text, " ", "请输入您的联系方式！" }, { "太短了", "x", "最少输入10个字！" },
				{ text, "bear", "请正确输入联系方式！" } };
		for (String[] c : cases) {
			submit(a, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The counter follows the last content typed, the 12-character text.
		assertEquals("12/500", ((TextView) a.findViewById(R.id.put_length)).getText().toString());
		// None of the four failing submissions reached the server.
		assertTrue(server.state().feedback.isEmpty());

		// An email address, an 11-digit phone number and a word-style id are each accepted as
		// contacts.
		for (String contact : new String[] { "bear@163.com", "15912345678", "bear_01" })
			submit(a, text, contact);
		waitFor(() -> server.state().feedback.size() == 3);
		// Index 2 is the third and last submission; it carries the content and App.userId.
		Map<String, String> sent = server.state().feedback.get(2);
		assertEquals(text, sent.get("content"));
		assertEquals("10001", sent.get("userID"));
		// The dialog's text is set once the reply arrives, so the wait is on its length.
		waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.feedback_desc)).getText().length() > 0);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("提交成功  感谢您的参与", ((TextView) d.findViewById(R.id.feedback_desc)).getText().toString());
		// After a success the retry button stays hidden.
		assertEquals(View.GONE, d.findViewById(R.id.feedback_again).getVisibility());
		tap(d.findViewById(R.id.feedback_close));
		assertTrue(!d.isShowing());

		// With the server stopped the request fails; the same dialog object d shows again, now
		// with its retry button visible.
		server.stop();
		submit(a, text, "bear_01");
		waitFor(() -> d.findViewById(R.id.feedback_again).getVisibility() == View.VISIBLE);
		assertTrue(d.isShowing());
	}

	@Test
	public void aboutShowsVersionAndContacts() throws Exception {
		AboutActivity empty = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// With no saved contact settings, the defaults are shown.
		assertEquals("微信号公众号：sample_wechat01", ((TextView) empty.findViewById(R.id.contact_qqgroup_text)).getText().toString());
		assertEquals("EMail:support@mail.example", ((TextView) empty.findViewById(R.id.contact_email_text)).getText().toString());

		// as LoadingActivity saves them from GetAboutInfo
		SettingsStore.saveSetting("QQGroup", server.state().seed.getAsJsonObject("about").get("QQGroup").getAsString());
		SettingsStore.saveSetting("Email", server.state().seed.getAsJsonObject("about").get("Email").getAsString());
		// A fresh screen reads the two settings saved above; the version text comes from the app
		// itself.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		assertEquals("100000", ((TextView) about.findViewById(R.id.contact_qqgroup_text)).getText().toString());
		assertEquals("support@example.com", ((TextView) about.findViewById(R.id.contact_email_text)).getText().toString());
	}
}
