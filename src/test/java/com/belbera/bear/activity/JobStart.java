package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import java.time.Duration;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (server settings), then registers this device's user as Home does
 * (Home keeps the user id and the OpenId); the screens opened on the way are dropped.
 */
public final class JobStart {
	private JobStart() {
	}

	public static void startAndRegister() throws Exception {
		App.userId = "";
		Robolectric.buildActivity(LoadingActivity.class).setup();
		waitFor(() -> !SettingsStore.getSettingOrEmpty("QQGroup").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ApiClient.getInstance().register(0, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String body) {
				try {
					JSONObject user = new JSONObject(new JSONObject(body).getString("msg"));
					HomeActivity.text = user.getString("OpenId");
					App.userId = user.getString("UserID");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		waitFor(() -> !App.userId.isEmpty());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}
}
