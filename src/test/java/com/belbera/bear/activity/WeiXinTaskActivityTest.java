/*
 * Drives the WeChat follow screens in Robolectric against a stub server that is started before
 * each test and stopped after it. openFirstAccount goes from the account list to the first item
 * and returns once that item's description is filled in. copy reads back what a long-press copy
 * puts on the clipboard. Each test changes the server's state before opening the screens: no
 * follow record, an existing follow record, or the user bound to another device.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.longPress;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Follow a WeChat account: list, item with its status, long-press copies the account or the reply code. */
@RunWith(RobolectricTestRunner.class)
public class WeiXinTaskActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		JobStart.startAndRegister();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private WeiXinItemActivity openFirstAccount() throws Exception {
		WeiXinTaskActivity tasks = Robolectric.buildActivity(WeiXinTaskActivity.class).setup().get();
		ListView list = (ListView) tasks.findViewById(R.id.weixinlistview);
		// The rows come from the stub server's reply, so this polls for them instead of asserting
		// at once; the list must hold more than one row before the click.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		WeiXinItemActivity item = follow(tasks, WeiXinItemActivity.class);
		TextView desc = (TextView) item.findViewById(R.id.wx_desc);
		// An empty description means the item's own request has not answered yet.
		waitFor(() -> desc.getText().length() > 0);
		return item;
	}

	private String copy(WeiXinItemActivity item, int id) {
		longPress(item.findViewById(id));
		// Running the main looper lets the long-press popup show before its content view is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The first child of the popup is the copy action, and tapping it fills the clipboard read
		// on the next lines.
		tap(((ViewGroup) item.popup.getContentView()).getChildAt(0));
		ClipboardManager clip = (ClipboardManager) item.getSystemService(Context.CLIPBOARD_SERVICE);
		return clip.getText().toString();
	}

	@Test
	public void openTaskShowsReplyCodeAndCopiesAccountAndCode() throws Exception {
		WeiXinItemActivity item = openFirstAccount();
		assertTrue(((TextView) item.findViewById(R.id.wx_desc)).getText().toString().endsWith("任务可执行"));
		assertEquals("demo_account", copy(item, R.id.wx_numtv));
		assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
		// The reply code is the fixed prefix zcx followed by the logged-in user's id.
		assertEquals("zcx" + App.userId, copy(item, R.id.wx_userid));
	}

	@Test
	public void followedTaskShowsDone() throws Exception {
		// The entry pairs the user's id with account 1, so the item opened below reads as already
		// followed.
		server.state().weChatFollows.add(App.userId + ":1");
		WeiXinItemActivity item = openFirstAccount();
		assertTrue(((TextView) item.findViewById(R.id.wx_desc)).getText().toString().endsWith("任务已完成"));
	}

	@Test
	public void accountOnAnotherPhoneLogsOut() throws Exception {
		server.state().setDevice(Integer.parseInt(App.userId), "another phone");
		// This opens the item directly from an intent carrying wcid 1 and skips the list. The
		// device mismatch on the server makes the item finish, start LoginActivity and store
		// failure under islogin.
		WeiXinItemActivity item = Robolectric.buildActivity(WeiXinItemActivity.class, new Intent().putExtra("wcid", "1")).setup().get();
		waitFor(item::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
		assertEquals("failure", SettingsStore.getSettingOrEmpty("islogin"));
	}
}
