/*
 * Robolectric tests of a single app task page, run against StubServer with a freshly registered
 * user. Helpers open the task from the folder list and install a package with a launcher activity
 * into the shadow package manager. Package broadcasts are delivered straight to the receivers the
 * manifest declares, and a poll waits for the installer intent that follows a download. The first
 * test walks the whole flow through claim, download, install, play and uninstall. The others cover
 * a failed claim with a failed download, an app without pictures, and an app that was installed
 * elsewhere.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.AppTestSupport;
import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.SpringProgressView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** One app task: claim and download, install (jpush.AppReceiver), "立即体验" reports the step and pays. */
@RunWith(RobolectricTestRunner.class)
public class AppItemActivityTest {
	/**
	 * Package of seeded task app 5; the app's settings and the server's progress records are keyed
	 * by it or by app 5.
	 */
	private static final String PKG = "com.example.sample5";
	private StubServer server;
	private Application app;
	private int uid;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		app = RuntimeEnvironment.getApplication();
		// register returns the new user id as a string, which becomes App.userId; the int form is
		// used for server lookups such as uid + ":5".
		uid = Integer.parseInt(App.userId = AppTaskActivityTest.register());
		// The download needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The folder list (which marks its packages as task apps) and the item its row opens. */
	private ActivityController<AppItemActivity> openItemFromFolder() throws Exception {
		AppRecomActivity folder = Robolectric.buildActivity(AppRecomActivity.class,
				new Intent().putExtra("type", "1009").putExtra("title", "快速任务")).setup().get();
		ListView list = AppTaskActivityTest.loadedList(folder, R.id.appRecomlistview);
		// Clicking the first row starts AppItemActivity, and that started intent is then built and
		// set up as the system would.
		shadowOf(list).performItemClick(0);
		ActivityController<AppItemActivity> item = Robolectric.buildActivity(AppItemActivity.class,
				shadowOf(folder).getNextStartedActivity()).setup();
		// The button text is filled in only after the ViewTaskStutas reply, so both are awaited.
		waitFor(() -> server.state().calls.contains("ViewTaskStutas") && !button(item).getText().toString().isEmpty());
		return item;
	}

	private static TextView button(ActivityController<AppItemActivity> item) {
		return (TextView) item.get().findViewById(R.id.apptask_download);
	}

	private void install() throws Exception {
		install(app, PKG);
	}

	/** Installs a package with a launcher activity and tells the receivers, as the installer does. */
	public static void install(Application app, String pkg) throws Exception {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		// The activity and its MAIN/LAUNCHER filter let the package resolve for launch intents, as
		// an installed app would.
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		broadcast(app, Intent.ACTION_PACKAGE_ADDED, pkg);
	}

	/** As the system does: to each receiver the manifest declares for the package broadcast (Robolectric's
	 *  sendBroadcast drops the data scheme of manifest filters). */
	public static void broadcast(Application app, String action, String pkg) throws Exception {
		// The "package:" data carries the package name the way the system's package broadcasts do.
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Fails the test if the manifest declares no receiver for this action.
		assertTrue(receivers.size() > 0);
		for (ResolveInfo r : receivers)
			((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
		// Anything the receivers posted to the main thread runs before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void broadcast(String action) throws Exception {
		broadcast(app, action, PKG);
	}

	/** Waits for the installer the finished download starts (the download runs off the main thread). */
	private static Intent nextInstaller(ActivityController<AppItemActivity> item) throws InterruptedException {
		Intent installer = null;
		for (long end = System.currentTimeMillis() + 10000; installer == null && System.currentTimeMillis() < end;) {
			// waitFor with a condition that is always true just idles the main looper once and
			// returns. The loop keeps doing that for up to 10 s and returns null if no activity
			// was started.
			waitFor(() -> true);
			installer = shadowOf(item.get()).getNextStartedActivity();
		}
		return installer;
	}

	@Test
	public void claimDownloadInstallAndPlayPaysTheFirstStep() throws Exception {
		ActivityController<AppItemActivity> item = openItemFromFolder();
		assertEquals("下载安装", button(item).getText().toString());

		tap(button(item));
		// The per-package "领取任务" setting turns 1 once the claim request succeeds.
		waitFor(() -> SettingsStore.getIntSetting(PKG + "领取任务") == 1);
		Intent installer = nextInstaller(item);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		android.app.Dialog download = ShadowDialog.getLatestDialog();
		// Once the download finishes, the dialog's bar and label both show 100.
		assertEquals(100f, ((SpringProgressView) download.findViewById(R.id.dialog_dlseek)).getCurrentCount(), 0);
		assertEquals("100%", ((TextView) download.findViewById(R.id.dialog_dlper)).getText().toString());
		// The installer's data path points at the downloaded file, which must not be empty.
		assertTrue(new File(installer.getData().getPath()).length() > 0);
		// The server's progress record for this user and app 5 holds 1 in its first slot once the
		// task is claimed.
		assertEquals(1, server.state().appProgress.get(uid + ":5")[0]);

		// A second tap starts the installer again without a new claim; the assertion on the next
		// line runs before any later play tap could start another activity.
		tap(button(item)); // a second download claims no more
		assertEquals("application/vnd.android.package-archive", nextInstaller(item).getType()); // before 立即体验's start
		assertEquals(1, Collections.frequency(server.state().calls, "ReceiveNewTask"));

		install();
		assertEquals("安装成功，返回招财熊点击立即体验才能获得奖励哦！~", ShadowToast.getTextOfLatestToast());
		// Cycling the activity through pause, stop and resume, as on returning to the page, makes
		// it re-check the install so the button can change.
		item.pause().stop().restart().start().resume();
		waitFor(() -> "立即体验".equals(button(item).getText().toString()));

		tap(button(item));
		// The first step pays 0.5; comparing doubles exactly works because 0.5 is exactly
		// representable.
		waitFor(() -> server.state().user(uid).money == 0.5);
		// The play tap launches the task app's own package.
		assertEquals(PKG, shadowOf(item.get()).getNextStartedActivity().getComponent().getPackageName());
		item.pause().stop().restart().start().resume();
		// After the paid step, coming back to the page shows the completion toast.
		waitFor(() -> "任务完成，返回首页即可获取奖励！".equals(ShadowToast.getTextOfLatestToast()));

		// Removing the task app after it has been played produces the loss warning.
		broadcast(Intent.ACTION_PACKAGE_REMOVED);
		assertEquals("删除应用后就没有奖励咯，亲！~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedClaimAndFailedDownloadAreToldAndLeaveTheTaskUnclaimed() throws Exception {
		// App 9 is added to the seed with a download URL that the test expects to fail.
		server.state().seed.getAsJsonArray("appTasks").add(com.google.gson.JsonParser.parseString("{'AppId':9,'listType':'1009',"
				+ "'AppName':'应用戊','AppIcon':'" + server.baseUrl() + "img/9.png','AppInfo':'打开&介绍','AppType':1,'AppUrl':'"
				+ server.baseUrl() + "gone/app9.bin','PacketSize':1024,'TotalPrice':1,'InstallPrice':1,'DownNums':0,'imgs':'" + server.baseUrl() + "img/9a.png',"
				+ "'AppBaginfo':'com.example.sample9','steps':[{'content':'打开','Money':'1'}]}"));
		ActivityController<AppItemActivity> item = Robolectric.buildActivity(AppItemActivity.class,
				new Intent().putExtra("appid", "9").putExtra("appname", "应用戊")).setup();
		waitFor(() -> "下载安装".equals(button(item).getText().toString()));
		// The claim request fails for this user from now on, so both the claim and the download
		// report errors.
		server.state().setDisabled(uid, true);
		tap(button(item));
		waitFor(() -> ShadowToast.showedToast("任务领取失败，请重新点击下载！") && ShadowToast.showedToast("下载失败，请检查网络"));
		// A failed claim leaves the setting at -1 and no progress on the server.
		assertEquals(-1, SettingsStore.getIntSetting("com.example.sample9领取任务"));
		assertEquals(null, server.state().appProgress.get(uid + ":9"));
	}

	@Test
	public void appWithoutPicturesStillOpens() throws Exception {
		// App 8 has an empty imgs value; the rest of the page must still load.
		server.state().seed.getAsJsonArray("appTasks").add(com.google.gson.JsonParser.parseString("{'AppId':8,'listType':'1009',"
				+ "'AppName':'应用己','AppIcon':'" + server.baseUrl() + "img/8.png','AppInfo':'打开&介绍','AppType':1,'AppUrl':'"
				+ server.baseUrl() + "apk/sample5.apk','PacketSize':1024,'TotalPrice':1,'InstallPrice':1,'DownNums':0,'imgs':'',"
				+ "'AppBaginfo':'com.example.sample8','steps':[{'content':'打开','Money':'1'}]}"));
		ActivityController<AppItemActivity> item = Robolectric.buildActivity(AppItemActivity.class,
				new Intent().putExtra("appid", "8").putExtra("appname", "应用己")).setup();
		// The notes field is "注意事项：" followed by the first step's content.
		waitFor(() -> "注意事项：打开".equals(((TextView) item.get().findViewById(R.id.notes_content)).getText().toString()));
	}

	@Test
	public void appInstalledElsewhereGetsNoPlayButtonUntilClaimedHere() throws Exception {
		AppRecomActivity folder = Robolectric.buildActivity(AppRecomActivity.class,
				new Intent().putExtra("type", "1009")).setup().get();
		// Loading the folder list only marks its packages as task apps; nothing is claimed.
		AppTaskActivityTest.loadedList(folder, R.id.appRecomlistview);
		install();
		// An install of a task app that was never downloaded through the app is warned about.
		assertEquals("必须从招财熊下载应用才能获取奖励哦！~", ShadowToast.getTextOfLatestToast());

		ActivityController<AppItemActivity> item = Robolectric.buildActivity(AppItemActivity.class,
				new Intent().putExtra("appid", "5").putExtra("appname", "推荐应用丁")).setup();
		waitFor(() -> server.state().calls.contains("ViewTaskStutas"));
		// Although the package is now installed, the page still offers "下载安装" because nothing was
		// claimed here.
		waitFor(() -> "下载安装".equals(button(item).getText().toString()));
		assertEquals(0, server.state().user(uid).money, 0);
		// No money is paid and no DoneNewTask call is made.
		assertEquals(false, server.state().calls.contains("DoneNewTask"));
	}
}
