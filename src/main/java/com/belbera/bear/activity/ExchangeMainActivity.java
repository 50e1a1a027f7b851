/*
 * Builds the list of fixed exchange amounts for one of three exchange types, chosen by the
 * intent's "type" extra (1, 2 or 3, default 1). initViews picks the row title, unit, icon and
 * screen title for that type. It reads the amount list from a SettingsStore key as "&"-separated
 * integers, falling back to a built-in list when the key is empty, and sorts it ascending.
 * addItems then inflates one row per amount into the container. For type 1, rows of 50 or more can
 * also show a bonus note taken from the "alipay_preferential" setting. Each row keeps its amount
 * as its view tag and gets a click listener bound to this activity.
 */
package com.belbera.bear.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;

import java.util.Arrays;

public class ExchangeMainActivity extends BaseActivity {

	private TextView titleText;
	private LinearLayout itemContainer;
	private RelativeLayout topBackLayout;

	/**
	 * Only 1, 2 and 3 fill amounts; any other value leaves itemCount at 0, so no rows are added.
	 */
	int type = 1;
	/**
	 * Set to amounts.length inside each type branch.
	 */
	private int itemCount = 0;
	private int iconRes;
	private String itemTitle = "";
	private String itemUnit = "";
	String balance = "";
	/**
	 * Bonus texts split on "&": index 0 is used for a 50 row and index 1 for rows above 50.
	 */
	private String[] preferentialTexts;
	/**
	 * Ascending amounts from settings or defaults; stays null for an unknown type.
	 */
	private int[] amounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_main);
		balance = SettingsStore.getSettingOrEmpty("money");
		initViews();
	}

	private void initViews() {
		itemContainer = (LinearLayout) findViewById(R.id.exchange_mainlayout);
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);

		String preferentialStr = SettingsStore.getSettingOrEmpty("alipay_preferential");
		// An empty setting splits to a single empty string, so index 0 exists but is blank and no
		// bonus note is shown.
		preferentialTexts = preferentialStr.split("&");

		String title = "";

		type = getIntent().getIntExtra("type", 1);

		if (type == 1) {
			itemTitle = "支付宝提现";
			itemUnit = "元";
			iconRes = R.drawable.tixian_alipy;

			String str = SettingsStore.getSettingOrEmpty("alipay_money");
			// A non-empty value such as "100&25&50" becomes {25, 50, 100}; an entry that is not an
			// integer makes parseInt throw NumberFormatException out of onCreate.
			if (!str.equals("")) {
				String[] val = str.split("&");
				if (val.length >= 1) {
					int[] ints = new int[val.length];
					for (int i = 0; i < val.length; i++)
						ints[i] = Integer.parseInt(val[i]);
					Arrays.sort(ints);
					amounts = ints;
				}
			} else {
				// Defaults are used only when the setting is empty.
				int[] ints = new int[]{25, 30, 50, 100};
				amounts = ints;
			}

			itemCount = amounts.length;
			title = "支付宝提现";
		} else if (type == 2) {

			itemTitle = "兑换Q币";
			itemUnit = "个";
			iconRes = R.drawable.tixian_qq;
			String str = SettingsStore.getSettingOrEmpty("qqcoin_money");
			// Same parsing as type 1, with its own key and defaults.
			if (!str.equals("")) {
				String[] val = str.split("&");
				if (val.length >= 1) {
					int[] ints = new int[val.length];
					for (int i = 0; i < val.length; i++)
						ints[i] = Integer.parseInt(val[i]);
					Arrays.sort(ints);
					amounts = ints;
				}
			} else {
				int[] ints = new int[]{10, 20, 30, 40, 50};
				amounts = ints;
			}
			itemCount = amounts.length;
			title = "兑换Q币";
		} else if (type == 3) {
			itemUnit = "元";
			itemTitle = "兑换充值卡";
			iconRes = R.drawable.tixian_phone;
			String str = SettingsStore.getSettingOrEmpty("phone_money");
			// Same parsing as type 1, with its own key and defaults.
			if (!str.equals("")) {
				String[] val = str.split("&");
				if (val.length >= 1) {
					int[] ints = new int[val.length];
					for (int i = 0; i < val.length; i++)
						ints[i] = Integer.parseInt(val[i]);
					Arrays.sort(ints);
					amounts = ints;
				}
			} else {
				int[] ints = new int[]{20, 30, 50, 100};
				amounts = ints;
			}
			itemCount = amounts.length;
			title = "兑换话费";
		}
		titleText.setText(title);
		topBackLayout.setOnClickListener(new ExchangeMainCloseListener(this));

		// Must run after amounts, itemCount, itemTitle, itemUnit and iconRes are set, since
		// addItems reads them all.
		addItems();
	}

	private void addItems() {
		for (int i = 0; i < itemCount; i++) {
			RelativeLayout mainitemLayout = (RelativeLayout) View.inflate(this, R.layout.exchange_mainitem, null);

			ImageView iconImage = (ImageView) mainitemLayout.findViewById(R.id.exchangeitem_icon);
			iconImage.setBackgroundResource(iconRes);
			TextView topText = (TextView) mainitemLayout.findViewById(R.id.exchangeitem_tv1);
			topText.setText(itemTitle);
			TextView bottomText = (TextView) mainitemLayout.findViewById(R.id.exchangeitem_tv2);
			TextView extraText = (TextView) mainitemLayout.findViewById(R.id.exchangeitem_tv3);
			// Hidden by default; only the type 1 bonus path below makes it visible.
			extraText.setVisibility(View.GONE);
			RelativeLayout.LayoutParams rl = (android.widget.RelativeLayout.LayoutParams) extraText.getLayoutParams();
			// Any exception while building the bonus note is swallowed, for example when
			// preferentialTexts has no index 1 and an amount above 50 exists, so the row is still
			// filled and added.
			try {
				if (type == 1) {
					// Amounts below 50 never get a note, and a blank first bonus text disables the
					// note for every row.
					if (amounts[i] >= 50 && !"".equals(preferentialTexts[0].trim())) {
						extraText.setVisibility(View.VISIBLE);

						if (amounts[i] == 50) {
							SpannableString ss = new SpannableString("（提现多奖励" + (preferentialTexts[0]) + "元）");
							// The prefix "（提现多奖励" is six characters, so the span runs from index 6
							// to just before the closing bracket. With bonus "5" the text is 9
							// characters long, and indices 6–8 ("5元") are enlarged 1.3x and
							// coloured orange.
							ss.setSpan(new RelativeSizeSpan(1.3f), 6, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 142, 41)), 6, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							extraText.setText(ss);
							// A 50 row uses a 13dp left margin; rows above 50 use 5dp.
							rl.leftMargin = DensityUtil.dp2px(this, (float) 13);
							extraText.setLayoutParams(rl);
						} else {
							SpannableString ss = new SpannableString("（提现多奖励" + preferentialTexts[1] + "元）");
							ss.setSpan(new RelativeSizeSpan(1.3f), 6, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 142, 41)), 6, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							extraText.setText(ss);
							rl.leftMargin = DensityUtil.dp2px(this, (float) 5);
							extraText.setLayoutParams(rl);
						}
					}
				}
			} catch (Exception e) {
			}
			bottomText.setText(amounts[i] + itemUnit);
			// The boxed amount is kept as the row's tag, and each row gets its own listener
			// instance bound to this activity.
			mainitemLayout.setTag(amounts[i]);
			// Full width, with a fixed 68dp height converted to pixels for the current density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dp2px(this, (float) 68));
			mainitemLayout.setLayoutParams(params);
			mainitemLayout.setOnClickListener(new ExchangeAmountClickListener(this));
			itemContainer.addView(mainitemLayout);
		}
	}
}
