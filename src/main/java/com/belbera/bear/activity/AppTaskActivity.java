/*
 * Hosts the fast-task and alliance-task tabs in the App_Task_Fra container. It opens with
 * FastTaskFragment added and shown, and its tab disabled to mark it as current. The title comes
 * from the "title" extra, falling back to 快速赚钱 when it is blank or cannot be read. The static
 * instance points at the live activity so other classes can reach it, and hideFragments lets a tab
 * switch hide whichever fragments exist before one is shown.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.fragment.AllianceTaskFragment;
import com.belbera.bear.fragment.FastTaskFragment;
import com.squareup.picasso.Picasso;

public class AppTaskActivity extends BaseActivity {

	private RelativeLayout topBackLayout;
	private TextView titleView;
	public static AppTaskActivity instance;
	TextView fastTaskTab,allianceTaskTab;
	FastTaskFragment fastTaskFragment;
	AllianceTaskFragment allianceTaskFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apptask_layout);
		instance=this;
		initTabs();
		try {
			// A missing extras bundle or a missing title throws into the catch, which gives the
			// same default as a whitespace-only title.
			if ("".equals(getIntent().getExtras().getString("title").trim())) {
				initTitleBar("快速赚钱");
			}else {
				initTitleBar(getIntent().getExtras().getString("title"));
			}
		} catch (Exception e) {
			initTitleBar("快速赚钱");
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears instance only if it still refers to this activity, so a newer instance set in its
		// own onCreate survives this one being destroyed.
		if (instance == this) {
			instance = null;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (this.isFinishing()){
			Picasso.with(this).cancelTag(this);
		}
	}
	private void initTitleBar(String title) {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(title);
		topBackLayout.setOnClickListener(new AppTaskBackClickListener(this));
	}
	
	private void initTabs() {
		fastTaskTab=(TextView) findViewById(R.id.fast_task);
		allianceTaskTab=(TextView) findViewById(R.id.Alliance_task);
		fastTaskTab.setEnabled(false);
		fastTaskTab.setOnClickListener(new AppTaskTabListener(this));
		allianceTaskTab.setOnClickListener(new UnionTaskTabListener(this));
		fastTaskFragment=new FastTaskFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.App_Task_Fra, fastTaskFragment);
        transaction.show(fastTaskFragment);
        transaction.commit();
	}
	
	public void hideFragments(FragmentTransaction transaction){
		// allianceTaskFragment is not created in this class, so each fragment is null-checked; the
		// caller still has to show one and commit.
		if (fastTaskFragment!=null) {
			transaction.hide(fastTaskFragment);
		}
		if (allianceTaskFragment!=null) {
			transaction.hide(allianceTaskFragment);
		}
	}
}
