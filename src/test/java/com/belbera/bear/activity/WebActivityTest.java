/*
 * Drives the in-app web screen through its WebView client. It covers how a loaded url gets user
 * parameters, when the bottom share bar shows, and how custom schemes in links start shares, claim
 * rewards or open screens. open builds the screen from title and url extras, and go hands a url to
 * shouldOverrideUrlLoading and requires the client to take it over. answerFromWeChat builds the
 * entry activity with an error code, as the share app's reply, and expects a toast. Shares are
 * read from FrontiaSocialShare.shares, cleared in setUp.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.frontia.api.FrontiaSocialShare;
import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.belbera.bear.wxapi.WXEntryActivity;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Web pages: user parameters, the share bar of type=share pages, the share schemes and the jsbridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		JobStart.startAndRegister();
		FrontiaSocialShare.shares.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private WebActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("title", "页面").putExtra("url", url);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static WebView web(WebActivity page) {
		return (WebView) page.findViewById(R.id.webview);
	}

	private static void go(WebActivity page, String url) {
		WebViewClient client = shadowOf(web(page)).getWebViewClient();
		// A false return would mean the WebView loads the scheme url itself, so the test fails at
		// this point.
		assertTrue(client.shouldOverrideUrlLoading(web(page), url));
	}

	private void answerFromWeChat(int errCode, String toast) {
		Intent resp = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", errCode);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, resp).setup().get();
		// The entry screen finishes at once after showing its result toast.
		assertTrue(entry.isFinishing());
		assertTrue(toast, ShadowToast.showedToast(toast));
	}

	@Test
	public void pageGetsUserParamsAndShareBarSharesTheServerText() throws Exception {
		WebActivity plain = open(server.baseUrl() + "tggl.html");
		// A plain page gets the query string appended after ?, and its share bar stays GONE.
		assertEquals(server.baseUrl() + "tggl.html?" + ApiClient.getInstance().queryString, shadowOf(web(plain)).getLastLoadedUrl());
		assertEquals(View.GONE, plain.findViewById(R.id.web_bottom).getVisibility());

		String url = server.baseUrl() + "act.html?type=share";
		WebActivity page = open(url);
		// A type=share url loads unchanged; shareTitle fills in from the server, and the bar then
		// shares that title and text with the query string joined by &.
		assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
		waitFor(() -> !page.shareTitle.isEmpty());
		tap(page.findViewById(R.id.web_bottom));
		shadowOf(Looper.getMainLooper()).idle();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));
		waitFor(() -> FrontiaSocialShare.shares.size() == 1);
		assertEquals("weixin_friend|邀请好友一起赚|做任务赚零花钱，快来加入|" + url + "&" + ApiClient.getInstance().queryString,
				FrontiaSocialShare.shares.get(0));
	}

	@Test
	public void shareSchemeSharesThenWeChatSuccessClaimsTheRewardOnce() throws Exception {
		WebActivity page = open(server.baseUrl() + "lottery.html?x=1");
		// The share param is JSON with code, title, desc, image, url and money, URL-encoded into
		// the link.
		String param = "{\"code\":\"c1\",\"title\":\"抽奖\",\"desc\":\"来抽奖\",\"image\":\"" + server.baseUrl()
				+ "img/share.png\",\"url\":\"" + server.baseUrl() + "gift.html\",\"money\":\"2\"}";
		String qs = ApiClient.getInstance().queryString;
		go(page, "shareweixin://share?param=" + URLEncoder.encode(param, "utf-8"));
		waitFor(() -> FrontiaSocialShare.shares.size() == 1);
		// shareweixin goes to the timeline, and the link gets Code and Money from the param, then
		// the query string.
		assertEquals("weixin_timeline|抽奖|来抽奖|" + server.baseUrl() + "gift.html?Code=c1&Money=2&" + qs,
				FrontiaSocialShare.shares.get(0));

		// Error code 0 shows the sent toast, then claims the reward, which the server stores as
		// userId:c1.
		answerFromWeChat(0, "发送成功");
		waitFor(() -> ShadowToast.showedToast("分享成功！"));
		assertTrue(server.state().lotteryCodes.contains(App.userId + ":c1"));
		// A second success for the same code gets the already-claimed answer.
		answerFromWeChat(0, "发送成功");
		waitFor(() -> ShadowToast.showedToast("奖励已领取!"));
		// Codes -2 and -4 each show their own toast.
		answerFromWeChat(-2, "分享取消");
		answerFromWeChat(-4, "分享被拒绝");
		// With an empty code, the next success reports that the share failed.
		go(page, "shareqzone://share?param=" + URLEncoder.encode(param.replace("c1", ""), "utf-8"));
		answerFromWeChat(0, "发送成功");
		waitFor(() -> ShadowToast.showedToast("分享失败！"));
	}

	@Test
	public void jsbridgeOpensTheNamedScreenWithItsExtras() throws Exception {
		WebActivity page = open(server.baseUrl() + "zqgl.html?x=1");
		// The param uses &quot; entities and is encoded twice with the url, so the screen must
		// undo both to read postid and title.
		String param = URLEncoder.encode("{&quot;postid&quot;:&quot;7&quot;,&quot;title&quot;:&quot;文章&quot;}", "utf-8");
		go(page, "openzcx://jsbridge.example?act=" + PostItemActivity.class.getName() + "&param=" + URLEncoder.encode(param, "utf-8"));
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(PostItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("postid"));
		assertEquals("文章", next.getStringExtra("title"));
		go(page, "openapp://shitu");
		assertEquals(ShiTuTaskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// From a page on an outside host, the same jsbridge link starts nothing.
		WebActivity other = open("http://elsewhere.example/page.html?x=1");
		go(other, "openzcx://jsbridge.example?act=" + PostItemActivity.class.getName() + "&param=" + URLEncoder.encode(param, "utf-8"));
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
