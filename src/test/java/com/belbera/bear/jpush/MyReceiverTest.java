/*
 * Delivers JPush broadcasts to the app's manifest receiver and checks what follows. For a custom
 * message, the test reads the notification the receiver posts and the activity its tap would open.
 * A non-empty url opens WebActivity. An empty url opens HomeActivity, with the type and serverip
 * passed as extras. A negative type treats url as a class name in the app's package and passes the
 * param entries as extras. For an opened notification, the isVshop setting chooses between
 * MicroBMainActivity on page 0 and HomeActivity.
 */
package com.belbera.bear.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// OperationLog goes to a closed loopback port: its failure callback is enough here.
		setting("ServerIP", "http://127.0.0.1:9/");
		setting("isVshop", "0");
	}

	private void setting(String key, String value) {
		// commit writes synchronously, so the receiver sees the new value on the very next
		// broadcast.
		app.getSharedPreferences("setting_inf", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** Delivers a push broadcast as Android does: to the receiver the manifest registers. */
	private void deliver(String action, String message) {
		// Setting the package lets an implicit action reach the receivers declared by this app.
		Intent intent = new Intent(action).setPackage(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		app.sendBroadcast(intent);
		// Broadcasts are dispatched on the main looper, so idling it makes the receiver run before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tap target of the app's own notification. */
	private Intent tapTarget() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts under id 1, so a later message replaces the earlier one and the same
		// lookup reads it.
		Notification notification = shadowOf(manager).getNotification(1);
		// The tap action must be an activity PendingIntent; getSavedIntent returns the intent
		// wrapped inside it.
		assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void customMessageWithUrlPostsNotificationOpeningWebActivity() {
		deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"title\":\"Double points today\",\"type\":2,"
				+ "\"typename\":\"task\",\"serverip\":\"\",\"url\":\"http://127.0.0.1:9/act.html\"}");
		Intent tap = tapTarget();
		assertEquals(WebActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9/act.html", tap.getStringExtra("url"));
		assertEquals("Double points today", tap.getStringExtra("title"));
	}

	@Test
	public void customMessageWithoutUrlOpensHomeAndWithNegativeTypeTheNamedComponent() {
		deliver(JPushInterface.ACTION_MESSAGE_RECEIVED,
				"{\"title\":\"News\",\"type\":5,\"typename\":\"home\",\"serverip\":\"s1\",\"url\":\"\"}");
		Intent tap = tapTarget();
		assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
		// The numeric type 5 arrives as the string extra advID.
		assertEquals("5", tap.getStringExtra("advID"));
		assertEquals("s1", tap.getStringExtra("serverip"));

		// Type -1 makes url a component class name, and each entry of param, here noticeId 42,
		// becomes a string extra.
		deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"title\":\"Notice\",\"type\":-1,\"typename\":\"n\","
				+ "\"serverip\":\"\",\"url\":\"com.belbera.bear.activity.NoticeActivity\",\"param\":{\"noticeId\":\"42\"}}");
		tap = tapTarget();
		assertEquals(app.getPackageName(), tap.getComponent().getPackageName());
		assertEquals("com.belbera.bear.activity.NoticeActivity", tap.getComponent().getClassName());
		assertEquals("42", tap.getStringExtra("noticeId"));
	}

	@Test
	public void openedNotificationStartsShopOrHomeByIsVshop() {
		setting("isVshop", "1");
		deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MicroBMainActivity.class.getName(), started.getComponent().getClassName());
		// The default of -1 tells a missing page extra apart from page 0.
		assertEquals(0, started.getIntExtra("page", -1));

		setting("isVshop", "0");
		deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
		// getNextStartedActivity consumed the first start above, so this call returns the start
		// caused by the second broadcast.
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
