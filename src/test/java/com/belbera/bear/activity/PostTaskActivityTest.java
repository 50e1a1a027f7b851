/*
 * Shares articles from the post task screen and checks what reaches the server and the share SDK.
 * setUp registers a user and resets App.shareCoolingDown, PostItemActivity.counter and
 * UMSocialService.shares, which are statics that would otherwise carry over between tests.
 * openPost waits for the list, clicks a row and builds the post page from the intent that click
 * started. The tests then tap share, let the main looper show the dialog, and pick a target.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.main.App;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Share articles from the two post lists; the reward is reported once the share SDK answers. */
@RunWith(RobolectricTestRunner.class)
public class PostTaskActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		JobStart.startAndRegister();
		App.shareCoolingDown = false;
		PostItemActivity.counter = 0;
		UMSocialService.shares.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ActivityController<PostItemActivity> openPost(int position) throws Exception {
		PostTaskActivity tasks = Robolectric.buildActivity(PostTaskActivity.class).setup().get();
		ListView list = (ListView) tasks.findViewById(R.id.postlistview);
		// More than two rows means the first page has arrived; the click needs a child view at
		// that position.
		waitFor(() -> list.getAdapter().getCount() > 2);
		list.performItemClick(list.getChildAt(position), position, position);
		// Robolectric records the started intent but does not launch it, so the page is built from
		// that intent in a new controller.
		ActivityController<PostItemActivity> item = Robolectric.buildActivity(PostItemActivity.class,
				shadowOf(tasks).getNextStartedActivity()).setup();
		// The tests wait until postTask is loaded before using the page's share button.
		waitFor(() -> item.get().postTask != null);
		return item;
	}

	private PostItemActivity openFirstPost() throws Exception {
		return openPost(0).get();
	}

	@Test
	public void shareToMomentsReportsDoneTaskAndForward() throws Exception {
		PostItemActivity item = openFirstPost();
		// The page loads postdetail_1 with PostID=1 and isshow=0; only the part up to paramID= is
		// fixed here.
		assertTrue(shadowOf((WebView) item.findViewById(R.id.post_webview)).getLastLoadedUrl()
				.startsWith(App.mainUrl + "postdetail_1.aspx?PostID=1&isshow=0&paramID="));
		// BrowseNum is read before sharing; the wait below uses its increase to know the server
		// has been told of the share.
		int browsed = server.state().seed.getAsJsonArray("posts").get(0).getAsJsonObject().get("BrowseNum").getAsInt();
		tap(item.findViewById(R.id.post_sharebutton));
		// Runs pending main-thread work so the share dialog is showing before its button is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.post_share_wxcircle));
		waitFor(() -> server.state().seed.getAsJsonArray("posts").get(0).getAsJsonObject().get("BrowseNum").getAsInt() > browsed);
		// The server records the share as userId:postId.
		assertTrue(server.state().postShares.contains(App.userId + ":1"));
		assertTrue(UMSocialService.shares.get(0), UMSocialService.shares.get(0).startsWith("WEIXIN_CIRCLE|"));
		// The shared link is on the backup server with taskid, isshow=1, ShareType=1 and the user
		// id; the value of versionCode is not checked.
		assertTrue(UMSocialService.shares.get(0).contains("|" + App.backupUrl + App.postDetailPage
				+ "?PostID=1&taskid=1&isshow=1&ShareType=1&userid=" + App.userId + "&versionCode="));
		// The reward of 0.2 is credited to the user's balance; the delta absorbs double rounding.
		assertEquals(0.2, server.state().user(Integer.parseInt(App.userId)).money, 1e-9);
		assertEquals("继续分享", ((TextView) item.findViewById(R.id.post_sharebutton)).getText().toString());
		assertTrue(App.shareCoolingDown);
	}

	@Test
	public void offShelfTabListsItsOwnPosts() throws Exception {
		PostTaskActivity tasks = Robolectric.buildActivity(PostTaskActivity.class).setup().get();
		ListView onShelf = (ListView) tasks.findViewById(R.id.postlistview);
		waitFor(() -> onShelf.getAdapter().getCount() == 3);
		// The imm_on_line tab shows the secondary fragment and hides the primary one; its list
		// comes from a separate request with two posts, PostID 3 first.
		tap(tasks.findViewById(R.id.imm_on_line));
		waitFor(() -> tasks.secondaryFragment != null && tasks.secondaryFragment.getView() != null);
		ListView list = (ListView) tasks.secondaryFragment.getView().findViewById(R.id.postlistview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(3, ((PostTaskBean) list.getAdapter().getItem(0)).getPostID());
		assertTrue(tasks.primaryFragment.isHidden());
	}

	@Test
	public void cooldownRefusesAShareFromTheNextPostPage() throws Exception {
		ActivityController<PostItemActivity> item = openPost(0);
		tap(item.get().findViewById(R.id.post_sharebutton));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.post_weixin_friend));
		// The flag turns on once the first share has gone through.
		waitFor(() -> App.shareCoolingDown);
		// Destroys the first post page, so only the static flag links the two shares.
		item.pause().stop().destroy();
		PostItemActivity next = openPost(1).get();
		tap(next.findViewById(R.id.post_sharebutton));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.post_share_wxcircle));
		// The second share is refused with a toast before reaching the SDK or the server: one
		// recorded share in total, and no userId:2 entry.
		assertEquals("离上一次分享还没到60秒哦，休息一下，等下再来分享！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, UMSocialService.shares.size());
		assertFalse(server.state().postShares.contains(App.userId + ":2"));
	}
}
