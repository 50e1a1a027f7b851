/*
 * Builds the master-and-disciple invitation screen: it shows reward amounts from stored settings,
 * fetches disciple statistics once at creation and the recent-record list on every resume, and
 * offers web pages, an invitation dialog and a share sheet. Server callbacks receive this activity
 * and are given showStats and showRecentItems to fill the views. The share sheet is a static
 * Dialog cached across calls and cleared in onDestroy, and its SMS and cancel buttons are bound to
 * the static instance field. That field is set in onCreate before initViews runs, so a share sheet
 * opened from the launch intent already sees this activity.
 */
package com.belbera.bear.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.belbera.bear.R;
import com.belbera.bear.bean.ShiTuBean;
import com.belbera.bear.bean.ShiTuItemBean;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.DateUtil;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.main.App;
import com.belbera.bear.view.CustomDialog;

import java.util.List;

public class ShiTuTaskActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView, discipleCount, grandDiscipleCount, rewardText;
    private RelativeLayout whyLayout, howLayout;
    private Button shareButton;
    private LinearLayout sweepLayout;
    ViewFlipper flipper;
    TextView flipText, descText;
    PopupWindow popupWindow = null;
    CustomDialog dialog;
    private TextView rewardDetail1, rewardDetail2, rewardDetail3, rewardDetail4;
    private ImageView questionIcon;

    /**
     * Set at creation and cleared only by the same activity in onDestroy, so a newer screen's
     * value is not wiped by an older one being destroyed.
     */
    static ShiTuTaskActivity instance = null;
    /**
     * Built on the first showShareDialog call and then reused; later calls reuse the buttons and
     * content bound when it was first built.
     */
    static Dialog shareDialog = null;

    private LayoutInflater inflater;

    static FrontiaSocialShareListener shareListener = new ShareResultListener();
    static FrontiaSocialShare socialShare;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned before initViews because initViews may call showShareDialog, whose SMS and
        // cancel listeners read this field.
        instance = this;
        setContentView(R.layout.shitu_layout);
        inflater = LayoutInflater.from(this);
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
        titleView = (TextView) findViewById(R.id.topbar_title);
        titleView.setText("收徒");

        backLayout.setOnClickListener(new ShiTuTaskCloseListener(this));
        rewardText = (TextView) findViewById(R.id.shitu_jiangli);
        shareButton = (Button) findViewById(R.id.sharebutton);
        shareButton.setOnClickListener(this);

        questionIcon = (ImageView) findViewById(R.id.st_question);
        questionIcon.setOnClickListener(this);

        whyLayout = (RelativeLayout) findViewById(R.id.why_shoutu);
        whyLayout.setOnClickListener(this);
        howLayout = (RelativeLayout) findViewById(R.id.how_shoutu);
        howLayout.setOnClickListener(this);

        discipleCount = (TextView) findViewById(R.id.tv_tudi);
        grandDiscipleCount = (TextView) findViewById(R.id.tv_tusun);

        descText = (TextView) findViewById(R.id.stdesc);

        sweepLayout = (LinearLayout) findViewById(R.id.sweep_shoutu);
        sweepLayout.setOnClickListener(this);

        flipper = (ViewFlipper) findViewById(R.id.stviewflipper);
        flipText = (TextView) findViewById(R.id.stshowtv);

        rewardDetail1 = (TextView) findViewById(R.id.mas_awa_detail1);
        rewardDetail2 = (TextView) findViewById(R.id.mas_awa_detail2);
        rewardDetail3 = (TextView) findViewById(R.id.mas_awa_detail3);
        rewardDetail4 = (TextView) findViewById(R.id.mas_awa_detail4);

        // Each reward falls back to a default when the setting is empty or only whitespace, e.g. "
        // " trims to "" and shows 0.3.
        String aReward = SettingsStore.getSettingOrEmpty("a_stReward");
        if ("".equals(aReward.trim()))
            aReward = "0.3";
        String sReward = SettingsStore.getSettingOrEmpty("i_stReward");
        if ("".equals(sReward.trim()))
            sReward = "0.5";
        String scoreReward = SettingsStore.getSettingOrEmpty("scoreReward");
        if ("".equals(scoreReward.trim()))
            scoreReward = "0.5";
        String dhReward = SettingsStore.getSettingOrEmpty("dhReward");
        if ("".equals(dhReward.trim()))
            dhReward = "1";
        // The amount is wrapped in an orange font tag and passed through Html.fromHtml, so only
        // the number and unit are coloured.
        rewardDetail1.setText(Html.fromHtml("1.安卓用户成功收到安卓端徒弟，师傅获得" + "  <font color='#FF7800'>" + aReward + "元</font>" + " 奖励"));
        rewardDetail2.setText(Html.fromHtml("2.安卓用户成功收到IOS端徒弟，师傅获得" + "  <font color='#FF7800'>" + sReward + "元</font>" + " 奖励"));
        rewardDetail3.setText(Html.fromHtml("3.徒弟完成一个【积分墙】任务，师傅获得" + "  <font color='#FF7800'>" + scoreReward + "元</font>" + " 奖励"));
        rewardDetail4.setText(Html.fromHtml("4.徒弟完成首次兑换，师傅获得" + "  <font color='#FF7800'>" + dhReward + "元</font>" + " 奖励"));
        // Statistics load once per creation, while the record list reloads in onResume each time
        // the screen returns to the front.
        loadStats();
        // A true "flag" extra opens the share sheet straight away, anchored to the share button.
        if (getIntent().getBooleanExtra("flag", false)) {
            showShareDialog(this, shareButton);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the cached sheet makes the next showShareDialog build a new one against a live
        // activity.
        shareDialog = null;
        if (instance == this)
            instance = null;
    }

    private void loadData() {
        // The callback holds this activity so the result can be passed back for display.
        ApiClient.getInstance().mySubset(new ShiTuTaskListCallback(this));
    }


    /**
     * Rebuilds the scrolling record list from scratch; package-private so callbacks in this
     * package can reach it.
     */
    void showRecentItems(List<ShiTuItemBean> items) {
        // A running flipper is stopped, and the flipper is emptied before the new records are added.
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
        flipper.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ShiTuItemBean shiTuItemBean = items.get(i);
            View v = inflater.inflate(R.layout.shitu_viewflipper_item, null);
            TextView tvId = (TextView) v.findViewById(R.id.stitem_id);
            TextView tvTime = (TextView) v.findViewById(R.id.stitem_time);
            TextView tvDesc = (TextView) v.findViewById(R.id.stitem_desc);
            // An empty nickname falls back to the numeric user ID, e.g. "ID" followed by 1024.
            if (!shiTuItemBean.getUserNick().equals("")) {
                tvId.setText(shiTuItemBean.getUserNick());
            } else {
                tvId.setText("ID" + shiTuItemBean.getBeUserID());
            }
            tvTime.setText(DateUtil.formatDate(shiTuItemBean.getCreated()));
            flipper.addView(v);
        }
        flipText.setOnClickListener(new ShiTuTaskRecordOpenListener(this));
        flipper.setOnClickListener(new ShiTuTaskBroadcastRecordListener(this));
        // Flipping starts only with two or more records; a single record stays still and an empty
        // list leaves the flipper blank.
        if (flipper.getChildCount() > 1) {
            flipper.startFlipping();
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
        }
    }

    private void loadStats() {
        ApiClient.getInstance().userStatistics(new ShiTuTaskDetailCallback(this));
    }

    /**
     * Fills the disciple count, the count of disciples' disciples and the total earned amount,
     * each taken as is from the bean.
     */
    void showStats(ShiTuBean bean) {
        discipleCount.setText(bean.getOneAgent() + " 人");
        grandDiscipleCount.setText(bean.getTwoAgent() + " 人");
        rewardText.setText("￥" + bean.getGetMoney());
    }


    /**
     * Static so other screens can open the same share sheet; it takes any activity as context, but
     * its SMS and cancel buttons use the static instance. Any exception is printed and no sheet is
     * shown.
     */
    public static void showShareDialog(final Activity activity, View view) {
        try {
            socialShare = Frontia.getSocialShare();
            socialShare.setContext(activity);
            // The web server address is read from settings only while the in-memory value is
            // empty.
            if (App.webServer.equals(""))
                App.webServer = SettingsStore.getSettingOrEmpty("WebServer");
            FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
            socialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
            socialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(), "YOUR_WEIXIN_APP_ID");
            socialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
            socialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
            socialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "招财熊");
            socialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_WEIBO_APP_KEY");
            // The shared link is the web server, the invite page path and this user's ID as the
            // UserID query value.
            String url = App.webServer + App.inviteFriendsPage + "?UserID=" + App.userId;
            mImageContent.setLinkUrl(url);
            String money = SettingsStore.getSettingOrEmpty("redReward");
            String content = SettingsStore.getSettingOrEmpty("shareRemark");
            // A non-empty shareRemark wins; otherwise a non-blank redReward amount goes into the
            // default text, and if that is blank too the fixed 3 is used.
            if (content.equals(""))
                if (!"".equals(money.trim()))
                    mImageContent.setContent("招财熊上线送大礼，来就送" + money + "元现金红包。");
                else
                    mImageContent.setContent("招财熊上线送大礼，来就送3元现金红包。");
            else
                mImageContent.setContent("" + content);
            // An empty shareTitle falls back to the built-in title; the raw setting is also what
            // the SMS listener receives.
            String title = SettingsStore.getSettingOrEmpty("shareTitle");
            if (title.equals(""))
                mImageContent.setTitle("加入招财熊,2000万现金红包等你来领!");
            else
                mImageContent.setTitle(title);
            mImageContent.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wx_hb_icon));
            // The buttons are bound only on the first build, so the content object set up on that
            // call is the one every later share sends.
            if (shareDialog == null) {
                View shareView = LayoutInflater.from(activity).inflate(R.layout.customshare_layout, null);
                shareView.findViewById(R.id.share_wechat).setOnClickListener(new ShiTuWeixinFriendShareListener(mImageContent));
                shareView.findViewById(R.id.share_wxcircle).setOnClickListener(new ShiTuWeixinTimelineShareListener(mImageContent));
                shareView.findViewById(R.id.share_sina).setOnClickListener(new ShiTuWeiboShareListener(mImageContent));
                shareView.findViewById(R.id.share_qzone).setOnClickListener(new ShiTuQzoneShareListener(mImageContent));
                shareView.findViewById(R.id.share_qq).setOnClickListener(new ShiTuQqFriendShareListener(mImageContent));
                shareView.findViewById(R.id.share_msg).setOnClickListener(new ShiTuTaskSmsShareListener(instance, title, content, activity));
                shareView.findViewById(R.id.share_cancle).setOnClickListener(new ShiTuTaskPopupDismissListener(instance));

                shareDialog = new Dialog(activity, R.style.dialog_untran);
                shareDialog.setContentView(shareView);
                Window dialogWindow = shareDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.BOTTOM);
                Rect frame = new Rect();
                dialogWindow.getDecorView().getWindowVisibleDisplayFrame(frame);
                // The sheet is pinned to the bottom, 216dp tall and as wide as the stored screen
                // width, e.g. 648 px high at density 3.
                lp.height = DensityUtil.dpToPx(activity, 216.0F);
                lp.width = SettingsStore.getWidthPixels();
                dialogWindow.setWindowAnimations(R.style.AnimationDialog);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                dialogWindow.setAttributes(lp);
            }
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each branch logs the click with a screen, action and label before acting.
        switch (v.getId()) {
            case R.id.st_question:
                logOperation("ShiTuTaskActivity", "click", "累计师徒奖励 ？", "师徒奖励按钮");
                dialog = CustomDialog.getInstance(this, R.layout.dialog_st_question, R.style.dialog_untran);
                dialog.show();
                break;
            case R.id.sweep_shoutu:
                logOperation("ShiTuTaskActivity", "click", "扫一扫", "扫一扫按钮");
                // The invitation dialog gets the invite page address with the API client's query
                // string attached, plus the user ID.
                String url = App.webServer + "InviteFriends.aspx?" + ApiClient.getInstance().queryString;
                CustomDialog.getInstance(this, R.layout.dialog_sweep_shitu, R.style.dialog_untran)
                        .showInvitation(App.userId, url, this).show();
                break;
            case R.id.sharebutton:
                logOperation("ShiTuTaskActivity", "click", "分享给好友收徒弟", "收徒分享按钮");
                showShareDialog(this, v);
                break;
            case R.id.why_shoutu:
                logOperation("ShiTuTaskActivity", "click", "为什么要收徒弟", "收徒：为什么要收徒弟");
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "为什么收徒");
                // Web pages are opened in WebActivity with the same query string appended after
                // the page name.
                intent.putExtra("url", App.webServer + "whyst.html?" + ApiClient.getInstance().queryString);
                startActivity(intent);
                break;
            case R.id.how_shoutu:
                logOperation("ShiTuTaskActivity", "click", "如何获得更多徒弟", "收徒：如何获得更多徒弟");
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "收徒攻略");
                intent.putExtra("url", App.webServer + "stgl.html?" + ApiClient.getInstance().queryString);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows a small popup holding one tappable copy label beside the given view; the index i is
     * passed to the copy listener.
     */
    public void showCopyPopup(View view, final String text, int i) {
        Paint p = new Paint();
        // The label is measured at 16sp so the popup fits it exactly.
        p.setTextSize(DensityUtil.spToPx(this, 16.0F));
        float width = p.measureText("复制");
        Paint.FontMetrics fm = p.getFontMetrics();
        float h = fm.descent - fm.ascent;
        RelativeLayout copyView = (RelativeLayout) View.inflate(this, R.layout.clipboard_layout, null);
        TextView tv = new TextView(this);
        tv.setText("复制");
        // Width is the text width plus 20dp and height the line height plus 10dp, e.g. 64 px text
        // at density 3 gives 64 + 60 = 124 px wide.
        int w = (int) (width + DensityUtil.dpToPx(this, 20.0F));
        float height = h + DensityUtil.dpToPx(this, 10.0F);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(rllp);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setOnClickListener(new ShiTuTaskCopyLinkListener(this, i));
        copyView.addView(tv);
        copyView.setLayoutParams(new RelativeLayout.LayoutParams(w, (int) height));
        // A new popup replaces the field each call; the dismiss listener also receives the anchor
        // view.
        popupWindow = new PopupWindow(copyView, w, (int) height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景图片
        popupWindow.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失
        popupWindow.setFocusable(true);
        popupWindow.update(); // 执行更新
        popupWindow.setOnDismissListener(new ShiTuTaskPopupWindowDismissListener(this, view));
        // Shifted right by a quarter of the anchor width and up by twice its height, which puts
        // the popup over the anchor's top edge instead of below it.
        popupWindow.showAsDropDown(view, view.getWidth() / 4, -2 * view.getHeight());
    }
}
