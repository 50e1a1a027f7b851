/*
 * Shows four record pages in a swipeable pager under a row of four tab labels, with an indicator
 * line under the selected tab. onCreate reads the starting page index from the launching intent,
 * then initViews builds the fragments and the pager and places the indicator for that index.
 * Clicks on the back bar and each tab, and pager page changes, go to separate listener classes
 * that are each given this activity.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.fragment.CountFragment;
import com.belbera.bear.fragment.ExchangeRecordFragment;
import com.belbera.bear.fragment.InviteRecordFragment;
import com.belbera.bear.fragment.TaskRecordFragment;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends BaseActivity{
	
	private RelativeLayout topBackLayout;
	private TextView topbarTitle;
	
	ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	
	List<Fragment> fragments;
	
	private CountFragment countFragment;
	private TaskRecordFragment taskFragment;
	private ExchangeRecordFragment exchangeFragment;
	private InviteRecordFragment inviteFragment;
	
	TextView recordCountView;
	TextView recordTaskView;
	TextView recordExchangeView;
	TextView recordInviteView;
	ImageView tabLine;
	
	/**
	 * Indicator width in pixels: a quarter of the screen width, less one padding on each side.
	 */
	int tabWidth;
	int padding;
		
	/**
	 * Index of the page shown first. It is 0 when the intent has no "position" extra, and is meant
	 * to fall in 0..3 because there are four fragments.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myrecord_layout);
		position=getIntent().getIntExtra("position", 0);
		initViews();
	}
	
	private void initViews() {
		topBackLayout=(RelativeLayout) findViewById(R.id.topback_layout);
		topbarTitle=(TextView) findViewById(R.id.topbar_title);
		topbarTitle.setText("我的钱包");
		topBackLayout.setOnClickListener(new MyRecordBackListener(this));
		recordCountView=(TextView) findViewById(R.id.record_count);
		recordTaskView=(TextView) findViewById(R.id.record_task);
		recordExchangeView=(TextView) findViewById(R.id.record_exchange);
		recordInviteView=(TextView) findViewById(R.id.record_invite);
		recordCountView.setOnClickListener(new MyRecordFirstTabListener(this));
		recordTaskView.setOnClickListener(new MyRecordSecondTabListener(this));
		recordExchangeView.setOnClickListener(new MyRecordThirdTabListener(this));
		recordInviteView.setOnClickListener(new MyRecordFourthTabListener(this));
		tabLine=(ImageView) findViewById(R.id.id_tab_line);
		padding=DensityUtil.dip2px(this, 10.0f);
		// Example: on a 1080 px wide screen with 30 px padding, 1080/4 = 270 and 270 - 60 = 210
		// px.
		tabWidth=SettingsStore.getWidthPixels()/4-(2*padding);
		
		countFragment=new CountFragment();
		taskFragment=new TaskRecordFragment();
		exchangeFragment=new ExchangeRecordFragment();
		inviteFragment=new InviteRecordFragment();
		
		// Order in this list is the tab order: count, task, exchange, invite, matching the four
		// tab listeners.
		fragments=new ArrayList<Fragment>();
		fragments.add(countFragment);
		fragments.add(taskFragment);
		fragments.add(exchangeFragment);
		fragments.add(inviteFragment);
		viewPager=(ViewPager) findViewById(R.id.id_myrecord_viewpager);
		// A limit of 4 covers all three pages other than the current one, so no fragment is
		// destroyed while swiping.
		viewPager.setOffscreenPageLimit(4);
		pagerAdapter=new MyRecordPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyRecordPageChangeListener(this));
		// place the tab indicator under the initially selected tab
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		// Each tab slot is tabWidth + 2*padding wide, and the line starts one padding into its
		// slot. Example: position 2 with 210 and 30 gives 270*2 + 30 = 570 px.
		lp.leftMargin=(tabWidth+2*padding)*position+padding; 
		lp.width=tabWidth;
		tabLine.setLayoutParams(lp);
		// Called after the adapter is set so the pager can jump to the requested page. The
		// indicator is already placed above.
		viewPager.setCurrentItem(position);
	}

}
