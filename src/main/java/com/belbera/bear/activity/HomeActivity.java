/*
 * Hosts the app's main screen: a four-page ViewPager of home, money, micro-business and exchange
 * fragments under a bottom tab bar, inside a DragContentLayout whose drawer holds the profile
 * header and links to the message, wallet, web-guide, share, update, about and feedback screens.
 * onCreate builds everything through initViews, which also starts the banner, new-task and notice
 * requests. onResume and opening the drawer call refreshUserInfo, whose login reply fills the
 * fragments and SettingsStore through updateUser. Tab taps go through selectTab and swipes through
 * onPageSelected; both reset every tab with resetTabIcons and then highlight one, while
 * updateTabState disables the selected tab's views. State is shared through static fields, App
 * fields and SettingsStore keys such as "newTask", "notice", "launchtime" and "dialog_redpack",
 * whose values decide which dialogs and badges appear.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiCallback;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.NewTasksBean;
import com.belbera.bear.bean.NoticeBean;
import com.belbera.bear.bean.TasksBean;
import com.belbera.bear.bean.UserBean;
import com.belbera.bear.fragment.ExchangeFragment;
import com.belbera.bear.fragment.HomeFragment;
import com.belbera.bear.fragment.MicroBusinessFragment;
import com.belbera.bear.fragment.MoneyFragment;
import com.belbera.bear.main.App;
import com.belbera.bear.util.AppUtil2;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.CustomDialog.DialogListener;
import com.belbera.bear.view.DragContentLayout;
import com.belbera.bear.view.GuideDialog;
import com.belbera.bear.view.MyViewPager;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Serves as the click listener for every tab and drawer row, and as the DialogListener for the
 * network-error dialog, whose onConfirm retries refreshUserInfo.
 */
public class HomeActivity  extends BaseActivity implements OnClickListener,DialogListener{

	/**
	 * Assigned in onCreate and initViews and exposed statically so other classes can reach the
	 * live activity, drag layout and pager; each holds the most recently created instance.
	 */
	public static DragContentLayout dragLayout;
	public  static HomeActivity instance;
	public static MyViewPager viewPager;
	public static String text;
	/**
	 * True when the default display is wider than 480 pixels; it is set once in onCreate and is
	 * never reset to false here.
	 */
	public static boolean isLargeScreen = false;
	private RelativeLayout oneLayout;
	private  RelativeLayout twoLayout;
	private  RelativeLayout threeLayout;
	private  RelativeLayout fourLayout;
	private ImageView oneIcon;
	private  ImageView twoIcon;
	private  ImageView threeIcon;
	private  ImageView fourIcon;
	TextView msgNumText;
	TextView updateVersionText;
	ImageView redPointTop;
	ImageView redNoticeTop;
	private HomeFragment homeFragment ;
	private	MoneyFragment moneyFragment;
	private ExchangeFragment exchangeFragment;
	private MicroBusinessFragment microFragment;
	private TextView oneText;
	private  TextView twoText;
	private TextView threeText;
	private  TextView fourText;
	private RelativeLayout userLayout;
	private ImageView avatarImage;
	private TextView userIdText;
	private TextView userNickText;
	private TextView titleText;
	/**
	 * Notices newer than the saved "notice" time, rebuilt on every successful NoticeCallback load;
	 * it stays null until the first load succeeds and is handed as-is to NoticeActivity.
	 */
	List<NoticeBean> noticeList ;
	/**
	 * Used both to parse server times and to write the "notice" timestamp, so the saved value and
	 * the parsed values share one pattern.
	 */
	SimpleDateFormat noticeDateFormat;
	private ImageView pointImage;
	private ImageView closePointImage;
	private RelativeLayout pointGuideLayout;
	private GuideDialog guideDialog;
	private DisplayImageOptions imageOptions;

	private static final int REQUEST_CODE = 1002;
	
	/**
	 * The order of adds fixes the pager positions: 0 home, 1 money, 2 micro-business, 3 exchange.
	 * Position 2 is therefore drawn with the "four" tab widgets and position 3 with the "three"
	 * widgets.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Single-letter hour, minute and second fields accept both padded and unpadded values when
	 * parsing, so "02" and "2" read the same.
	 */
	private String dateFormatPattern = "yyyy-MM-dd H:m:s";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is assigned before the next line because SettingsStore.saveScreenSize is
		// given it.
		instance = this;
		SettingsStore.saveScreenSize(instance);
		setContentView(R.layout.main_layout);
		// Avatar options: the center_avater drawable is shown while loading, for an empty URI and
		// on failure; results are cached in memory and on disk, and RoundedBitmapDisplayer(90)
		// rounds the corners with a 90-pixel radius.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.center_avater)
		.showImageForEmptyUri(R.drawable.center_avater)
		.showImageOnFail(R.drawable.center_avater).imageScaleType(ImageScaleType.NONE).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(90)).build();
		if(getWindowManager().getDefaultDisplay().getWidth()>480){
			isLargeScreen = true;
		}
		
		App.activities.add(this);
		
		initViews();
		
		// With IsUpdate at 1 or -1 the SDK's automatic update popup is turned off.
		if(SettingsStore.getIntSetting("IsUpdate")==1||SettingsStore.getIntSetting("IsUpdate")==-1){
			UmengUpdateAgent.setUpdateAutoPopup(false);
		}
		UmengUpdateAgent.setUpdateOnlyWifi(false);// updates are not limited to Wi-Fi

		// The local hour of day, 0 to 23, is saved as "launchtime"; showRedpackDialog reads it to
		// choose its day or night branch.
		int time = new Date().getHours();
		noticeDateFormat = new SimpleDateFormat(dateFormatPattern);
		SettingsStore.saveIntSetting("launchtime", time);
	}

	View msgRedPoint ;
	View updateRedPoint;
	/**
	 * Looks up every view and wires its listeners before the requests at the end are sent, because
	 * the replies write into these fields and into the fragments created here.
	 */
	protected void initViews(){

		dragLayout = (DragContentLayout) this.findViewById(R.id.draglayout);
		userLayout = (RelativeLayout) this.findViewById(R.id.user_rlayout);

		// The micro-business guide dialog is built only while IsFirstInstall is -1; it is shown on
		// the first visit to page 2, which then sets the flag to 1.
		if(SettingsStore.getIntSetting("IsFirstInstall")==-1){
			guideDialog = GuideDialog.getInstance(HomeActivity.this, R.layout.dialog_guide_microbusiness, R.style.dialog_untran);

		}
		
		userLayout.setOnClickListener(this);
		userIdText = (TextView) findViewById(R.id.tv_userid);

		// The saved ID is copied into App.userId so initHomeFragment and reloadHomeFragment can
		// run before the first login reply; if it is an empty string they return early.
		String userID = SettingsStore.getSettingOrEmpty("UserID");
		userIdText.setText("ID:"+userID);
		App.userId = userID;
		userNickText = (TextView) findViewById(R.id.tv_userhint);
		titleText = (TextView) findViewById(R.id.home_topbar_title);
		String url2 = "drawable://" + R.drawable.point_there;
		pointImage = (ImageView) findViewById(R.id.point_there);
		ImageLoader.getInstance().displayImage(url2, pointImage);
		closePointImage = (ImageView) findViewById(R.id.close_point);
		String urlAvatar = "drawable://" + R.drawable.center_avater;
		avatarImage = (ImageView) findViewById(R.id.center_avatar);	
		ImageLoader.getInstance().displayImage(urlAvatar, avatarImage);
		pointGuideLayout= (RelativeLayout) findViewById(R.id.Rl_point_guide);

		// While point_there is -1 the floating pointer to the micro-business tab is visible and
		// clickable, and any other value hides it. The flag becomes 1 when the pointer is closed
		// or page 2 is opened.
		if(SettingsStore.getIntSetting("point_there")==-1){
			pointImage.setOnClickListener(this);
			closePointImage.setOnClickListener(this);
		}else{
			pointGuideLayout.setVisibility(View.GONE);
		}
		
		// makeMeasureSpec(0, 0) means size 0 in UNSPECIFIED mode, so measure reports the layout's
		// natural width before it has been laid out.
		int w = View.MeasureSpec.makeMeasureSpec(0, 0);
		int h = View.MeasureSpec.makeMeasureSpec(0, 0);
		pointGuideLayout.measure(w, h);
		
		// The right margin is half the screen width minus the layout's width minus dpToPx(25).
		// Example: a 1080-pixel screen, a 300-pixel layout and dpToPx returning 75 give 540 - 300
		// - 75 = 165.
		int width=SettingsStore.getWidthPixels()/2-pointGuideLayout.getMeasuredWidth();
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) pointGuideLayout.getLayoutParams();
		params.rightMargin =width-DensityUtil.dpToPx(HomeActivity.this,25.0F);
		pointGuideLayout.setLayoutParams(params);

		topTipLayout =(RelativeLayout) findViewById(R.id.toptip_layout);

		topTipLayout.setOnClickListener(this);
		viewPager = (MyViewPager) findViewById(R.id.mviewpager);
		
		homeFragment = new HomeFragment();
		moneyFragment = new MoneyFragment();
		microFragment = new MicroBusinessFragment();
		exchangeFragment = new ExchangeFragment();

		// Opening the drawer refreshes the profile and clears the pager's canScroll flag; closing
		// it hides the update red point and sets canScroll again.
		dragLayout.setDragListener(new DragContentLayout.DragListener() {
			@Override
			public void onMenuClose() {
				updateRedPoint.setVisibility(View.GONE);
				viewPager.canScroll=true;
			}
			@Override
			public void onMenuOpen() {
				refreshUserInfo();
				viewPager.canScroll=false;
			}
			@Override
			public void onDrag(float percent) {
				
			}
		});
		
		fragments.add(homeFragment);
		fragments.add(moneyFragment);
		fragments.add(microFragment);
		fragments.add(exchangeFragment);

		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				
			}
			@Override
			public void onPageSelected(int position) {
				resetTabIcons();
				updateTabState(position);
				if(position==0){
					oneIcon.setImageDrawable(null);
					oneIcon.setImageBitmap(null);
					oneIcon.setImageDrawable(loadDrawable(R.drawable.home_one_p));
					oneText.setTextColor(getResources().getColor(R.color.home_orange_deep));
					exchangeFragment.stopAutoScroll();
					titleText.setText("招财熊");
				}else if(position==1){
					twoIcon.setImageDrawable(null);
					twoIcon.setImageBitmap(null);
					twoIcon.setImageDrawable(loadDrawable(R.drawable.home_two_p));
					twoText.setTextColor(getResources().getColor(R.color.home_orange_deep));
					exchangeFragment.stopAutoScroll();
					titleText.setText("赚钱");
				}else if(position==3){
					exchangeFragment.refreshMoney();
					threeIcon.setImageDrawable(null);
					threeIcon.setImageBitmap(null);
					threeIcon.setImageDrawable(loadDrawable(R.drawable.home_three_p));
					threeText.setTextColor(getResources().getColor(R.color.home_orange_deep));
					titleText.setText("兑换");
				}else if(position==2){
					// Visiting page 2 retires the pointer (point_there = 1) and shows each guide
					// once: the first-install guide while IsFirstInstall is -1, and the step-2
					// circle guide when for_earn_golook is 1 and old_user is -1. Each flag is
					// written right after its dialog is shown, so the second pass from selectTab
					// shows nothing. Exceptions are swallowed so the tab is still styled.
					try {
						pointGuideLayout.setVisibility(View.GONE);
						SettingsStore.saveIntSetting("point_there", 1);
						if(SettingsStore.getIntSetting("IsFirstInstall")==-1){
							guideDialog.show();
							SettingsStore.saveIntSetting("IsFirstInstall", 1);
						}
						if(SettingsStore.getIntSetting("for_earn_golook")==1&&SettingsStore.getIntSetting("old_user")==-1){
							GuideDialog.getInstance(HomeActivity.this, R.layout.dialog_guide_com_circle, R.style.dialog_untran).setGuideStep(2, "").show();
							SettingsStore.saveIntSetting("old_user", 1);
						}
					} catch (Exception e) {
					}
					fourIcon.setImageDrawable(null);
					fourIcon.setImageBitmap(null);
					fourIcon.setImageDrawable(loadDrawable(R.drawable.home_four_p));
					fourText.setTextColor(getResources().getColor(R.color.home_orange_deep));
					exchangeFragment.stopAutoScroll();
					titleText.setText("微商赚");
				}
			}
		});		
		// With four pages, a limit of 4 keeps every page's fragment retained, so the fragment
		// fields that the callbacks write to stay in place while other pages are shown.
		viewPager.setOffscreenPageLimit(4);
		
		dragLayout.setViewPager(viewPager);	

		msgLayout = (RelativeLayout) this.findViewById(R.id.center_msglayout);
		recordLayout = (RelativeLayout) this.findViewById(R.id.center_recodelayout);
		promoteLayout = (RelativeLayout) this.findViewById(R.id.center_tuiguanglayout);
		secretLayout = (RelativeLayout) this.findViewById(R.id.center_mijilayout);
		shareLayout = (RelativeLayout) this.findViewById(R.id.center_sharelayout);
		updateLayout = (RelativeLayout) this.findViewById(R.id.center_updatelayout);
		aboutLayout = (RelativeLayout) this.findViewById(R.id.center_aboutlayout);
		feedbackLayout = (RelativeLayout) this.findViewById(R.id.center_feedbacklayout);
		problemLayout = (RelativeLayout) this.findViewById(R.id.Common_problemlayout);
		topNoticeLayout = (RelativeLayout) this.findViewById(R.id.topnotice_layout);
		topNoticeLayout.setOnClickListener(this);
		msgLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		promoteLayout.setOnClickListener(this);
		secretLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		problemLayout.setOnClickListener(this);

		updateVersionText = (TextView) findViewById(R.id.tv_updateversion);
		msgNumText = (TextView) findViewById(R.id.tv_mymsgnum);
		redPointTop= (ImageView) findViewById(R.id.redpoint_top);
		redNoticeTop = (ImageView) findViewById(R.id.rednotice_top);
		redNoticeTop.setVisibility(View.GONE);
		msgRedPoint= findViewById(R.id.redpoint_msg);
		updateRedPoint= findViewById(R.id.redpoint_update);

		oneLayout = (RelativeLayout) findViewById(R.id.onelayout);
		twoLayout = (RelativeLayout) findViewById(R.id.twolayout);
		threeLayout = (RelativeLayout) findViewById(R.id.threelayout);
		fourLayout = (RelativeLayout) findViewById(R.id.fourlayout);
		oneIcon = (ImageView) findViewById(R.id.icon_home_one);
		twoIcon = (ImageView) findViewById(R.id.icon_home_two);
		threeIcon = (ImageView) findViewById(R.id.icon_home_three);
		fourIcon = (ImageView) findViewById(R.id.icon_home_four);
		oneText = (TextView) findViewById(R.id.tv_home_one);
		twoText = (TextView) findViewById(R.id.tv_home_two);
		threeText = (TextView) findViewById(R.id.tv_home_three);
		fourText = (TextView) findViewById(R.id.tv_home_four);
		
		oneLayout.setOnClickListener(this);
		twoLayout.setOnClickListener(this);
		threeLayout.setOnClickListener(this);
		fourLayout.setOnClickListener(this);
		oneIcon.setOnClickListener(this);
		twoIcon.setOnClickListener(this);
		threeIcon.setOnClickListener(this);
		fourIcon.setOnClickListener(this);
		oneText.setOnClickListener(this);
		twoText.setOnClickListener(this);
		threeText.setOnClickListener(this);
		fourText.setOnClickListener(this);
		// Plan IDs "13" and "17" request banner tasks, "14" the new-task entry handled by
		// NewTaskCallback, and "19" (in loadNotices) the notice list; each request passes the
		// arguments "1" and "10".
		loadBanner("13");
		loadBanner("17");

		ApiClient.getInstance().getRecommendTask("14", "1", "10", new NewTaskCallback());
		
		// newTask is 1 only when an earlier NewTaskCallback found a task inside its time window,
		// so the task flip loads at once from that earlier result.
		if(SettingsStore.getIntSetting("newTask")==1){
			initHomeFragment();
		}

		loadNotices();

	}

	private void loadNotices(){
		ApiClient.getInstance().getRecommendTask("19", "1", "10", new com.belbera.bear.activity.NoticeCallback(this));
	}

	private void loadBanner(String planID){
		ApiClient.getInstance().getRecommendTask(planID, "1", "10", new com.belbera.bear.activity.RedpackMoneyCallback(this, planID));
	}
	
	/**
	 * Needs a non-empty App.userId; without it nothing loads until updateUser sets the ID and
	 * calls this again.
	 */
	private void initHomeFragment(){
		if(TextUtils.isEmpty(App.userId)){
			return;
		}
		
		homeFragment.loadTaskFlip();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		loadNotices();
	}

	@Override
	protected void onResume() {
		// Calling refreshUserInfo on every resume also redisplays the avatar that onStop cleared,
		// when a UserImg URL is saved.
		super.onResume();
		refreshUserInfo();
	}

	/**
	 * Concatenation turns the double into text, so 12.5 gives "12.5" and 3 gives "3.0". The same
	 * text is saved as "money" and shown in both fragments.
	 */
	public void showMoney(double data){
		String str = data+"";
		SettingsStore.saveSetting("money", str);
		homeFragment.balanceText.setText(str);
		exchangeFragment.setMoneyText(str);
	}
	/**
	 * updateState gates the automatic update check in refreshUserInfo; isForceUpdating is set when
	 * the user asks for an update from the drawer.
	 */
	int updateState = -1;
	boolean isForceUpdating = false;
	boolean updateHandled = false;
	String tempTextH="",tempTextI="";
	String cachedUserId = "",cachedString="";
	/**
	 * Shows the SDK update dialog only when an update exists and IsUpdate is -1 or 1, then stores
	 * 0 so later results stay silent; the other statuses do nothing.
	 */
	UmengUpdateListener listener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {

			switch (updateStatus) {
			case UpdateStatus.Yes: // has update
				if(SettingsStore.getIntSetting("IsUpdate")==-1||SettingsStore.getIntSetting("IsUpdate")==1){
					UmengUpdateAgent.showUpdateDialog(HomeActivity.this, updateInfo);
					SettingsStore.saveIntSetting("IsUpdate", 0);
				}
				break;
			case UpdateStatus.No: // has no update
				break;
			case UpdateStatus.NoneWifi: // none wifi
				break;
			case UpdateStatus.Timeout: // time out
				break;
			}
		}
	};
	final Handler handler = new HomeHandler(this);
	final TagAliasCallback aliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
		}
	};
	/**
	 * Starts an update check while updateState is -1, then calls register with xtime 0 when
	 * newTask is -1 and 1 for any other value (for example, newTask 1 gives xtime 1). The saved
	 * avatar URL, if not empty, is displayed at once instead of waiting for the reply.
	 */
	protected void refreshUserInfo() {
		if(updateState==-1){
			UmengUpdateAgent.update(HomeActivity.this);
			UmengUpdateAgent.setUpdateListener(new HomeUpdateListener(this));
		}
		int xtime = 0;
		if(SettingsStore.getIntSetting("newTask")==-1){
			xtime = 0;
		}else{
			xtime = 1;
		}
		ApiClient client = ApiClient.getInstance();
		client.register(xtime, new HomeLoginCallback(this));
		try{
			String imageUrl = SettingsStore.getSettingOrEmpty("UserImg");
			if(!"".equals(imageUrl)){
				ImageLoader.getInstance().displayImage(imageUrl,avatarImage,imageOptions);
			}
		} catch (Exception ex) {

		}

	}
	
	/**
	 * Handles a register reply: a failure shows the retry dialog, and a reply whose ID is above
	 * 10000 is stored through updateUser.
	 */
	class LoginCallback extends ApiCallback<UserBean> {

		@Override
		public void onFailure(Throwable arg0) {
			// The error dialog appears only when HasInstalled is not -1; its confirm button calls
			// onConfirm, which retries refreshUserInfo.
			if(SettingsStore.getIntSetting("HasInstalled") != -1){
				CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_neterror_layout, R.style.dialog_untran).setListener(HomeActivity.this).show();
			}
		}

		@Override
		public void onSuccess(UserBean data) {
			// Only IDs above 10000 count as a user. For example, 10001 is stored and sets
			// HasInstalled to 1, while 10000 or less skips updateUser but still sends the
			// broadcast and reloads the news flip.
			if(data.getUserID()>10000){
				SettingsStore.saveIntSetting("HasInstalled", 1);
				updateUser(data);
			}
			// The "com.RefreshPoint" broadcast goes out on every successful reply, whatever the
			// ID.
			Intent in = new Intent();
			in.setAction("com.RefreshPoint");
			sendBroadcast(in);
			reloadHomeFragment();
		}
	}

	/**
	 * Like initHomeFragment, it skips loading while App.userId is empty.
	 */
	final void reloadHomeFragment() {
		if (TextUtils.isEmpty(App.userId)) {
			return;
		}
		
		homeFragment.loadNewsFlip();
	}
	
	/**
	 * Shows the red-pack dialog at most once per day or night period, judged by the saved launch
	 * hour: 6 to 18 counts as day and every other hour as night. dialog_redpack records the period
	 * that last showed it (0 day, 1 night, -1 never). Example: a launch at 10 with -1 shows it and
	 * stores 0; at 14 the flag is already 0, so nothing happens; at 21 it is night with flag 0, so
	 * the dialog shows and 1 is stored. A negative launchtime shows nothing.
	 */
	final void showRedpackDialog()
	{
		int lt = SettingsStore.getIntSetting("launchtime");
		if(lt>=0){
			if(lt>=6&&lt<=18){
				int dr = SettingsStore.getIntSetting("dialog_redpack");
				if(dr ==0){
					
				}else if(dr==-1){
					SettingsStore.saveIntSetting("dialog_redpack", 0);
					int time = new Date().getHours();
					// Each showing also rewrites launchtime with the current hour.
					SettingsStore.saveIntSetting("launchtime", time);
					CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_redpack_layout, R.style.dialog_untran).showRedPack(false).show();
				}else if(dr==1){
					SettingsStore.saveIntSetting("dialog_redpack", 0);
					int time = new Date().getHours();
					SettingsStore.saveIntSetting("launchtime", time);
					CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_redpack_layout, R.style.dialog_untran).showRedPack(false).show();
				}
			}else if(lt>18||lt<6){
				
				int dr = SettingsStore.getIntSetting("dialog_redpack");
				if(dr ==1){
					
				}else if(dr==-1){
					SettingsStore.saveIntSetting("dialog_redpack", 1);
					int time = new Date().getHours();
					SettingsStore.saveIntSetting("launchtime", time);
					CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_redpack_layout, R.style.dialog_untran).showRedPack(false).show();
				}else if(dr==0){
					SettingsStore.saveIntSetting("dialog_redpack", 1);
					int time = new Date().getHours();
					SettingsStore.saveIntSetting("launchtime", time);
					CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_redpack_layout, R.style.dialog_untran).showRedPack(false).show();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the avatar bitmap while the activity is hidden; onResume reloads it through
		// refreshUserInfo.
		try {
			avatarImage.setImageBitmap(null);
		} catch (Exception ex) { }
	}
	/**
	 * App.userId is set first because initHomeFragment below returns early while it is empty.
	 * Every step runs in one try block, so an exception at any step skips the rest, including the
	 * settings writes.
	 */
	void updateUser(UserBean user) {
		try{
			App.userId = user.getUserID()+""; 
			App.ratio = user.getMoney();
			requestUserInfo();
			homeFragment.showUserInfo(user);
			exchangeFragment.setMoneyText(user.getMoney()+"");
			// The nickname replaces the hint text, and its color changes, only when the nickname
			// is not empty.
			if(!user.getUserNick().equals("")){
				userNickText.setText(user.getUserNick());
				userNickText.setTextColor(getResources().getColor(R.color.topbar_title));
			}
			initHomeFragment();
			userIdText.setText("ID"+user.getUserID());
			// These keys are read back elsewhere in this screen: UserID and UserImg on the next
			// start, UserNick and Account in onKeyDown.
			SettingsStore.saveSetting("UserID", user.getUserID()+"");
			SettingsStore.saveSetting("Account", user.getAccount());
			SettingsStore.saveSetting("UserNick", user.getUserNick());
			SettingsStore.saveSetting("Password", user.getPassword());
			SettingsStore.saveSetting("Created", user.getCreated());
			SettingsStore.saveSetting("QQ", user.getQQ());
			SettingsStore.saveSetting("Mobile", user.getMobile());
			SettingsStore.saveSetting("Status", user.getStatus()+"");
			SettingsStore.saveSetting("IMSI", user.getIMSI());
			SettingsStore.saveSetting("IP", user.getIP());
			SettingsStore.saveSetting("money", user.getMoney()+"");
			SettingsStore.saveSetting("Tmoney", user.getTmoney());
			SettingsStore.saveSetting("Dmoney", user.getDmoney());
			SettingsStore.saveSetting("aliAccount", user.getAliAccount());
			SettingsStore.saveSetting("aliName", user.getAliName());
			SettingsStore.saveSetting("OpenId", user.getOpenId());	
			SettingsStore.saveSetting("UserImg", user.getUserImg());
			homeFragment.loadExchangeState();
			// With a user image URL the drawer avatar loads it, and homeFragment gets it too
			// unless it already has an avatar; otherwise the default drawable is shown.
			if(!TextUtils.isEmpty(user.getUserImg())){
				ImageLoader.getInstance().displayImage(user.getUserImg(), avatarImage,imageOptions);
				if(!homeFragment.hasAvatar ){
					homeFragment.loadAvatar(user.getUserImg());
				}
			}else{
				String urlAvatar = "drawable://" + R.drawable.center_avater;
				ImageLoader.getInstance().displayImage(urlAvatar, avatarImage);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Asks for the unread letter count of App.userId; the reply goes to MessageCountCallback.
	 */
	private void requestUserInfo() {
		ApiClient client = ApiClient.getInstance();
		client.unreadLetterNum(App.userId,new MessageCountCallback(this));		
	}
	/**
	 * Shows the unread count. num must be decimal integer text, because parseInt throws
	 * NumberFormatException otherwise. A count above 0 shows both the top and drawer red points; 0
	 * hides only the drawer one. On failure a short toast says the messages could not be fetched.
	 */
	class UnreadLetterNum extends ApiCallback<String> {

		@Override
		public void onFailure(Throwable arg0) {
			Toast.makeText(HomeActivity.this, "获取消息失败。",Toast.LENGTH_SHORT).show();	
		}

		@Override
		public void onSuccess(String num) {
			msgNumText.setText(num);
			if(Integer.parseInt(num)>0){
				redPointTop.setVisibility(View.VISIBLE);
				msgRedPoint.setVisibility(View.VISIBLE);
			}else{
				msgRedPoint.setVisibility(View.GONE);
			}
		}
	}
	private RelativeLayout topTipLayout,topNoticeLayout;
	private RelativeLayout msgLayout,recordLayout,promoteLayout,secretLayout,shareLayout,updateLayout,aboutLayout,feedbackLayout,problemLayout;
	/**
	 * Dispatches each registered view by ID and logs each tap through logOperation before acting.
	 * All widgets of one tab share one case.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.point_there:
			logOperation("HomeActivity", "onclick", "首页 微商赚浮层", "微商赚浮层点击");
			selectTab(2);
			break;
		case R.id.close_point:
			logOperation("HomeActivity", "onclick", "首页 微商赚浮层", "微商赚浮层关闭");
			pointGuideLayout.setVisibility(View.GONE);
			SettingsStore.saveIntSetting("point_there", 1);
			break;
		case R.id.user_rlayout:
			logOperation("HomeActivity", "onclick", "头像&ID&昵称", "个人中心 我的资料");
			Intent intent = new Intent(HomeActivity.this, MyInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.toptip_layout:		
			logOperation("HomeActivity", "onclick", "个人中心 首页左上角图标", "个人中心");
			dragLayout.open();
			break;
		case R.id.topnotice_layout:
			logOperation("HomeActivity", "click", "通知公告 首页右上角图标", "通知公告");
			Intent netoticeIntent = new Intent(HomeActivity.this, NoticeActivity.class);
			// noticeList is null here if no notice load has succeeded yet.
			netoticeIntent.putExtra("notice", (Serializable)noticeList);			
			 // The current time is saved as "notice" before NoticeActivity opens, so the next
			 // NoticeCallback keeps only notices created after this moment.
			 String str = noticeDateFormat.format(new Date());
			SettingsStore.saveSetting("notice", str);
			startActivity(netoticeIntent);
			break;

		case R.id.center_msglayout:
			logOperation("HomeActivity", "click", "我的消息", "个人中心我的消息");
			Intent myMsgIntent =new Intent(HomeActivity.this,MyMsgListActivity.class);        
			startActivity(myMsgIntent);
			break;
		case R.id.center_recodelayout:
			logOperation("HomeActivity", "click", "我的钱包", "个人中心我的钱包");
			Intent myRecorddIntent =new Intent(HomeActivity.this,MyRecordActivity.class);        
			startActivity(myRecorddIntent);
			break;
		case R.id.center_tuiguanglayout:
			logOperation("HomeActivity", "click", "推广攻略", "个人中心推广攻略");
			Intent promoteIntent = new Intent(HomeActivity.this,WebActivity.class);
			promoteIntent.putExtra("title","推广攻略");
			// Web pages open as App.mainUrl plus a page name, then "?" and ApiClient's
			// queryString.
			promoteIntent.putExtra("url",App.mainUrl+"tggl.html?"+ApiClient.getInstance().queryString);
			startActivity(promoteIntent);
			break;
		case R.id.Common_problemlayout:
			logOperation("HomeActivity", "click", "常见问题", "个人中心常见问题");
			Intent problemIntent = new Intent(HomeActivity.this,WebActivity.class);
			problemIntent.putExtra("title", "常见问题");
			problemIntent.putExtra("url",App.mainUrl+"CallCenter.aspx?"+ApiClient.getInstance().queryString);
			startActivity(problemIntent);
			break;
		case R.id.center_mijilayout:
			logOperation("HomeFragment", "onclick", "赚钱秘籍", "个人中心赚钱秘籍");
			Intent mijiIntent = new Intent(HomeActivity.this,WebActivity.class);
			mijiIntent.putExtra("title", "赚钱秘籍");
			mijiIntent.putExtra("url",App.mainUrl+"zqgl.html?"+ApiClient.getInstance().queryString);
			startActivity(mijiIntent);
			break;
		case R.id.center_sharelayout:
			logOperation("HomeActivity", "click", "晒成绩单", "个人中心晒成绩单");
			startActivity(new Intent(HomeActivity.this,ShowReportActivity.class));
			break;
		case R.id.center_updatelayout:
			logOperation("HomeActivity", "click", "软件更新", "个人中心软件更新");
			// A manual update check: the flag marks it as started by the user, and the listener is
			// set after forceUpdate is called.
			isForceUpdating = true;
			UmengUpdateAgent.forceUpdate(HomeActivity.this);
			UmengUpdateAgent.setUpdateListener(new HomeUpdateListener(this));
			break;
		case R.id.center_aboutlayout:
			logOperation("HomeActivity", "click", "关于我们", "个人中心关于我们");
			Intent aboutIntent = new Intent(HomeActivity.this,AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.center_feedbacklayout:
			logOperation("HomeActivity", "click", "意见反馈", "个人中心意见反馈");
			Intent feedIntent = new Intent(HomeActivity.this,FeedBackActivity.class);
			startActivity(feedIntent);
			break;
		case R.id.onelayout:
		case R.id.icon_home_one:
		case R.id.tv_home_one:
			logOperation("HomeActivity", "onclick", "首页", "首页");
			selectTab(0);
			updateTabState(0);
			break;
		case R.id.twolayout:
		case R.id.icon_home_two:
		case R.id.tv_home_two:
			logOperation("HomeActivity", "onclick", "首页", "赚钱");
			selectTab(1);
			updateTabState(1);
			break;
		// The "three" widgets select page 3 (exchange) and the "four" widgets select page 2
		// (micro-business), matching the fragment order.
		case R.id.threelayout:
		case R.id.icon_home_three:
		case R.id.tv_home_three:
			logOperation("HomeActivity", "onclick", "首页", "兑换");
			selectTab(3);
			updateTabState(3);
			break;
		case R.id.fourlayout:
		case R.id.icon_home_four:
		case R.id.tv_home_four:
			logOperation("HomeActivity", "onclick", "首页", "微商赚");
			selectTab(2);
			updateTabState(2);
			break;
		}
	}
	
	/**
	 * Re-enables all twelve tab views, then disables the three that belong to position, so the
	 * current tab ignores taps because disabled views deliver no clicks. Example: position 2
	 * disables fourIcon, fourText and fourLayout. A position outside 0 to 3 leaves every tab
	 * enabled.
	 */
	private void updateTabState(int position){	
		oneIcon.setEnabled(true);
		twoIcon.setEnabled(true);
		threeIcon.setEnabled(true);
		fourIcon.setEnabled(true);
		oneText.setEnabled(true);
		twoText.setEnabled(true);
		threeText.setEnabled(true);
		fourText.setEnabled(true);
		oneLayout.setEnabled(true);
		twoLayout.setEnabled(true);
		threeLayout.setEnabled(true);
		fourLayout.setEnabled(true);
		
		switch(position){
		case 0:
			oneIcon.setEnabled(false);
			oneText.setEnabled(false);
			oneLayout.setEnabled(false);
			break;
		case 1:
			twoText.setEnabled(false);
			twoIcon.setEnabled(false);
			twoLayout.setEnabled(false);
			break;
		case 2:
			fourIcon.setEnabled(false);
			fourText.setEnabled(false);
			fourLayout.setEnabled(false);
			break;
		case 3:
			threeIcon.setEnabled(false);
			threeText.setEnabled(false);
			threeLayout.setEnabled(false);
			break;
		}
		
	}

	/**
	 * setCurrentItem fires onPageSelected when the page changes, and that runs the same reset and
	 * highlight. This method then repeats the work, so the styling also applies when position is
	 * already the current page.
	 */
	final void selectTab(int position){
			viewPager.setCurrentItem(position);
			resetTabIcons();

			if(position==0){
				oneIcon.setImageDrawable(null);
				oneIcon.setImageBitmap(null);
				oneIcon.setImageDrawable(loadDrawable(R.drawable.home_one_p));

				oneText.setTextColor(getResources().getColor(R.color.home_orange_deep));
				exchangeFragment.stopAutoScroll();
				titleText.setText("招财熊");
			}else if(position==1){
				twoIcon.setImageDrawable(null);
				twoIcon.setImageBitmap(null);
				twoIcon.setImageDrawable(loadDrawable(R.drawable.home_two_p));
				twoText.setTextColor(getResources().getColor(R.color.home_orange_deep));
				exchangeFragment.stopAutoScroll();
				titleText.setText("赚钱");
			}else if(position==3){
				exchangeFragment.refreshMoney();
				threeIcon.setImageDrawable(null);
				threeIcon.setImageBitmap(null);
				threeIcon.setImageDrawable(loadDrawable(R.drawable.home_three_p));
				
				threeText.setTextColor(getResources().getColor(R.color.home_orange_deep));
				titleText.setText("兑换");
			}else if(position==2){
				try{
					pointGuideLayout.setVisibility(View.GONE);
					SettingsStore.saveIntSetting("point_there", 1);
					if(SettingsStore.getIntSetting("IsFirstInstall")==-1){
						guideDialog.show();
						SettingsStore.saveIntSetting("IsFirstInstall", 1);
					}
					if(SettingsStore.getIntSetting("for_earn_golook")==1&&SettingsStore.getIntSetting("old_user")==-1){
						GuideDialog.getInstance(HomeActivity.this, R.layout.dialog_guide_com_circle, R.style.dialog_untran).setGuideStep(2, "").show();
						SettingsStore.saveIntSetting("old_user", 1);
					}
				}catch(Exception ex){

				}
				
				fourIcon.setImageDrawable(null);
				fourIcon.setImageBitmap(null);
				fourIcon.setImageDrawable(loadDrawable(R.drawable.home_four_p));
				fourText.setTextColor(getResources().getColor(R.color.home_orange_deep));
				exchangeFragment.stopAutoScroll();
				titleText.setText("微商赚");
			}
		}

	@Override
	protected void onDestroy() {
		// Releases the tab bitmaps and empties ImageLoader's memory and disk caches; exceptions
		// are ignored so destruction completes.
		super.onDestroy();
		try{
			oneIcon.setImageDrawable(null);
			twoIcon.setImageDrawable(null);
			threeIcon.setImageDrawable(null);
			fourIcon.setImageDrawable(null);
			oneIcon.setImageBitmap(null);
			twoIcon.setImageBitmap(null);
			threeIcon.setImageBitmap(null);
			fourIcon.setImageBitmap(null);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}catch(Exception ex){

		}
	}

	/**
	 * Puts every tab into its unselected look: _n drawables and text_black. Callers then restyle
	 * one tab with its _p drawable and home_orange_deep.
	 */
	private void resetTabIcons() {
		try {
			oneIcon.setImageDrawable(null);
			twoIcon.setImageDrawable(null);
			threeIcon.setImageDrawable(null);
			fourIcon.setImageDrawable(null);
			oneIcon.setImageBitmap(null);
			twoIcon.setImageBitmap(null);
			threeIcon.setImageBitmap(null);
			fourIcon.setImageBitmap(null);
		} catch (Exception ex) {

		}
		oneIcon.setImageDrawable(loadDrawable(R.drawable.home_one_n));
		twoIcon.setImageDrawable(loadDrawable(R.drawable.home_two_n));
		threeIcon.setImageDrawable(loadDrawable(R.drawable.home_three_n));
		fourIcon.setImageDrawable(loadDrawable(R.drawable.home_four_n));

		oneText.setTextColor(getResources().getColor(R.color.text_black));
		twoText.setTextColor(getResources().getColor(R.color.text_black));
		threeText.setTextColor(getResources().getColor(R.color.text_black));
		fourText.setTextColor(getResources().getColor(R.color.text_black));
	}


	/**
	 * Back opens the exit dialog instead of leaving. The money confirmation appears when both
	 * UserNick and Account are saved; otherwise the incomplete-profile variant appears. The key is
	 * consumed only when the dialog was shown; if showing it throws, the default back handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String nickNmae = SettingsStore.getSettingOrEmpty("UserNick");
		String account = SettingsStore.getSettingOrEmpty("Account");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				if (!"".equals(nickNmae) && !"".equals(account)) {
					CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_exit_layout,R.style.dialog_untran).showMoneyConfirm().show();
				} else {
					CustomDialog.getInstance(HomeActivity.this, R.layout.dialog_exit_layout,R.style.dialog_untran).showIncompleteProfile().show();
				}
				return true;
			}catch(Exception ex){
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	String Ident = "";
	/**
	 * Builds a new Ident only when none is saved. rand is |nextInt() / 1000000|, between 0 and
	 * 2147; for example, 1234567890 gives 1234. A temporary user ID made of the six-digit yyMMdd
	 * date followed by rand is saved. Ident becomes "A" plus the first 24 characters of the
	 * lowercase MD5 of the device key, date and rand, and is then sent to the server.
	 */
	public void ensureIdentity() {
		Ident = SettingsStore.getSettingOrEmpty("Ident");
		if (Ident.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
			int rand = Math.abs(new Random().nextInt() / 1000000);
			String ss = sdf.format(new Date());
			SettingsStore.saveTemporaryUserId(ss + rand);
			Ident = "A"+ AppUtil2.md5(AppUtil2.getDeviceKey()+ sdf.format(new Date()) + rand).toLowerCase().substring(0, 24);
			Log.d("drag", "Ident2＝＝" + Ident.replace(",", ""));
			ApiClient.getInstance().updateIdent(Ident,new com.belbera.bear.activity.PushTagsCallback(this));
		}
	}

	/**
	 * Ignores both outcomes of the call it is given to.
	 */
	class PushTagsCallback extends ApiCallback<String> {

		@Override
		public void onFailure(Throwable arg0) {

		}

		@Override
		public void onSuccess(String result) {

		}
	}

	@Override
	public void onConfirm() {
		refreshUserInfo();
	}
	/**
	 * Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of the 4 of
	 * ARGB_8888 and has no alpha channel. A 100×100 icon therefore takes 20,000 bytes rather than
	 * 40,000. On an IOException the bitmap stays null and a BitmapDrawable wrapping null is
	 * returned.
	 */
	private BitmapDrawable loadDrawable(int resourceId) {
		Options options = new Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565; 					
		options.inPurgeable = true;
		options.inInputShareable = true; 
		InputStream is;
		Bitmap bitmap = null;
		try {
			is = getResources().openRawResource(resourceId);		
			bitmap = BitmapFactory.decodeStream(is,null,options);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}				
		return new BitmapDrawable(getResources(), bitmap);
	}

	/**
	 * Rebuilds noticeList. With no saved "notice" time every notice is kept; otherwise only
	 * notices whose createTime parses to a moment strictly later than the saved one are kept. A
	 * notice whose time fails to parse is left out. The red notice mark is made visible when any
	 * notice remains, and this callback never hides it.
	 */
	class NoticeCallback  extends ApiCallback<List<NoticeBean>>{

		@Override
		public void onFailure(Throwable arg0) {

		}

		@Override
		public void onSuccess(List<NoticeBean> result) {
			int i=0;
			String notice = SettingsStore.getSettingOrEmpty("notice");

			noticeList = new ArrayList<NoticeBean>();

			for(;i<result.size();i++){
				NoticeBean singleNotice = result.get(i);
				if (notice.equals("")) {
					noticeList.add(singleNotice);
				} else  {
				
					try {
						Date noticeDate= noticeDateFormat.parse(singleNotice.getCreateTime());
						Date noticeAgeoDate= noticeDateFormat.parse(SettingsStore.getSettingOrEmpty("notice"));
						// only notices posted after the last time the list was opened
						if(noticeDate.getTime()>noticeAgeoDate.getTime()){
							noticeList.add(singleNotice);
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			}
			if (noticeList.size() > 0) {
				redNoticeTop.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Acts only on plan "17". The first task's app action is prefixed with App.mainUrl and passed
	 * to showReview, so an action "a.html" becomes App.mainUrl + "a.html"; an empty list passes
	 * null. Other plan IDs and failures are ignored.
	 */
	public class RedpackMoneyCallback extends ApiCallback<List<TasksBean>> {
		String planID;
		public RedpackMoneyCallback(String planID) {
			this.planID=planID;
		}

		@Override
		public void onFailure(Throwable arg0) {

		}

		@Override
		public void onSuccess(List<TasksBean> result) {
			if(planID.equals("17")){
				if (result.size() > 0) {				
					TasksBean bean = result.get(0);	
					bean.setAppAction(App.mainUrl + bean.getAppAction());
					homeFragment.showReview(bean);
				}else{
					homeFragment.showReview(null);
				}
			}
		}
	}
	/**
	 * Serves fragments by position from the fragments list. getCount is fixed at 4, so it must
	 * equal that list's size.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {  
		public MyPagerAdapter(FragmentManager fm) {  
			super(fm);
		}  
		@Override  
		public Fragment getItem(int arg0) {  
			return fragments.get(arg0); 
		}  
		@Override  
		public int getCount() {  
			return 4;  
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

	}
	/**
	 * Looks only at the first task. It is shown and newTask is set to 1 when the current time is
	 * strictly after its post time and before its end time; otherwise newTask becomes -1. If
	 * either time fails to parse, nothing is shown and newTask keeps its old value. An empty list
	 * changes nothing.
	 */
	class NewTaskCallback extends ApiCallback<List<NewTasksBean>> {

		@Override
		public void onFailure(Throwable arg0) {
			
			
		}
		@Override
		public void onSuccess(List<NewTasksBean> result) {
			if (result.size() > 0) {
				NewTasksBean newTasksBean = result.get(0);
				long startTime,endTime;
				try {
					startTime=noticeDateFormat.parse(newTasksBean.getPostTime()).getTime();
					endTime=noticeDateFormat.parse(newTasksBean.getEndTime()).getTime();
					if(System.currentTimeMillis()>startTime&&System.currentTimeMillis()<endTime){
						homeFragment.showHomeTask(newTasksBean);	
						SettingsStore.saveIntSetting("newTask", 1);
					}else{
						SettingsStore.saveIntSetting("newTask", -1);
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}				
			}
		}
	}
}
