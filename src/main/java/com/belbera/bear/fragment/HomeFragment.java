/*
 * Builds the home screen: a header with the user ID, balance and exchange state, a rolling feed of
 * completed tasks, and tiles that open task, invite, sign-in and web pages. onCreateView inflates
 * the layout, and bindViews wires the views, paints cached figures from SettingsStore and starts
 * the banner request once. onResume reloads the avatar and, while App.userId is set, requests both
 * recommended-task lists. Replies go to the callbacks named in the load methods;
 * ExchangeStateCallback and NewTaskCallback write straight into the package-private view fields
 * and into exchangeStatus and attendanceCount. HomeActivity pushes user data and the review and
 * activity-centre tiles in through the public show methods, several of which first check whether
 * the views are bound.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belbera.bear.R;
import com.belbera.bear.activity.ActCenterActivity;
import com.belbera.bear.activity.AppTaskActivity;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.MyRecordActivity;
import com.belbera.bear.activity.PostTaskActivity;
import com.belbera.bear.activity.ShiTuTaskActivity;
import com.belbera.bear.activity.WebActivity;
import com.belbera.bear.activity.WeiXinTaskActivity;
import com.belbera.bear.activity.microbusiness.InviteVipActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.HomeTaskLoopBean;
import com.belbera.bear.bean.NewTasksBean;
import com.belbera.bear.bean.TasksBean;
import com.belbera.bear.bean.UserBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private View rootView;

	/**
	 * Page key for MobclickAgent page start and end, and the first argument of every logOperation
	 * call here.
	 */
	private String pageName = "HomeFragment";
	private LinearLayout todayMoneyLayout;
	private LinearLayout todayInviteLayout;
	private ViewFlipper flipper;
	private RelativeLayout balanceLayout;
	/**
	 * Activity-centre tile; showHomeTask makes it visible, and its click opens ActCenterActivity.
	 */
	public RelativeLayout newLayout;
	public RelativeLayout emptyLayout;

	/**
	 * Set by loadBanner on its first call, so the carousel request goes out once per fragment
	 * instance, even when showUserInfo runs bindViews again.
	 */
	boolean bannerLoaded = false;
	TextView newPersonTitle;
	TextView newPersonDesc;
	/**
	 * The strategy title, description, icon and layout are filled by NewTaskCallback from the
	 * first recommended task, with the name split on &.
	 */
	TextView strategyTitle;
	TextView strategyDesc;

	private TextView userIdText;

	private ImageView inviteIcon;
	private ImageView tryAppIcon;
	private ImageView sharePostIcon;
	private ImageView weixinIcon;
	private ImageView homeTypeIcon;
	/**
	 * ExchangeStateCallback sets its size to 42 while the state row is shown and to 55 when the
	 * row is hidden.
	 */
	public TextView balanceText;// 余额
	private TextView tMoneyText;
	private TextView dMoneyText;
	/**
	 * Package-private so that ExchangeStateCallback can set the text, colour and visibility of the
	 * exchange-state row and its divider line.
	 */
	TextView exchangeStateText;
	View exchangeStateLine;
	private ImageView balanceIcon;
	ImageView newPersonIcon;
	ImageView strategyIcon;
	RelativeLayout strategyLayout;
	RelativeLayout exchangeStateLayout;
	private RelativeLayout inviteFriendLayout;
	private RelativeLayout tryAppLayout;
	private RelativeLayout sharePostLayout;

	private RelativeLayout weixinLayout;
	/**
	 * Entries of the rolling feed. bindViews rebuilds the flipper from them only when this is
	 * non-null, and showTaskFlipper needs it non-null.
	 */
	List<HomeTaskLoopBean> homeTasks;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	private TextView attendanceButton;
	/**
	 * -1 until an exchange-state reply arrives, 3 after a message containing 兑换失败, and 1 for any
	 * other message. Only 3 makes a tap on the exchange row open MyRecordActivity.
	 */
	int exchangeStatus = -1;
	/**
	 * Draw chances that NewTaskCallback parses from the third &-part of the task name. A value of
	 * 0 or less makes it show the plain description instead.
	 */
	int attendanceCount = 0;
	/**
	 * Set in onResume when a saved UserImg exists; nothing in this class sets it back to false.
	 */
	public boolean hasAvatar = false;
	/**
	 * Page opened by the review tile (nullayout), set by showReview.
	 */
	String reviewUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		// Inflated with no parent, so the layout_ attributes on the root are not applied.
		rootView = inflater.inflate(R.layout.fragment_home, null);
		// Kept for inflating flipper items and for the re-inflation in showUserInfo.
		this.inflater = inflater;
		bindViews(rootView);
		// Used by loadAvatar. HomeActivity.updateUser can call that before this view exists (a
		// register reply before the first layout): it fails quietly, and onResume shows the saved UserImg.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.index_avater).showImageForEmptyUri(R.drawable.index_avater).showImageOnFail(R.drawable.index_avater).imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90)).build();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		// cancelTag drops any Picasso requests tagged with this fragment. It runs only when the
		// host activity is finishing, not on every pause.
		if (getActivity().isFinishing())
			Picasso.with(getActivity()).cancelTag(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// 头像获取
		if (!TextUtils.isEmpty(SettingsStore.getSettingOrEmpty("UserImg"))) {
			hasAvatar = true;
			loadAvatar(SettingsStore.getSettingOrEmpty("UserImg"));
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.index_avater, balanceIcon);
		}
		//网络数据刷新，当用户logOut时，不进行网络请求
		if(!TextUtils.isEmpty(App.userId)){
			// Both recommended-task requests repeat on every resume, not only the first.
			loadNewsFlip();
			loadTaskFlip();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the three icon bitmaps. The try absorbs the NullPointerException raised when the
		// views were never bound. onResume repaints the avatar, but the other two icons are drawn
		// again only when bindViews or NewTaskCallback runs again.
		try {
			balanceIcon.setImageBitmap(null);
			newPersonIcon.setImageBitmap(null);
			strategyIcon.setImageBitmap(null);
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the image at avatarUrl in balanceIcon, rounded and cached as set by imageOptions; any
	 * exception is printed and swallowed.
	 */
	public void loadAvatar(String avatarUrl) {
		try {
			ImageLoader.getInstance().displayImage(avatarUrl, balanceIcon, imageOptions);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void bindViews(View rootView) {
		inviteIcon = (ImageView) rootView.findViewById(R.id.icon_invitefriend);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_invitefriend, inviteIcon);
		tryAppIcon = (ImageView) rootView.findViewById(R.id.icon_tryapp);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_tryapp, tryAppIcon);
		sharePostIcon = (ImageView) rootView.findViewById(R.id.icon_sharepost);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_sharepost, sharePostIcon);
		weixinIcon = (ImageView) rootView.findViewById(R.id.icon_weixin);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_vip, weixinIcon);
		homeTypeIcon = (ImageView) rootView.findViewById(R.id.home_type);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.hot_making, homeTypeIcon);
		todayMoneyLayout = (LinearLayout) rootView.findViewById(R.id.today_moneylayout);
		todayInviteLayout = (LinearLayout) rootView.findViewById(R.id.today_shoutulayout);
		todayMoneyLayout.setOnClickListener(this);
		todayInviteLayout.setOnClickListener(this);
		flipper = (ViewFlipper) rootView.findViewById(R.id.mviewflipper);
		balanceLayout = (RelativeLayout) rootView.findViewById(R.id.balance_layout);
		balanceIcon = (ImageView) rootView.findViewById(R.id.balanceicon);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.index_avater, balanceIcon);
		newLayout = (RelativeLayout) rootView.findViewById(R.id.new_layout);
		newPersonIcon = (ImageView) rootView.findViewById(R.id.icon_newperson);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.activity_center, newPersonIcon);
		newPersonTitle = (TextView) rootView.findViewById(R.id.title_newperson);
		newPersonDesc = (TextView) rootView.findViewById(R.id.desc_newperson);
		newLayout.setOnClickListener(this);
		// Its click listener is attached only in showReview, once a bean is known.
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.nullayout);

		// No click listener is set here; NewTaskCallback attaches a WebTaskClickListener once a
		// task name arrives.
		strategyLayout = (RelativeLayout) rootView.findViewById(R.id.zhuanqian_gonglue);
		strategyTitle = (TextView) rootView.findViewById(R.id.title_item2);
		strategyDesc = (TextView) rootView.findViewById(R.id.desc_item2);
		strategyIcon = (ImageView) rootView.findViewById(R.id.icon_item2);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_gonglue, strategyIcon);

		inviteFriendLayout = (RelativeLayout) rootView.findViewById(R.id.invitefriendlayout);
		tryAppLayout = (RelativeLayout) rootView.findViewById(R.id.tryapplayout);
		sharePostLayout = (RelativeLayout) rootView.findViewById(R.id.sharepostlayout);
		weixinLayout = (RelativeLayout) rootView.findViewById(R.id.weixinlayout);

		inviteFriendLayout.setOnClickListener(this);
		tryAppLayout.setOnClickListener(this);
		sharePostLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);

		userIdText = (TextView) rootView.findViewById(R.id.useridtv);

		balanceText = (TextView) rootView.findViewById(R.id.money_balance);
		tMoneyText = (TextView) rootView.findViewById(R.id.tmoney_tv);
		dMoneyText = (TextView) rootView.findViewById(R.id.dmoney_tv);
		exchangeStateText = (TextView) rootView.findViewById(R.id.exchange_state);
		exchangeStateLine = rootView.findViewById(R.id.Exc_Sta_line);
		exchangeStateLayout = (RelativeLayout) rootView.findViewById(R.id.exchange_state_layout);
		exchangeStateLayout.setOnClickListener(this);
		attendanceButton = (TextView) rootView.findViewById(R.id.Daily_attendance);
		attendanceButton.setOnClickListener(this);
		// homeTasks outlives a view rebuild, so a re-bound layout shows the last feed at once.
		if (homeTasks != null) {
			showTaskFlipper();
		}
		// 加载用户信息
		showCachedInfo();
		// 加载banner
		loadBanner();
	}

	/**
	 * 修改提现失败状态
	 */
	public void loadExchangeState() {
		// ExchangeStateCallback handles the reply and sets exchangeStatus and the state row.
		ApiClient.getInstance().getExchanging(new ExchangeStateCallback(this));
	}

	public void loadNewsFlip() {
		// NewTaskCallback fills the strategy tile from only the first entry of this list.
		ApiClient.getInstance().getRecommendTask("18", "1", "10", new NewTaskCallback(this));
	}

	public void loadTaskFlip() {
		// The reply to this list goes to HomeTaskCallBack.
		ApiClient.getInstance().getRecommendTask("21", "1", "10", new HomeTaskCallBack(this));
	}

	/**
	 * Writes the account ID and the three amounts into the header. If the views are not bound yet,
	 * it first inflates and binds the layout itself, which needs the inflater saved in
	 * onCreateView. Any exception is swallowed and leaves the screen as it was.
	 */
	public void showUserInfo(UserBean userBean) {
		try {
			if (userIdText != null) {
				userIdText.setText("ID:" + userBean.getUserID());
				balanceText.setText("" + userBean.getMoney());
				tMoneyText.setText("" + userBean.getDmoney());
				dMoneyText.setText("" + userBean.getTmoney());
			} else {
				rootView = inflater.inflate(R.layout.fragment_home, null);
				bindViews(rootView);
				userIdText.setText("ID:" + userBean.getUserID());
				balanceText.setText("" + userBean.getMoney());
				tMoneyText.setText("" + userBean.getDmoney());
				dMoneyText.setText("" + userBean.getTmoney());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Paints the last saved figures from SettingsStore, so the header is filled before any network
	 * reply. When no UserID is stored it sets nothing, and the layout's own text stays.
	 */
	public void showCachedInfo() {
		String UserID = SettingsStore.getSettingOrEmpty("UserID");
		String Money = SettingsStore.getSettingOrEmpty("money");
		String TMoney = SettingsStore.getSettingOrEmpty("Tmoney");
		String DMoney = SettingsStore.getSettingOrEmpty("Dmoney");
		// 显示用户信息，判断不为空再进行设置
		if (!UserID.equals("")) {
			userIdText.setText("ID:" + UserID);
			balanceText.setText(Money);
			tMoneyText.setText(DMoney);
			dMoneyText.setText(TMoney);
		}
	}

	/**
	 * The flag is set before the request, so a failed request is not retried by later calls on the
	 * same instance.
	 */
	public void loadBanner() {
		if (!bannerLoaded) {
			bannerLoaded = true;
			ApiClient.getInstance().getHomeCarouselTask(10, new HomeTaskLoopCallBack(this));
		}
	}

	/**
	 * Review tile from HomeActivity's plan 17: a bean shows it and its click opens the bean's
	 * AppAction page, null hides it. Does nothing before the views are bound.
	 */
	public void showReview(TasksBean bean) {
		if (emptyLayout == null)
			return;
		if (bean == null) {
			emptyLayout.setVisibility(View.GONE);
			return;
		}
		// The nullayout branch of onClick reads this when the tile is tapped.
		reviewUrl = bean.getAppAction();
		emptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setOnClickListener(this);
	}

	/**
	 * HomeActivity calls this while its plan 14 task runs (between PostTime and EndTime): shows
	 * the activity-centre tile. Does nothing before the views are bound.
	 */
	public void showHomeTask(NewTasksBean bean) {
		// The bean is not read; this method only ever makes the tile visible and never hides it.
		if (newLayout != null)
			newLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the rolling feed from homeTasks, one inflated item per entry, then starts flipping
	 * with push-up animations. Existing items are cleared only when the flipper is flipping at the
	 * time of the call.
	 */
	final void showTaskFlipper() {
		if (flipper.isFlipping()) {
			flipper.stopFlipping();
			flipper.removeAllViews();
		}

		for (int i = 0; i < homeTasks.size(); i++) {
			HomeTaskLoopBean taskItem = homeTasks.get(i);
			View flipView = inflater.inflate(R.layout.home_viewflipper_item, null);
			TextView idText = (TextView) flipView.findViewById(R.id.flipitem_id);
			// Shows the nickname when present and non-empty; otherwise "ID:" followed by the user
			// ID.
			if (taskItem.getUserNick() != null && !taskItem.getUserNick().equals("")) {
				idText.setText(taskItem.getUserNick());
			} else {
				idText.setText("ID:" + taskItem.getUserID());
			}
			TextView descText = (TextView) flipView.findViewById(R.id.flipitem_desc);
			descText.setText(taskItem.getTypeString());
			TextView moneyText = (TextView) flipView.findViewById(R.id.flipitem_money);
			// 元 is appended to the amount as given; for example, 0.5 becomes 0.5元.
			moneyText.setText(taskItem.getTaskMoney() + "元");
			TextView timeText = (TextView) flipView.findViewById(R.id.flipitem_time);
			timeText.setText(taskItem.getDoneTime());
			// Each item keeps its task type so that a tap can open the matching task page.
			flipView.setOnClickListener(new FlipItemClickListener(taskItem.getType()));
			flipper.addView(flipView, i);
		}
		// The animations are attached after flipping starts and apply to every flip from then on.
		flipper.startFlipping();
		Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
		Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
		flipper.setInAnimation(in);
		flipper.setOutAnimation(out);
	}

	/**
	 * Maps a feed item's task type to a page: type 1 opens PostTaskActivity, 3 opens
	 * WeiXinTaskActivity, and 4 and 5 open AppTaskActivity. Any other type only logs the click.
	 * Logging goes through HomeActivity.instance, which must be set.
	 */
	private class FlipItemClickListener implements View.OnClickListener {
		int type = 1;

		public FlipItemClickListener(int mtype) {
			type = mtype;
		}

		@Override
		public void onClick(View v) {
			Intent intent = null;
			// 记录用户点击操作
			HomeActivity.instance.logOperation(pageName, "onclick", "type:" + type, "首页信息导播条");
			switch (type) {
			case 1:
				intent = new Intent(getActivity(), PostTaskActivity.class);
				break;
			case 3:
				intent = new Intent(getActivity(), WeiXinTaskActivity.class);
				break;
			case 4:
				intent = new Intent(getActivity(), AppTaskActivity.class);
				break;
			case 5:
				intent = new Intent(getActivity(), AppTaskActivity.class);
				break;
			default:
				break;
			}
			if (intent != null) {
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.today_moneylayout:// 今日赚钱
			HomeActivity.instance.logOperation(pageName, "onclick", "今日收入", "首页今日收入");
			intent = new Intent(getActivity(), MyRecordActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.today_shoutulayout:// 今日收徒
			HomeActivity.instance.logOperation(pageName, "onclick", "今日邀请奖励", "首页今日邀请奖励");
			intent = new Intent(getActivity(), ShiTuTaskActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.zhuanqian_gonglue:// 赚钱攻略
			HomeActivity.instance.logOperation(pageName, "onclick", "赚钱攻略", "首页赚钱攻略");
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", "赚钱秘籍");
			// The web URL joins App.mainUrl, the page file and ApiClient's queryString after a
			// "?".
			intent.putExtra("url", App.mainUrl + "zqgl.html" + "?" + ApiClient.getInstance().queryString);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.new_layout:// 活动中心
			HomeActivity.instance.logOperation(pageName, "onclick", "活动中心", "首页活动中心");
			intent = new Intent(getActivity(), ActCenterActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.invitefriendlayout:// 收徒赚钱
			HomeActivity.instance.logOperation(pageName, "onclick", "收徒赚钱", "首页收徒赚钱");
			intent = new Intent(getActivity(), ShiTuTaskActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.tryapplayout:// 快速赚钱
			HomeActivity.instance.logOperation(pageName, "onclick", "快速赚钱", "首页快速赚钱");
			intent = new Intent(getActivity(), AppTaskActivity.class);
			intent.putExtra("title", "快速赚钱");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.sharepostlayout:// 分享文章
			HomeActivity.instance.logOperation(pageName, "onclick", "分享文章", "首页分享文章");
			intent = new Intent(getActivity(), PostTaskActivity.class);
			intent.putExtra("title", "分享文章");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.weixinlayout:// 邀请会员
			HomeActivity.instance.logOperation(pageName, "onclick", "邀请会员", "首页邀请会员");
			intent = new Intent(getActivity(), InviteVipActivity.class);
			intent.putExtra("title", "邀请会员奖励");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.Daily_attendance:// 签到有奖
			HomeActivity.instance.logOperation(pageName, "onclick", "签到有奖", "首页签到有奖按钮");
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", "签到有奖");
			intent.putExtra("url", App.mainUrl + "sign.aspx?" + ApiClient.getInstance().queryString);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		// Opens reviewUrl as stored by showReview, with no title extra and no logging.
		case R.id.nullayout:
			intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", reviewUrl);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			break;
		case R.id.exchange_state_layout:
			// Only status 3, which ExchangeStateCallback sets for a failed exchange, opens
			// MyRecordActivity with position 2. Statuses -1 and 1 ignore the tap.
			if (exchangeStatus == 3) {
				HomeActivity.instance.logOperation(pageName, "onclick", "首页我的余额区域", "你有一笔兑换失败，点击查看");
				intent = new Intent(getActivity(), MyRecordActivity.class);
				int position = 2;
				intent.putExtra("position", position);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
