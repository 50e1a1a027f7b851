/*
 * Hosts a four-tab area in a MyViewPager and keeps the top title, the bottom tab styling and the
 * pager position in step. onCreate reads the starting page from the intent and calls initViews,
 * which builds the views, the four fragments and the pager wiring. selectPage then applies the
 * chosen index to the title, the tabs and the pager. Tab clicks go through onClick to selectPage
 * with a fixed index per tab. The running instance is kept in a static field that getInstance
 * hands out.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.jpush.android.api.TagAliasCallback;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.fragment2.CommunityCircleFragment;
import com.belbera.bear.fragment2.HelpEarnFragment;
import com.belbera.bear.fragment2.MyAccountFragment;
import com.belbera.bear.fragment2.OrderFragment;
import com.belbera.bear.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 微商赚内页的viewPager主界面
 */
public class MicroBMainActivity extends BaseActivity implements View.OnClickListener {
	// view的定义

	private TextView titleText;
	private RelativeLayout topbackLayout;// 顶部返回按钮

	private TextView comCircleTab;
	private TextView helpEarnTab;
	private TextView mainOrderTab;
	private TextView mineTab;

	public MyViewPager viewPager;

	// 声明4个Fragment对象
	private CommunityCircleFragment circleFragment;
	private HelpEarnFragment learnFragment;
	private OrderFragment orderFragment;
	private MyAccountFragment mineFragment;
	List<Fragment> fragments;// fragment列表
	public int page = 0;// 跳转到哪一页
	String ident = "";// push标识, PushTagCallBack 设置为JPush标签
	Handler handler = new JPushTagHandler(this);// 设置JPush标签
	TagAliasCallback tagAliasCallback = new JPushTagCallback(this);// JPush设置结果, 6002 时重试

	/**
	 * Set to the live activity in onCreate, so getInstance returns the screen that was created
	 * most recently.
	 */
	private static MicroBMainActivity instance;// 本类单例

	public static MicroBMainActivity getInstance() {
		if (null == instance) {
			instance = new MicroBMainActivity();
		}
		return instance;
	}

	private ViewFlipper viewFlipper;// 内页页面切换器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microb_main_layout);
		instance = this;
		try {
			// A missing extra yields the default 0, so the first tab opens; if reading the intent
			// throws, the catch leaves page at its initial 0.
			page = this.getIntent().getIntExtra("page", 0);// 跳转到哪一页
		} catch (Exception e) {
		}
		// initViews must run first, because selectPage writes to titleText, the tab views and
		// viewPager, which are all null until then.
		initViews();
		this.selectPage(page);
		ApiClient.getInstance().getMemberInfo(new UserLevelCallBack(this));// 会员信息, 会员专供商品分享时校验
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.topbar_title);
		topbackLayout = (RelativeLayout) findViewById(R.id.topback_layout);

		titleText.setText("商品圈");

		// 注册view的元件

		comCircleTab = (TextView) findViewById(R.id.tv_com_circle);
		helpEarnTab = (TextView) findViewById(R.id.tv_Help_earn);
		mainOrderTab = (TextView) findViewById(R.id.tv_main_order);
		mineTab = (TextView) findViewById(R.id.tv_mine);

		// 注册viewPager

		viewPager = (MyViewPager) findViewById(R.id.microb_main_viewpager);
		// 初始化Fragment

		fragments = new ArrayList<Fragment>();
		circleFragment = new CommunityCircleFragment();
		orderFragment = new OrderFragment();
		learnFragment = new HelpEarnFragment();
		mineFragment = new MyAccountFragment();

		// The add order (circle, order, learn, mine) matches indices 0 to 3, which selectPage and
		// onClick use for the same tabs; reordering these lines without changing those indices
		// would mislabel pages.
		fragments.add(circleFragment);
		fragments.add(orderFragment);
		fragments.add(learnFragment);
		fragments.add(mineFragment);

		viewPager.setAdapter(new MicroBPagerAdapter(this,
				getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new MicroBPageChangeListener(this));
		viewPager.setOffscreenPageLimit(4);// 设定在其左右两边预加载的数目,如果你的页卡总数小于等于这个数,那么左右会全部预加载

		bindClickListeners();// 绑定view的事件
	}

	/**
	 * 给view元件绑定事件
	 */
	private void bindClickListeners() {
		topbackLayout.setOnClickListener(this);

		// tab栏点击事件
		comCircleTab.setOnClickListener(this);
		helpEarnTab.setOnClickListener(this);
		mainOrderTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each tab maps to a fixed page index and logs one operation, while the back area finishes
		// the activity instead of switching pages; any other id is ignored.
		switch (v.getId()) {
		case R.id.tv_com_circle:// 商品圈
			selectPage(0);
			logOperation("MicroBMainActivity", "onclick", "微商赚内页  商品圈 ",
					"底部商品圈");
			break;
		case R.id.tv_main_order:// 我要下单
			selectPage(1);
			logOperation("MicroBMainActivity", "onclick", "微商赚内页  我要下单 ",
					"底部我要下单");
			break;
		case R.id.tv_Help_earn:// 微商学院
			selectPage(2);
			logOperation("MicroBMainActivity", "onclick", "微商赚内页  微商学院 ",
					"底部微商学院");
			break;
		case R.id.tv_mine:// 我的

			selectPage(3);
			logOperation("MicroBMainActivity", "onclick", "微商赚内页  我的 ", "底部我的");
			break;
		case R.id.topback_layout:// 返回 结束本页面
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置底部tab按钮状态
	 * 
	 * @param circleEnabled
	 *            商品圈
	 * @param orderEnabled
	 *            我要下单
	 * @param learnEnabled
	 *            微商学院
	 * @param mineEnabled
	 *            我的
	 */
	private void setTabStates(boolean circleEnabled, boolean orderEnabled, boolean learnEnabled, boolean mineEnabled) {
		// Enabled means not selected: the selected tab is disabled and drawn white on orange, and
		// the others are black on white. A disabled view delivers no clicks, so tapping the
		// current tab again does nothing.
		comCircleTab.setEnabled(circleEnabled);
		comCircleTab.setTextColor(circleEnabled ? getResources().getColor(R.color.black)
				: getResources().getColor(R.color.white));
		comCircleTab.setBackgroundColor(circleEnabled ? getResources().getColor(
				R.color.white) : getResources().getColor(R.color.orange));
		helpEarnTab.setEnabled(learnEnabled);
		helpEarnTab.setTextColor(learnEnabled ? getResources().getColor(R.color.black)
				: getResources().getColor(R.color.white));
		helpEarnTab.setBackgroundColor(learnEnabled ? getResources().getColor(
				R.color.white) : getResources().getColor(R.color.orange));
		mainOrderTab.setEnabled(orderEnabled);
		mainOrderTab.setTextColor(orderEnabled ? getResources().getColor(R.color.black)
				: getResources().getColor(R.color.white));
		mainOrderTab.setBackgroundColor(orderEnabled ? getResources().getColor(
				R.color.white) : getResources().getColor(R.color.orange));
		mineTab.setEnabled(mineEnabled);
		mineTab.setTextColor(mineEnabled ? getResources().getColor(R.color.black)
				: getResources().getColor(R.color.white));
		mineTab.setBackgroundColor(mineEnabled ? getResources()
				.getColor(R.color.white) : getResources().getColor(
				R.color.orange));
	}

	/**
	 * 选择哪一页
	 * 
	 * @param index
	 *            切换至第&index&页
	 */
	final void selectPage(int index) {
		// Index 2, for example, sets the third title and passes false only in the learn slot, so
		// helpEarnTab turns orange and disabled while the other three stay white and clickable.
		// Indices outside 0 to 3 leave the title and tabs as they were.
		switch (index) {
		case 0:// 商品圈
			titleText.setText("商品圈");
			setTabStates(false, true, true, true);// 设置底部按钮显示情况
			break;
		case 1:// 我要下单
			titleText.setText("我要下单");
			setTabStates(true, false, true, true);// 设置底部按钮显示情况
			break;
		case 2:// 微商学院
			titleText.setText("微商学院");
			setTabStates(true, true, false, true);// 设置底部按钮显示情况
			break;
		case 3:// 我的
			titleText.setText("我的");
			setTabStates(true, true, true, false);// 设置底部按钮显示情况
			break;
		default:
			break;
		}
		// This runs for every index, including ones the switch does not handle, so the pager is
		// asked to move even when the title and tabs stay unchanged.
		viewPager.setCurrentItem(index);
	}

}
