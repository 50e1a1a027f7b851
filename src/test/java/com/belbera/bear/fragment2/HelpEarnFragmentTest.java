/*
 * Tests the hub's school page, opened as page 2 of MicroBMainActivity. The first test installs the
 * chat app's package and a launcher entry in the shadow package manager so that a launch for it
 * can resolve. It then checks the shown WeChat number, the article link with its extras, and that
 * a long press copies the number, toasts and starts that app. The second test stops the server
 * after the first load and checks that a manual refresh still turns the spinner off.
 */
package com.belbera.bear.fragment2;

import static com.belbera.bear.AppTestSupport.longPress;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.microbusiness.MicroBMainActivity;
import com.belbera.bear.activity.microbusiness.MicroBMainActivityTest;
import com.belbera.bear.activity.microbusiness.MicroWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The school page: WeChat number, the article list, long-press copies the number. */
@RunWith(RobolectricTestRunner.class)
public class HelpEarnFragmentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		MicroBMainActivityTest.login(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void schoolListsArticlesAndCopiesWeChatNumber() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Installing the package and adding a launcher resolve entry lets a launcher query for
		// that package find an activity.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.tencent.mm";
		launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);

		Intent intent = new Intent(app, MicroBMainActivity.class).putExtra("page", 2);
		MicroBMainActivity hub = Robolectric.buildActivity(MicroBMainActivity.class, intent).setup().get();
		TextView weixin = (TextView) hub.findViewById(R.id.weixinnum);
		ListView list = (ListView) hub.findViewById(R.id.helplistview);
		// Both the WeChat number and the article list come from the server, so the test waits for
		// both.
		waitFor(() -> "kefu_demo".equals(weixin.getText().toString()) && list.getAdapter().getCount() == 2);

		// The second article opens MicroWebviewActivity with the post URL for id 202, and the
		// WeChat number is passed along.
		list.performItemClick(null, 1, 1);
		Intent article = shadowOf(hub).getNextStartedActivity();
		assertEquals(MicroWebviewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(server.baseUrl() + "weishop/PostDetail.aspx?postid=202", article.getStringExtra("url"));
		assertEquals("kefu_demo", article.getStringExtra("weixinnum"));

		// A long press copies the number to the clipboard, toasts and starts an intent for the
		// chat app's package.
		longPress(weixin);
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("kefu_demo", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("微信号已复制,正在跳转至微信", ShadowToast.getTextOfLatestToast());
		assertEquals("com.tencent.mm", shadowOf(hub).getNextStartedActivity().getPackage());
	}

	@Test
	public void pullWithTheServerDownStopsTheSpinner() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroBMainActivity.class).putExtra("page", 2);
		MicroBMainActivity hub = Robolectric.buildActivity(MicroBMainActivity.class, intent).setup().get();
		ListView list = (ListView) hub.findViewById(R.id.helplistview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The server is stopped after the first load, so the refresh request below fails.
		server.stop();
		HelpEarnFragment school = null;
		for (android.support.v4.app.Fragment f : hub.getSupportFragmentManager().getFragments())
			if (f instanceof HelpEarnFragment)
				school = (HelpEarnFragment) f;
		// The spinner is set on first, so turning it off is something the test can observe.
		school.swipeRefresh.setRefreshing(true);
		// The handler is called directly, as a pull gesture would call it.
		new SwipeRefreshHandler(school).onRefresh();
		// Copied into an effectively final local so the lambda can use it.
		HelpEarnFragment page = school;
		// The spinner must stop even when the request fails.
		waitFor(() -> !page.swipeRefresh.isRefreshing());
	}
}
