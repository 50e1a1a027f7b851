/*
 * Payment-success screen: onCreate inflates pay_suc_layout, then initViews looks up the views,
 * sets a fixed title, copies four string extras of the launching intent into the text views, and
 * attaches listeners to the back bar and the view-orders button.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;

/**
 * 支付成功页面. It shows the "com_name", "orderno", "paytime" and "paymoney" extras that
 * PayResultHandler2 puts into the intent.
 */
public class PaySucActivity extends BaseActivity {

	private RelativeLayout topBarLayout;	// 返回
	private TextView titleView;				// 标题
	private TextView commodityNameView;		// 商品名称
	private TextView orderIdView;			// 订单号
	private TextView payTimeView;			// 支付时间
	private TextView payMoneyView;			// 支付金额
	private Button viewOrderButton;			// 查看订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews runs, because findViewById finds nothing until
		// then and the setText calls would fail on null views.
		setContentView(R.layout.pay_suc_layout);
		initViews();
	}

	private void initViews() {
		topBarLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		commodityNameView = (TextView) findViewById(R.id.paysuc_Commodity_name);
		orderIdView = (TextView) findViewById(R.id.order_Id);
		payTimeView = (TextView) findViewById(R.id.paysuc_time);
		payMoneyView = (TextView) findViewById(R.id.paysuc_money);
		viewOrderButton = (Button) findViewById(R.id.btn_View_orders);

		titleView.setText("支付成功");
		Intent intent = getIntent();
		// A missing extra gives null, which TextView shows as empty text, so the screen still
		// opens with blank fields.
		commodityNameView.setText(intent.getStringExtra("com_name"));
		orderIdView.setText(intent.getStringExtra("orderno"));
		payTimeView.setText(intent.getStringExtra("paytime"));
		payMoneyView.setText(intent.getStringExtra("paymoney"));

		topBarLayout.setOnClickListener(new ClosePaySucListener(this));
		viewOrderButton.setOnClickListener(new OrderListClickListener(this));
	}
}
