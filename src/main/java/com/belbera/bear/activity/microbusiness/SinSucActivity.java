/*
 * Shows an order-success screen. The title, product name and order number come from the launching
 * Intent's title, order_name and order_no extras, and the text of the member link depends on
 * App.flag. The top bar, the member link and the view-order button each hand off to their own
 * listener. Member info is requested once the views are set up, with the reply going to
 * FreeTrialInfoCallback, which is given this activity.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;

public class SinSucActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_single_suc);
		initTopBar();
		initViews();
	}

	private RelativeLayout topBarLayout;
	private TextView titleView;
	/**
	 * These two views are package-visible and not filled in by this class, unlike the private
	 * views below.
	 */
	TextView tryMemView;
	TextView manySingleView;
	private TextView becomeMemView;
	private TextView commodityNameView;
	private TextView orderIdView;
	private Button viewOrderButton;

	private void initTopBar() {
		topBarLayout = (RelativeLayout) this.findViewById(R.id.topback_layout);
		titleView = (TextView) this.findViewById(R.id.topbar_title);
		try {
			titleView.setText(getIntent().getStringExtra("title"));
		} catch (Exception e) {
			titleView.setText("下单成功");
		}
		topBarLayout.setOnClickListener(new SinSucFinishListener(this));
	}

	private void initViews() {
		tryMemView = (TextView) this.findViewById(R.id.try_mem);
		manySingleView = (TextView) this.findViewById(R.id.many_single);
		becomeMemView = (TextView) this.findViewById(R.id.become_mem);
		commodityNameView = (TextView) this.findViewById(R.id.singlesuc_Commodity_name);
		orderIdView = (TextView) this.findViewById(R.id.single_order_Id);
		viewOrderButton = (Button) this.findViewById(R.id.btn_View_single);
		showOrderInfo();
		loadMemberInfo();
	}

	private void showOrderInfo() {
		try {
			// A missing extra yields null, which setText shows as empty text rather than throwing.
			String orderNo = this.getIntent().getStringExtra("order_no");
			String orderName = getIntent().getStringExtra("order_name");
			commodityNameView.setText(orderName);
			orderIdView.setText(orderNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A flag of 1 shows an underlined upgrade prompt and a flag of 2 an underlined renewal
		// prompt. Any other value keeps the layout's text. The click listener is attached in every
		// case.
		if (App.flag == 1) {
			becomeMemView.setText(Html.fromHtml("<u>升级至金牌会员</u>"));
		} else if (App.flag == 2) {
			becomeMemView.setText(Html.fromHtml("<u>续费金牌会员</u>"));
		}
		becomeMemView.setOnClickListener(new SinSucMeCenterListener(this));
		viewOrderButton.setOnClickListener(new SinSucOrderListListener(this));
	}

	private void loadMemberInfo() {
		// Runs after all views are found, so the callback is given a fully set-up activity.
		ApiClient.getInstance().getUserMemberInfo(
				new FreeTrialInfoCallback(this));
	}
}
