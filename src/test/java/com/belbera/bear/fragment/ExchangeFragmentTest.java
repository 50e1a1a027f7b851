/*
 * Exercises the Home exchange page against a local server. setUp clears App.userId and App.isVshop
 * and seeds a user with a 12.5 balance and one exchange record. openHome runs LoadingActivity
 * until its settings arrive, advances the clock two seconds, follows to HomeActivity and waits
 * until login sets App.userId. The first test checks the ticker row, balance, description text and
 * the credit-mall page. The second checks that a disabled account and a failed request both leave
 * the mall entry enabled again.
 */
package com.belbera.bear.fragment;

import static com.belbera.bear.AppTestSupport.follow;
import static com.belbera.bear.AppTestSupport.startServer;
import static com.belbera.bear.AppTestSupport.tap;
import static com.belbera.bear.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.CreditActivity;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.LoadingActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import stubs.server.StubServer;

/** The exchange page on Home: balance, the top-withdrawals ticker, the plan-50 text and the credit mall. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest {
	private StubServer server;
	private State.User user;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		// Cleared so that openHome's wait passes only once loading has logged in the seeded user.
		App.userId = "";
		App.isVshop = 0;
		user = new State.User();
		user.id = 10001;
		user.imei = App.deviceId;
		user.nick = "熊大";
		user.money = 12.5;
		server.state().users.put(user.id, user);
		State.Exchange x = new State.Exchange();
		x.id = 1;
		x.userId = user.id;
		// A type-2 record of 10 appears in the ticker as "Q币10.0个", the amount formatted as a
		// double.
		x.type = 2;
		x.money = 10;
		x.created = "2024-05-03 10:00:00";
		server.state().exchanges.add(x);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HomeActivity openHome() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Loading is done once the server's QQGroup setting has been saved.
		waitFor(() -> !SettingsStore.getSettingOrEmpty("QQGroup").isEmpty());
		// Advances the main looper two seconds so delayed work in LoadingActivity can start Home.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		HomeActivity home = follow(loading, HomeActivity.class);
		waitFor(() -> "10001".equals(App.userId));
		return home;
	}

	@Test
	public void exchangePageShowsBalanceTickerTextAndOpensCreditMall() throws Exception {
		HomeActivity home = openHome();
		tap(home.findViewById(R.id.threelayout));
		ListView ticker = (ListView) home.findViewById(R.id.exchange_list);
		waitFor(() -> ticker.getAdapter().getCount() == 1);
		// Builds row 0 through the adapter's getView instead of reading a laid-out child.
		TextView row = (TextView) ticker.getAdapter().getView(0, null, ticker).findViewById(R.id.exchangeitem_desc);
		assertEquals("Q币10.0个", row.getText().toString());
		assertEquals("12.5", ((TextView) home.findViewById(R.id.money_exchange)).getText().toString());
		TextView desc = (TextView) home.findViewById(R.id.exchangedes);
		waitFor(() -> desc.getText().length() > 0);
		assertEquals("余额满25元即可兑换，1-3个工作日内到账。", desc.getText().toString());

		tap(home.findViewById(R.id.duibalayout));
		// The mall starts only after a request completes, so the test polls for the started
		// activity.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		CreditActivity mall = follow(home, CreditActivity.class);
		// The mall's WebView is found by position: the second child of the content root's first
		// child.
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) mall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// The mall URL carries the user's id and credits equal to the balance, 12.5.
		assertEquals(server.baseUrl() + "duiba/autoLogin.aspx?uid=10001&credits=12.5", shadowOf(web).getLastLoadedUrl());
		assertEquals(true, home.findViewById(R.id.duibalayout).isEnabled());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "积分商城");
		assertEquals("积分商城", ((TextView) mall.findViewById(R.id.duibatopbar_title)).getText().toString());
		tap(mall.findViewById(R.id.duibatopback_layout));
		assertEquals(true, mall.isFinishing());
	}

	@Test
	public void creditMallRefusalsKeepTheEntryUsable() throws Exception {
		HomeActivity home = openHome();
		tap(home.findViewById(R.id.threelayout));
		View entry = home.findViewById(R.id.duibalayout);
		server.state().setDisabled(user.id, true);
		tap(entry);
		// The tap disables the entry while its request runs, and the refusal enables it again.
		assertEquals(false, entry.isEnabled());
		waitFor(entry::isEnabled);
		// Home's own requests may answer too; the account-error dialog is among those shown
		assertEquals(true, ShadowDialog.getShownDialogs().stream()
				.anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.account_desctv) != null));

		server.state().setDisabled(user.id, false);
		// With App.userId empty the request fails, so the toast shows and no activity is started.
		App.userId = "";
		tap(entry);
		waitFor(entry::isEnabled);
		assertEquals("网络请求失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
