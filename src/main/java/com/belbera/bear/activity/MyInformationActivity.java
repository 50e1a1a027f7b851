/*
 * Profile screen with two pages in a ViewPager, BaseInfoFragment and ExchangeInfoFragment,
 * selected by two tab labels and an underline image. The intent extras IsUpdate, position and
 * IsExChange set needUpdate, the starting page and isExchange. rightButton is a static reference
 * to the title bar's right view: onResume shows it for login when the user is not logged in, and
 * onDestroy clears it only while it still points to this activity's view. Pressing back while
 * binding info is incomplete also closes an Exchange_tixianActivity on top of App.activities.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.fragment.BaseInfoFragment;
import com.belbera.bear.fragment.ExchangeInfoFragment;
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class MyInformationActivity extends BaseActivity{
	private RelativeLayout backLayout;
	private TextView titleView;
	ViewPager viewPager;

	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Static so other classes can reach the button; it is cleared in onDestroy.
	 */
	public static TextView rightButton;

	TextView basicTab;
	TextView exchangeTab;

	ImageView tabLine;
	/**
	 * Pixel width of one tab, 100 dp, used with tabOffset to place the underline.
	 */
	int tabWidth;
	int tabOffset;

	public BaseInfoFragment basicInfoFragment;
	public ExchangeInfoFragment exchangeFragment;
	public static boolean isExchange = false;
	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * True whenever the IsUpdate extra is anything other than 1; when the extra is missing it
	 * defaults to 1, which gives false.
	 */
	public static boolean needUpdate = false;
	private int position = 0;

	String loginState = "";

	boolean isLoaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_information_layout);

		initViews();

		initTabLine();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			//绑定信息不全时关闭兑换提现页
			if(("".equals(SettingsStore.getSettingOrEmpty("QQ")) ||"".equals(SettingsStore.getSettingOrEmpty("Mobile")) || "".equals(SettingsStore.getSettingOrEmpty("aliAccount") ))&& isExchange){
				// Only the last entry of App.activities is checked; it is both finished and
				// removed from the list, so the list stays in step with the open screens.
				if(App.activities.get(App.activities.size()-1)instanceof Exchange_tixianActivity){
					App.activities.get(App.activities.size()-1).finish();
					App.activities.remove(App.activities.size()-1);
				}
			}
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// infoLayout being non-null shows the fragment's views have been created, so refreshing
		// cannot touch missing views.
		if(basicInfoFragment!=null && basicInfoFragment.infoLayout!=null){
			basicInfoFragment.refreshLoginState();
		}
		loginState = SettingsStore.getSettingOrEmpty("islogin");

		// The login button is offered only when the stored login state is not "Success" and the
		// button currently reads "登录". It stays hidden while the second page is showing.
		if(!loginState.equals("Success") &&  "登录".equals(MyInformationActivity.rightButton.getText().toString())){
			rightButton.setVisibility(View.VISIBLE);
			if(viewPager.getCurrentItem() == 1){
				rightButton.setVisibility(View.GONE);
			}
			rightButton.setOnClickListener(new MyInfoLoginListener(this));
		}else{
			// In this branch the button always ends GONE, because the GONE below runs after either
			// path.
			if(needUpdate){
			}else{
				rightButton.setVisibility(View.VISIBLE);
			}
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Comparing with this activity's own view keeps a reference set by another instance from
		// being cleared.
		if (rightButton != null && rightButton == findViewById(R.id.topbar_rbutton)) {
			rightButton = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		try{
			// Exceptions while reading the extras are ignored, so the field defaults stay in
			// place.
			needUpdate = getIntent().getIntExtra("IsUpdate", 1)!=1;
			position = getIntent().getIntExtra("position",0);
			isExchange = getIntent().getBooleanExtra("IsExChange", false);
		}catch(Exception e){}
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("我的资料");
		backLayout.setOnClickListener(new IncompleteInfoBackListener(this));

		rightButton = (TextView) findViewById(R.id.topbar_rbutton);

		viewPager = (ViewPager) findViewById(R.id.id_myinfo_viewpager);
		tabLine = (ImageView) findViewById(R.id.id_tab_line);
		basicTab = (TextView) findViewById(R.id.basic_infor_tv);
		exchangeTab = (TextView) findViewById(R.id.exchange_infor_tv);
		basicTab.setOnClickListener(new InfoFirstTabClickListener(this));
		exchangeTab.setOnClickListener(new InfoSecondTabClickListener(this));
		basicInfoFragment = new BaseInfoFragment();
		exchangeFragment = new ExchangeInfoFragment();
		fragments.add(basicInfoFragment);
		fragments.add(exchangeFragment);

		pagerAdapter = new MyInfoPagerAdapter(this, getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyInfoPageChangeListener(this));




	}

	/**
	 * 初始化游标
	 */
	private void initTabLine() {
		// The underline is first set to a 60 dp width and a 20 dp left margin.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tabLine.getLayoutParams();
		layoutParams.leftMargin = DensityUtil.dip2px(this, 20.0F);
		layoutParams.width = DensityUtil.dip2px(this, 60.0F);

		tabLine.setLayoutParams(layoutParams);


		tabWidth = DensityUtil.dip2px(this, 100.0F);
		tabOffset = DensityUtil.dip2px(this, 20.0F);

		// This is the same params object set just above, so changing layoutParams.leftMargin also
		// changes what is applied here. The final margin is tabWidth * position + tabOffset; for
		// position 1 that is 100 dp + 20 dp = 120 dp.
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)tabLine.getLayoutParams();
		layoutParams.leftMargin = tabWidth * position + tabOffset;
		tabLine.setLayoutParams(layoutParams2);

		// Runs after the adapter is set, so the pager opens on the page the underline points to.
		viewPager.setCurrentItem(position);
	}
}
