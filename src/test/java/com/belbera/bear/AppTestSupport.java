package com.belbera.bear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belbera.bear.main.App;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/** Shared by the tests: the server stand-in on loopback, and waiting for the app's background HTTP replies. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the server stand-in and points the app at it through the ServerIP setting, as the app reads it. */
	public static StubServer startServer() throws Exception {
		StubServer server = new StubServer();
		server.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("setting_inf", Context.MODE_PRIVATE).edit()
				.putString("ServerIP", server.baseUrl()).commit();
		return server;
	}

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached in 10 s");
	}

	/** The activity the given one started last, created and resumed like the system would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getName() + " but started " + next);
		}
		ActivityController<T> controller = Robolectric.buildActivity(expected, next);
		return controller.setup().get();
	}

	/** Taps the view as a finger would: it and its parents are shown and it has a size; then it is clicked. */
	public static boolean tap(View view) {
		return reach(view).performClick();
	}

	/** Presses the view long, once a finger can reach it as for tap. */
	public static boolean longPress(View view) {
		return reach(view).performLongClick();
	}

	private static View reach(View view) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getVisibility() != View.VISIBLE) {
				throw new AssertionError(view + " is inside a hidden view " + v);
			}
		}
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			throw new AssertionError(view + " measures " + view.getWidth() + "x" + view.getHeight());
		}
		return view;
	}

	static String userId() {
		return App.userId;
	}
}
