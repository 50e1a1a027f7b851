/*
 * Shows the detail screen for one WeChat account task, identified by the "wcid" intent extra.
 * onCreate lays out the views and starts loadTask, which shows a loading dialog and asks ApiClient
 * for the item through a WeiXinItemLoadCallBack. bindTask expects the task field to be set
 * already. It fills the texts and up to four images, starts a status request through
 * WeiXinItemStatusCallBack, and only then makes the detail layout visible. showTaskDone and
 * showTaskState write the status texts. Long-press listeners open a small copy popup built by
 * showCopyPopup. Every Picasso request is tagged with the activity so onPause can cancel them when
 * the screen finishes.
 */
package com.belbera.bear.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.WeXinTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.LoadingDialogUtil;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.SizeAdjustingTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class WeiXinItemActivity extends BaseActivity implements CustomDialog.DialogListener {

	private TextView titleView;
	private TextView noView;
	private TextView moneyView;

	SizeAdjustingTextView numView;
	SizeAdjustingTextView userIdView;

	private TextView strategyView;
	private TextView noticeView;
	private TextView descView;
	private SizeAdjustingTextView taskDescView;
	private TextView nameView;
	private ImageView iconView;

	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;

	private RelativeLayout topBackLayout;
	private LinearLayout detailLayout;

	/**
	 * Package-visible field read by bindTask, showTaskDone and showTaskState without a null check,
	 * so it must be assigned before any of them runs.
	 */
	WeXinTaskBean task;

	/**
	 * Filled from the "wcid" extra in initViews and sent with every getWeChatItem request,
	 * including reloads from onConfirm.
	 */
	private String wechatId = "";
	private int screenWidth;
	/**
	 * Holds the most recent copy popup; each showCopyPopup call replaces it with a new window.
	 */
	PopupWindow popup;
	private RelativeLayout copyLayout;
	private RelativeLayout numLayout;
	private RelativeLayout userLayout;
	/**
	 * Passed unchanged, as a string, to viewTaskStatus in loadAttentionState.
	 */
	private int attentionType = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxitem_layout);
		screenWidth = SettingsStore.getWidthPixels();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Requests are cancelled only when the activity is finishing, so a plain pause keeps
		// pending image loads alive.
		if (this.isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the backgrounds drops the views' references to the bitmaps decoded in
		// loadBackground; any exception here is ignored.
		try {
			numLayout.setBackgroundDrawable(null);
			userLayout.setBackgroundDrawable(null);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		numLayout = (RelativeLayout) findViewById(R.id.wxnumlayout);
		userLayout = (RelativeLayout) findViewById(R.id.wxuserlayout);
		// Each call decodes the resource again, so the two layouts get separate drawables.
		numLayout.setBackgroundDrawable(loadBackground(R.drawable.wx_xukuang));
		userLayout.setBackgroundDrawable(loadBackground(R.drawable.wx_xukuang));

		detailLayout = (LinearLayout) findViewById(R.id.wx_detail_layout);
		// Kept invisible until bindTask has filled it, so an empty detail area is not shown while
		// the request is running.
		detailLayout.setVisibility(View.INVISIBLE);

		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);

		nameView = (TextView) findViewById(R.id.wx_name);
		iconView = (ImageView) findViewById(R.id.wxtask_icon);
		taskDescView = (SizeAdjustingTextView) findViewById(R.id.wxtask_desc);
		descView = (TextView) findViewById(R.id.wx_desc);
		noticeView = (TextView) findViewById(R.id.wx_notice);
		strategyView = (TextView) findViewById(R.id.wx_gonglue);
		noView = (TextView) findViewById(R.id.wx_no);
		moneyView = (TextView) findViewById(R.id.wx_money);

		image1 = (ImageView) findViewById(R.id.wxitem_img1);
		image2 = (ImageView) findViewById(R.id.wxitem_img2);
		image3 = (ImageView) findViewById(R.id.wxitem_img3);
		image4 = (ImageView) findViewById(R.id.wxitem_img4);

		numView = (SizeAdjustingTextView) findViewById(R.id.wx_numtv);
		userIdView = (SizeAdjustingTextView) findViewById(R.id.wx_userid);

		// One params object is shared by all four images: two thirds of the screen width with
		// wrap-content height. For example, 1080 px gives 720 px.
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(screenWidth * 2 / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ivParams.gravity = Gravity.CENTER_HORIZONTAL;
		image1.setLayoutParams(ivParams);
		image2.setLayoutParams(ivParams);
		image3.setLayoutParams(ivParams);
		image4.setLayoutParams(ivParams);

		topBackLayout.setOnClickListener(new WeiXinItemBackListener(this));

		// Icon URL from the "wxicon" extra; any exception while building the request is only
		// printed.
		String wxIcon = this.getIntent().getStringExtra("wxicon");
		try {
			Picasso.with(this).load(wxIcon).tag(this).into(iconView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must be set before loadTask, because loadTask sends it to the server.
		wechatId = this.getIntent().getStringExtra("wcid");
		loadTask();
	}

	/**
	 * 加载公众号
	 */
	private void loadTask() {
		// A failure to show the loading dialog is ignored, so the request below is still sent.
		try {
			LoadingDialogUtil.showLoading(this, "正在加载中，请稍后......");
		} catch (Exception e) {
		}
		ApiClient.getInstance().getWeChatItem(wechatId,
				new WeiXinItemLoadCallBack(this));
	}

	/**
	 * 绑定任务
	 */
	final void bindTask() {

		// The status request is asynchronous and is started before the fields are bound; its
		// result arrives through the callback independently of the code below.
		this.loadAttentionState();

		nameView.setText(task.getWeChatName());
		noView.setText(task.getWeChatNo() + "");
		moneyView.setText(task.getAttentionPrice() + "元");
		titleView.setText(task.getWeChatName());

		numView.setText(task.getWeChatNo());
		// The user code is "zcx" followed by App.userId. The same code is built again in the
		// strategy text and the status descriptions.
		userIdView.setText("zcx" + App.userId);

		numView.setOnLongClickListener(new WeiXinItemFirstLongClickListener(
				this));
		userIdView.setOnLongClickListener(new WeiXinItemSecondLongClickListener(
				this));

		// mainImg is a comma-separated URL list and only its first four entries are loaded. For
		// example, "a,b" fills image1 and image2 and leaves image3 and image4 untouched. A null
		// value throws, the exception is caught below, and no images load.
		try {
			String appImages = task.getMainImg();
			if (!appImages.equals("")) {
				String[] images = appImages.split(",");
				for (int i = 0; i < images.length; i++) {
					if (i == 0) {
						Picasso.with(this).load(images[0]).tag(this)
								.into(image1);
					}
					if (i == 1) {
						Picasso.with(this).load(images[1]).tag(this)
								.into(image2);
					}
					if (i == 2) {
						Picasso.with(this).load(images[2]).tag(this)
								.into(image3);
					}
					if (i == 3) {
						Picasso.with(this).load(images[3]).tag(this)
								.into(image4);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String notice = "1.您的手机之前已关注过"
				+ task.getWeChatName()
				+ "微信则无法获取奖励\n"
				+ "2.关注后，十天内不得取消，发现立扣奖励所得\n"
				+ "3.审核周期为一个工作日，节假日顺延";
		noticeView.setText(notice);

		// The font tags colour the label grey and the account number and user code orange;
		// Html.fromHtml turns them into styled spans.
		String gongluestr = "<font color='#616161'>赚钱攻略：</font>下载在手机上，通过微信的“添加朋友”功能，添加"
				+ task.getWeChatName() + "微信账号：" + "<font color='#FF8E29'>"
				+ task.getWeChatNo() + "</font>.关注后回复" + "<font color='#FF8E29'>"
				+ "zcx" + App.userId + "</font>" + "给" + task.getWeChatName()
				+ "微信公众号！";

		strategyView.setText(Html.fromHtml(gongluestr));
		detailLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载任务状态
	 */
	private void loadAttentionState() {
		// Both the task id and attentionType are turned into strings for the API call.
		ApiClient.getInstance().viewTaskStatus(task.getWecID() + "",
				attentionType + "", new WeiXinItemStatusCallBack(this));
	}

	/**
	 * 任务完成情况
	 */
	final void showTaskDone() {
		// Shows the reward in orange in taskDescView, and a description ending in a grey completed
		// marker in descView.
		String desc = "任务已完成，奖励" + "<font color='#FF8E29'>"
				+ task.getAttentionPrice() + "元" + "</font>";
		taskDescView.setText(Html.fromHtml(desc));

		String descCase = "关注" + task.getWeChatName() + "微信号:"
				+ task.getWeChatNo() + "，回复" + "<font color='#FF8E29'>" + "zcx"
				+ App.userId + "</font>" + "给" + task.getWeChatName()
				+ "微信公众号" + "<font color='#616161'>任务已完成</font>";
		descView.setText(Html.fromHtml(descCase));
	}

	/**
	 * 显示任务状态
	 */
	final void showTaskState() {
		// The "state" extra defaults to 1 when absent. Any positive value shows the follow
		// instructions and the executable marker. Zero or a negative value shows only the sold-out
		// text in taskDescView and leaves descView as it was.
		int state = this.getIntent().getIntExtra("state", 1);
		if (state > 0) {
			String desc2 = "关注" + task.getWeChatName() + "微信号:"
					+ task.getWeChatNo() + "，回复"
					+ "<font color='#FF8E29'>zcx" + App.userId + "</font>"
					+ "给" + task.getWeChatName() + "微信公众号";
			taskDescView.setText(Html.fromHtml(desc2));

			String descCase = "关注" + task.getWeChatName() + "微信号:"
					+ task.getWeChatNo() + "，回复"
					+ "<font color='#FF8E29'>zcx" + App.userId + "</font>"
					+ "给" + task.getWeChatName() + "微信公众号"
					+ "<font color='#616161'>任务可执行</font>";
			descView.setText(Html.fromHtml(descCase));
		} else {
			String surplus = "该公众号已抢光，无偿关注";
			taskDescView.setText(surplus);
		}
	}

	final void showCopyPopup(View v, String text) {
		// Popup size is the width of "复制" at 16sp plus 20dp, and the text height (descent minus
		// ascent) plus 10dp. For example, 64 px of text with 20dp = 60 px at density 3 gives a
		// width of 124 px.
		Paint p = new Paint();
		p.setTextSize(DensityUtil.spToPx(this, 16));
		float popupWidth = p.measureText("复制");
		Paint.FontMetrics fm = p.getFontMetrics();
		float heightPx = fm.descent - fm.ascent;
		copyLayout = (RelativeLayout) View.inflate(this,
				R.layout.clipboard_layout, null);

		TextView replyText = new TextView(this);
		replyText.setText("复制");

		int popupWidth2 = (int) (popupWidth + DensityUtil
				.dpToPx(this, 20));
		float popupHeight2 = heightPx + DensityUtil.dpToPx(this, 10);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		replyText.setLayoutParams(lp);

		replyText.setTextColor(Color.parseColor("#FFFFFF"));
		replyText.setOnClickListener(new WeiXinItemCopyClickListener(this, text));

		copyLayout.addView(replyText);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				popupWidth2, (int) popupHeight2);
		copyLayout.setLayoutParams(params);

		popup = new PopupWindow(copyLayout, popupWidth2, (int) popupHeight2);
		// PopupWindow needs a non-null background for outside touches to dismiss it on older
		// Android versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.update();
		popup.setOnDismissListener(new WeiXinItemPopupDismissListener(this));
		// showAsDropDown places the popup below the anchor. The y offset of minus twice the anchor
		// height lifts it above the anchor: for a 40 px anchor, its top ends up 40 px above the
		// anchor's top. The x offset shifts it right by a quarter of the anchor width.
		popup.showAsDropDown(v, v.getWidth() / 4, v.getHeight() * -2);
	}

	@Override
	public void onConfirm() {
		this.loadTask();
	}

	/**
	 * Decodes the resource as RGB_565, which uses 2 bytes per pixel instead of 4 and has no alpha.
	 * The purgeable and input-shareable hints apply only on older Android versions. On IOException
	 * the returned drawable has no bitmap.
	 */
	private BitmapDrawable loadBackground(int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		InputStream stream = null;
		Bitmap map = null;
		try {
			stream = getResources().openRawResource(id);
			map = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new BitmapDrawable(getResources(), map);
	}
}
