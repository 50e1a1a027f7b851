/*
 * The screen is filled from four requests sent in onCreate: member levels, member info, banner
 * tasks of type 57 and privilege tasks of type 58, each through a callback that gets this
 * activity. bannerTick reposts itself on bannerHandler every 3 s and sends message 0 to turn the
 * banner. Setting paused when the buy dialog opens stops the turning but not the loop. The
 * dialog's pay button gets a VipPayClickListener. An order goes out through submitOrder, and
 * signAndPay pays it on a worker thread.
 */
package com.belbera.bear.activity.microbusiness;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.NewTaskBean;
import com.belbera.bear.bean.microbusiness.BuyMemMsgBean;
import com.belbera.bear.bean.microbusiness.MemTypeBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心: a banner of tasks, the member's level and validity, the privilege list, and the
 * open / upgrade / renew dialog that buys a membership.
 */
public class MeCenterActivity extends BaseActivity {

	/** getRecommendTask types of the banner tasks and of the privilege list. */
	static final String BANNER_TASK_TYPE = "57";
	static final String PRIVILEGE_TYPE = "58";

	private RelativeLayout backLayout;		// 返回
	private TextView titleView;				// 标题
	private View memberMsgLayout;			// 会员信息
	private TextView memberTypeView,		// 会员类型
					 validityView,			// 有效期
					 remainingView,			// 剩余天数
					 restSumView;			// 可用快递信息条数
	private TextView buyMemButton;			// 开通会员
	private TextView vipButton;				// 升级/续费会员
	private View buyHelpView;				// 购买帮助
	private ListView privilegeList;			// 会员特权
	ViewPager vipPager;						// 顶部任务轮播

	/**
	 * Package-level so other classes here can reach the PayResultHandler that signAndPay's result
	 * goes to.
	 */
	Handler messageHandler = new PayResultHandler(this);
	private Handler bannerHandler = new Handler(new MeCenterAutoPageHandler(this));
	/** Turns the banner every 3 s unless the buy dialog holds it. */
	private final Runnable bannerTick = new Runnable() {
		@Override
		public void run() {
			// A tick with the dialog open, or with one page or none, sends nothing. The repost
			// below still runs, so the loop goes on until removeCallbacks stops it.
			if (!paused && bannerTasks.size() > 1) {
				bannerHandler.sendEmptyMessage(0);
			}
			bannerHandler.postDelayed(this, 3000);
		}
	};

	/**
	 * showBuyDialog refuses to open while this is empty. MemTypeAdapter reads memStates at the
	 * same positions, so memStates must be at least as long.
	 */
	List<MemTypeBean> memTypes = new ArrayList<MemTypeBean>();
	/** Parallel to memTypes: 1 marks the chosen plan. */
	List<Integer> memStates = new ArrayList<Integer>();
	Dialog buyDialog;
	/** 0 pays the rest with Alipay, 3 means the balance covers the whole price. */
	int payState = 0;
	/** True while the buy dialog is open. */
	boolean paused = false;
	boolean bannerStarted = false;
	/**
	 * setupBanner resets this to 0 with each new adapter.
	 */
	int lastBannerIndex = 0;
	List<NewTaskBean> bannerTasks = new ArrayList<NewTaskBean>();
	/**
	 * Null until set from outside; updateMemberUi skips the detail texts while it is null.
	 */
	BuyMemMsgBean userMsg;
	BaseAdapter memTypeAdapter;
	List<NewTaskBean> privilegeItems = new ArrayList<NewTaskBean>();
	BaseAdapter privilegeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_center_layout);
		initViews();
		// The four requests are sent one after another without waiting, and nothing here orders
		// their replies.
		ApiClient.getInstance().getMemberLevel(new VipTypeCallBack(this));
		ApiClient.getInstance().getMemberInfo(new MeCenterMemInfoCallBack(this));
		ApiClient.getInstance().getRecommendTask(BANNER_TASK_TYPE, "1", "10",
				new MeCenterTaskListCallBack(this));
		ApiClient.getInstance().getRecommendTask(PRIVILEGE_TYPE, "1", "20",
				new MeCenterRecordListCallBack(this));
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		memberMsgLayout = findViewById(R.id.mem_msg);
		memberTypeView = (TextView) findViewById(R.id.Member_Type);
		validityView = (TextView) findViewById(R.id.Validity_period);
		remainingView = (TextView) findViewById(R.id.Remaining_Time);
		restSumView = (TextView) findViewById(R.id.buy_rest_sum);
		buyMemButton = (TextView) findViewById(R.id.buy_mem);
		vipButton = (TextView) findViewById(R.id.buy_mem_vip);
		buyHelpView = findViewById(R.id.buy_help);
		privilegeList = (ListView) findViewById(R.id.Mem_Privilege);
		vipPager = (ViewPager) findViewById(R.id.mviewpager);

		titleView.setText("会员中心");
		backLayout.setOnClickListener(new FinishClickListener(this));
		buyHelpView.setOnClickListener(new BuyHelpClickListener(this));
		buyMemButton.setOnClickListener(new OpenVipClickListener(this));
		privilegeAdapter = new PrivilegeAdapter();
		privilegeList.setAdapter(privilegeAdapter);
		privilegeList.setOnItemClickListener(new TaskItemClickListener(this));
		vipPager.setOnPageChangeListener(new MeCenterPageChangeListener(this));
		// Shows the cached App.flag at once; userMsg is still null here, so only visibility and
		// the button are set.
		updateMemberUi(App.flag);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending tick ends the reposting loop, which would otherwise keep running
		// after the screen is gone.
		bannerHandler.removeCallbacks(bannerTick);
		super.onDestroy();
	}

	/**
	 * flag 0: not a member, 1: 试用会员, 2: 金牌会员 (see MeCenterMemInfoCallBack).
	 */
	void updateMemberUi(int flag) {
		if (flag == 0) {
			memberMsgLayout.setVisibility(View.GONE);
			buyMemButton.setVisibility(View.VISIBLE);
			vipButton.setVisibility(View.GONE);
			return;
		}
		memberMsgLayout.setVisibility(View.VISIBLE);
		buyMemButton.setVisibility(View.GONE);
		vipButton.setVisibility(View.VISIBLE);
		// Any flag other than 0 and 1 gets the renew button, not only 2.
		if (flag == 1) {
			vipButton.setText("升级金牌会员");
			vipButton.setOnClickListener(new UpgradeVipClickListener(this));
		} else {
			vipButton.setText("续费金牌会员");
			vipButton.setOnClickListener(new RenewVipClickListener(this));
		}
		if (userMsg != null) {
			memberTypeView.setText(userMsg.getVlevel());
			validityView.setText(userMsg.getVstart() + "至" + userMsg.getVend());
			remainingView.setText(userMsg.getExpire() + "天");
			restSumView.setText(userMsg.getKdNumber() + "");
		}
	}

	/**
	 * One page per banner task; a tap opens the task's activity.
	 */
	void setupBanner() {
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < bannerTasks.size(); i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(bannerTasks.get(i).getImage(), page);
			// Each page keeps its index i, the position of its task in bannerTasks.
			page.setOnClickListener(new MeCenterTaskClickListener(this, i));
			pages.add(page);
		}
		vipPager.setAdapter(new BannerAdapter(pages));
		lastBannerIndex = 0;
		// Removing first keeps repeated setupBanner calls from stacking loops; two calls without
		// it would leave two ticks, and the banner would advance twice every 3 s.
		bannerHandler.removeCallbacks(bannerTick);
		bannerHandler.postDelayed(bannerTick, 3000);
	}

	/**
	 * type 0 开通, 1 升级, 2 续费 (VipPayClickListener names the order after it).
	 */
	void showBuyDialog(String title, int type) {
		// With no plans to choose from, a network error toast is shown instead of the dialog.
		if (memTypes.size() == 0) {
			ToastUtil.showToast("网络链接异常！");
			return;
		}
		View view = View.inflate(this, R.layout.buy_mem_pop, null);
		((TextView) view.findViewById(R.id.buy_mem_d_title)).setText(title);
		TextView priceView = (TextView) view.findViewById(R.id.deduct_money);
		Button payButton = (Button) view.findViewById(R.id.btn_buy_mem);
		AbsListView typeList = (AbsListView) view.findViewById(R.id.mem_type);
		memTypeAdapter = new MemTypeAdapter();
		typeList.setAdapter(memTypeAdapter);
		MeCenterMemTypeItemClick itemClick = new MeCenterMemTypeItemClick(this, priceView, payButton);
		typeList.setOnItemClickListener(itemClick);
		view.findViewById(R.id.close_mem_dlg).setOnClickListener(new MeCenterSelectResetClick(this));
		view.findViewById(R.id.buy_Agreement).setOnClickListener(new MeCenterAgreementClick(this));
		payButton.setOnClickListener(new VipPayClickListener(this, type));
		priceView.setText("0元");
		// The cast drops the fraction, so a 99.9 price shows as 99元 here while MemTypeAdapter
		// shows the full value.
		payButton.setText("确认购买（需支付：" + (int) memTypes.get(0).getVMoney() + "元）");
		// The first plan starts chosen; its labels and payState are worked out as for a tap.
		itemClick.onItemClick(typeList, null, 0, 0);

		buyDialog = new Dialog(this, R.style.dialog_untran);
		buyDialog.setContentView(view);
		// Outside taps don't close it; keys go to DialogKeyListener.
		buyDialog.setCanceledOnTouchOutside(false);
		buyDialog.setOnKeyListener(new DialogKeyListener(this));
		Window window = buyDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = SettingsStore.getWidthPixels();
		window.setAttributes(lp);
		// Set just before showing so the banner stops turning behind the dialog.
		paused = true;
		buyDialog.show();
	}

	/**
	 * payState 3: the balance pays it all and BuyCallBack opens SubmitVipInfoActivity; otherwise
	 * BuyCallBack goes on to signAndPay with the price less the deducted balance.
	 */
	void submitOrder(int payState, int vipId, int deductMoney, int number, String describeType) {
		// payState is handed to BuyCallBack as well, so the reply can follow the chosen path.
		ApiClient.getInstance().createUserMember(number, deductMoney, vipId, payState,
				new BuyCallBack(this, payState, vipId, deductMoney, describeType));
	}

	/**
	 * Pays the member order with Alipay on a worker thread; PayResultHandler gets the result. The
	 * order string is not signed: no merchant key is in the app.
	 */
	void signAndPay(String orderNo, String price, String title) {
		// For order A1, price 10 and title T this gives
		// out_trade_no="A1"&subject="T"&body="T"&total_fee="10".
		String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + title
				+ "\"&body=\"" + title + "\"&total_fee=\"" + price + "\"";
		// Runs on a new thread so the pay call does not block the main thread.
		new Thread(new AlipayRunnable(this, orderInfo)).start();
	}

	/**
	 * Pages are built once in setupBanner, and the pager adds and removes those same views as they
	 * scroll in and out.
	 */
	class BannerAdapter extends PagerAdapter {
		private final List<View> pages;

		BannerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key, so identity decides the match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view lets instantiateItem add it again later, since a view can have
			// only one parent.
			container.removeView((View) object);
		}
	}

	class MemTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return memTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return memTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, and every field is set again below so a reused row shows this
			// position's plan.
			if (convertView == null) {
				convertView = View.inflate(MeCenterActivity.this, R.layout.buy_mem_item, null);
			}
			MemTypeBean type = memTypes.get(position);
			((TextView) convertView.findViewById(R.id.buy_mem_type)).setText(type.getVName()
					+ "  " + type.getVMoney() + "元");
			((TextView) convertView.findViewById(R.id.buy_mem_time)).setText(type.getVTime());
			// A 1 in memStates draws the check mark; anything else draws the empty box.
			convertView.findViewById(R.id.buy_mem_state).setBackgroundResource(
					memStates.get(position) == 1 ? R.drawable.check : R.drawable.no_check);
			return convertView;
		}
	}

	class PrivilegeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return privilegeItems.size();
		}

		@Override
		public Object getItem(int position) {
			return privilegeItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MeCenterActivity.this, R.layout.me_center_item, null);
			}
			// Name is "title&desc".
			String[] name = (privilegeItems.get(position).getName() + "").split("&");
			// In the split above, a null name becomes "null", "Gift&For all" gives title "Gift"
			// and description "For all", and a name with no & leaves the description empty.
			ImageLoader.getInstance().displayImage(privilegeItems.get(position).getImage(),
					(ImageView) convertView.findViewById(R.id.me_item_imv));
			((TextView) convertView.findViewById(R.id.me_item_tv)).setText(name[0]);
			((TextView) convertView.findViewById(R.id.me_item_desc)).setText(
					name.length > 1 ? name[1] : "");
			// The divider is hidden on the last row only.
			convertView.findViewById(R.id.me_center_item_di).setVisibility(
					position == privilegeItems.size() - 1 ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}
}
