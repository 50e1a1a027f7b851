/*
 * Exercises the apprentice invite screen: the count and records from the server, sharing the
 * invite link through a dialog, a QR dialog whose image must decode to its shown url, and copying
 * the link from a long-press popup. setUp sets the device values, registers a user, and clears the
 * recorded shares and the static shareDialog. It then adds one user whose parentId is the new
 * user, so the server reports one apprentice.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.longPress;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.State;
import stubs.server.StubServer;

/** Invite apprentices: records and counts, the share dialog, the QR dialog and copying the invite link. */
@RunWith(RobolectricTestRunner.class)
public class ShiTuTaskActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		App.deviceId = "861234567890123"; // a phone's IMEI and IMSI (Robolectric has none): the invite link carries them
		App.subscriberId = "460001234567890";
		JobStart.startAndRegister();
		FrontiaSocialShare.shares.clear();
		// A static, so it is cleared for this activity to build its own dialog rather than reuse
		// one from an earlier test.
		ShiTuTaskActivity.shareDialog = null;
		State.User apprentice = new State.User();
		// Given the id one above the registered user; parentId makes it that user's apprentice.
		apprentice.id = Integer.parseInt(App.userId) + 1;
		apprentice.parentId = Integer.parseInt(App.userId);
		apprentice.nick = "徒弟一";
		apprentice.created = "2024-06-01 10:00:00";
		server.state().users.put(apprentice.id, apprentice);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void recordsSharesAndInviteLink() throws Exception {
		ShiTuTaskActivity st = Robolectric.buildActivity(ShiTuTaskActivity.class).setup().get();
		TextView disciples = (TextView) st.findViewById(R.id.tv_tudi);
		// Waits for the count of 1 and for one flipper child built from the apprentice record.
		waitFor(() -> "1 人".equals(disciples.getText().toString()) && st.flipper.getChildCount() == 1);
		// The SMS body and the clipboard use inviteServer, while the share SDK receives the same
		// page on webServer.
		String link = App.inviteServer + App.inviteFriendsPage + "?UserID=" + App.userId;

		tap(st.findViewById(R.id.sharebutton));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
		// The share completes asynchronously, so the test waits for the recorded entry.
		waitFor(() -> FrontiaSocialShare.shares.size() == 1);
		assertTrue(FrontiaSocialShare.shares.get(0), FrontiaSocialShare.shares.get(0).endsWith("|" + App.webServer + App.inviteFriendsPage + "?UserID=" + App.userId));

		tap(st.findViewById(R.id.sharebutton));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_msg));
		Intent sms = shadowOf(st).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body ends with the invite link, after its download label.
		assertTrue(sms.getStringExtra("sms_body").endsWith("下载地址：" + link));

		tap(st.findViewById(R.id.sweep_shoutu));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog qr = ShadowDialog.getLatestDialog();
		TextView url = (TextView) qr.findViewById(R.id.sweep_url);
		// The QR url is on webServer with its own query; the next line checks the image encodes
		// exactly that text.
		assertTrue(url.getText().toString().startsWith(App.webServer + "InviteFriends.aspx?"));
		assertEquals(url.getText().toString(), decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.sweep_img)).getDrawable()).getBitmap()));
		// A long press opens popupWindow, whose first child copies the invite link, not the QR
		// url.
		longPress(url);
		shadowOf(Looper.getMainLooper()).idle();
		tap(((ViewGroup) st.popupWindow.getContentView()).getChildAt(0));
		assertEquals(link, ((ClipboardManager) st.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	/** Reads the QR code as a scanner would, from the bitmap drawn four times larger. */
	private static String decode(Bitmap qr) throws Exception {
		// k is the scale: each source pixel becomes a k-by-k block, so a 100x100 bitmap becomes
		// 400x400, or 160000 entries.
		int w = qr.getWidth(), h = qr.getHeight(), k = 4;
		int[] px = new int[w * h * k * k];
		for (int i = 0; i < px.length; i++)
			px[i] = qr.getPixel(i % (w * k) / k, i / (w * k) / k);
		// HybridBinarizer turns the luminance into black and white before QRCodeReader reads it;
		// decode throws if no code is found.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w * k, h * k, px)))).getText();
	}
}
