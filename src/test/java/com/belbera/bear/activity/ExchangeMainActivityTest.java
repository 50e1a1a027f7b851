/*
 * Builds ExchangeMainActivity from values saved in SettingsStore and reads back the rows it lays
 * out. open starts the screen for one exchange type through its "type" extra. rows turns each row
 * into its amount text plus its bonus text when that is visible, with spaces between rows.
 * Settings are saved before open, since the screen reads them as it is built. Only type 1 is also
 * tapped, to check when a row opens the withdrawal form and when it shows the low-balance dialog.
 */
package com.belbera.bear.activity;

import static com.belbera.bear.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The amounts of one exchange type, from the settings or the defaults; amount versus balance. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeMainActivityTest {

	/** Nothing in the app starts this screen; it is opened with the "type" extra it reads. */
	static ExchangeMainActivity open(int type) {
		// An explicit component Intent; setup() runs create, start and resume, so the rows exist
		// when open returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeMainActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(ExchangeMainActivity.class, intent).setup().get();
	}

	/**
	 * A hidden bonus adds nothing, so a row without a bonus reads as its amount alone. trim
	 * removes the last separator, and an empty layout gives "".
	 */
	static String rows(ExchangeMainActivity screen) {
		LinearLayout list = (LinearLayout) screen.findViewById(R.id.exchange_mainlayout);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView bonus = (TextView) row.findViewById(R.id.exchangeitem_tv3);
			sb.append(((TextView) row.findViewById(R.id.exchangeitem_tv2)).getText())
					.append(bonus.getVisibility() == View.VISIBLE ? bonus.getText().toString() : "").append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void alipayAmountOpensWithdrawalOrTellsBalanceTooLow() {
		SettingsStore.saveSetting("money", "30.0");
		// Two bonus values separated by "&"; the expected rows put them on the last two of the
		// four default amounts, 50 and 100.
		SettingsStore.saveSetting("alipay_preferential", "0.5&2");
		ExchangeMainActivity screen = open(1);
		assertEquals("支付宝提现", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());
		assertEquals("25元 30元 50元（提现多奖励0.5元） 100元（提现多奖励2元）", rows(screen));

		LinearLayout list = (LinearLayout) screen.findViewById(R.id.exchange_mainlayout);
		// Row 1 is 30, equal to the balance of 30.0, so the form opens and receives the amount as
		// an int extra.
		tap(list.getChildAt(1));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Exchange_tixianActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", 0));
		assertEquals(30, next.getIntExtra("money", 0));

		// Row 2 is 50, more than the balance, so nothing starts and a dialog shows the shortfall
		// instead.
		tap(list.getChildAt(2));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(true, dialog.isShowing());
		// The message joins the balance as saved, "30.0", with the shortfall 50 - 30.0 = 20
		// written with two decimals as "20.00".
		assertEquals("您的可用余额:30.020.00元才可以支付宝提现，加油哦！",
				((TextView) dialog.findViewById(R.id.exchange_desc)).getText().toString());
	}

	@Test
	public void rewardsKeepTheSettingsOrderAndTheShortfallIsRounded() {
		SettingsStore.saveSetting("money", "99.9");
		SettingsStore.saveSetting("alipay_preferential", "5&10");
		ExchangeMainActivity screen = open(1);
		// The bonuses keep their saved order, 5 on 50 and 10 on 100.
		assertEquals("25元 30元 50元（提现多奖励5元） 100元（提现多奖励10元）", rows(screen));
		tap(((LinearLayout) screen.findViewById(R.id.exchange_mainlayout)).getChildAt(3));
		// 100 - 99.9 in double arithmetic is just under 0.1, and the message shows it rounded to
		// two decimals as "0.10".
		assertEquals("您的可用余额:99.90.10元才可以支付宝提现，加油哦！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exchange_desc)).getText().toString());
	}

	@Test
	public void amountListsComeFromSettingsOrDefaults() {
		SettingsStore.saveSetting("alipay_preferential", "0.5&2");
		SettingsStore.saveSetting("qqcoin_money", "30&10&20");
		// The saved order 30, 10, 20 comes out ascending as 10, 20, 30.
		assertEquals("10个 20个 30个", rows(open(2)));
		// No amount setting for type 3 is saved in this test, so the list is the default four
		// amounts.
		assertEquals("20元 30元 50元 100元", rows(open(3)));
		SettingsStore.saveSetting("alipay_money", "100&60");
		// Saved as 100 then 60 and listed ascending; with only two amounts, each row shows the
		// bonus 2.
		assertEquals("60元（提现多奖励2元） 100元（提现多奖励2元）", rows(open(1)));
	}
}
