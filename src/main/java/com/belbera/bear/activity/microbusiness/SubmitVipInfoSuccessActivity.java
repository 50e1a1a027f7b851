/*
 * Shows the membership confirmation screen with a fixed title. The top bar and the see-VIP-room
 * button each get their own listener, built with this activity, and those listener classes decide
 * where the user goes next.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;

public class SubmitVipInfoSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitvipinfosuccess_layout);
		initViews();
	}

	private void initViews() {
		this.topBarLayout = (RelativeLayout) this.findViewById(R.id.topback_layout);
		this.titleView = (TextView) this.findViewById(R.id.topbar_title);
		this.seeVipRoomButton = (Button) this
				.findViewById(R.id.seeviproom);
		this.topBarLayout
				.setOnClickListener(new SubmitVipSuccessFinishListener(this));
		this.titleView.setText("会员中心");
		// Only these two views react to taps. The title is fixed here rather than read from the
		// launching Intent.
		this.seeVipRoomButton.setOnClickListener(new SubmitVipSuccessHomeListener(this));
	}

	private RelativeLayout topBarLayout;
	private TextView titleView;
	private Button seeVipRoomButton;
}
