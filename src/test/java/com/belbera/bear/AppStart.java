/*
 * Robolectric test that starts StubServer, resolves the app's launcher activity and builds it. For
 * up to five screens it runs the main looper and real time for about three seconds, prints the
 * activity's class and visible texts, and then follows whichever activity that screen started. The
 * loop ends early when a screen starts nothing.
 */
package com.belbera.bear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * The start command (README): the server stand-in on loopback, then the app as the launcher opens it,
 * following each screen the app itself opens and printing its class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = AppTestSupport.startServer();
		System.out.println("server stand-in: " + server.baseUrl());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first launcher activity declared for the app's own package is taken; none would
		// throw here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		for (int screen = 0; launch != null && screen < 5; screen++) {
			Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, launch).setup().get();
			for (int i = 0; i < 60; i++) {
				// Each of the 60 rounds advances looper time and also sleeps real time, 50 ms
				// each, so both delayed posts and background HTTP replies can land in about 3 s.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			List<String> texts = new ArrayList<String>();
			collect(activity.getWindow().getDecorView(), texts);
			System.out.println("screen: " + type.getName());
			System.out.println("  texts: " + texts);
			// A null result ends the loop on the next check.
			launch = shadowOf(activity).getNextStartedActivity();
		}
		server.stop();
	}

	private static void collect(View view, List<String> texts) {
		// A non-visible view hides its whole subtree, so texts inside hidden groups are not
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
