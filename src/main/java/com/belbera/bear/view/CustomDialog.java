/*
 * Provides one reusable full-screen dialog that inflates one of many layouts, chosen by the static
 * layoutId, and offers show methods that fill in text and attach click listeners for that layout.
 * Callers normally go through getInstance, which sets layoutId before constructing, because the
 * constructors call setupViews and it reads that static field to decide what to inflate and bind.
 * setupViews binds only the widgets of the chosen layout, so each show method works only on an
 * instance built for the layout whose widgets it touches; the others stay null. The static
 * instance, activity and layoutId fields are shared by every caller, and most show methods return
 * this so calls can be chained before show().
 */
package com.belbera.bear.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.CreditActivity;
import com.belbera.bear.activity.Exchange_tixianActivity;
import com.belbera.bear.activity.FeedBackActivity;
import com.belbera.bear.activity.MyInformationActivity;
import com.belbera.bear.activity.ShiTuTaskActivity;
import com.belbera.bear.activity.microbusiness.ShopSettingActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ApkDownloader;
import com.belbera.bear.util.AppTaskUtil;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.util.DownloadManager;
import com.belbera.bear.util.QrCodeEncoder;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Serves as its own click listener only for the question-confirm button bound in setupViews; every
 * other button gets a separate listener object built with this dialog.
 */
public class CustomDialog extends Dialog implements View.OnClickListener{
	/**
	 * Unlike the other constructors this one never calls setupViews, so no content view is set and
	 * no widget field is bound.
	 */
	protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Which layout gets inflated depends on the value layoutId holds at the moment this runs, not
	 * on any argument.
	 */
	public CustomDialog(Context context) {
		super(context);
		setupViews(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setupViews(context);
	}

	/**
	 * Cached dialog that getInstance returns again while the layout and the calling activity stay
	 * the same.
	 */
	private static CustomDialog instance;
	/**
	 * Last activity passed to getInstance; it is also used for density conversion, for the
	 * downloaders and for the instanceof checks in onKeyDown.
	 */
	static FragmentActivity activity;
	/**
	 * Layout resource of the cached instance; zero means nothing has been chosen yet, and
	 * setupViews then inflates nothing.
	 */
	static int layoutId;
	/**
	 * Stretches the dialog window to match the parent in both width and height once the framework
	 * has created it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(lp);
	}
	/**
	 * Reuses the cached dialog only when the requested layout matches and the activity is
	 * unchanged; otherwise it builds a new one. Example: getInstance(A, X, t) creates a dialog, a
	 * second getInstance(A, X, t) returns that same one, and getInstance(A, Y, t) builds a fresh
	 * dialog for Y. The theme is applied only when a new dialog is built, so a repeated call with
	 * another theme gets the old dialog.
	 */
	public static CustomDialog getInstance(FragmentActivity ctx, int resId,
			int theme) {
		// On the very first call the stored activity is still null, so it is filled in here before
		// the equals call below needs it.
		if (activity == null) {
			activity = ctx;
		}
		if (layoutId == 0 || layoutId == resId) {
			if (instance == null || !activity.equals(ctx)) {
				synchronized (CustomDialog.class) {
					// layoutId must be assigned before the constructor runs, because setupViews
					// reads it to pick the layout.
					layoutId = resId;
					instance = new CustomDialog(ctx, theme);
				}
			}
		} else {
			synchronized (CustomDialog.class) {
				layoutId = resId;
				instance = new CustomDialog(ctx, theme);
			}
		}
		// Remembers the latest caller so the next call compares against it, even when the cached
		// dialog was returned unchanged.
		activity = ctx;
		return instance;
	}
	
	private TextView accountDesc, accountClose;
	
	public static boolean enabled = false;
	
	ProgressBar progressBar;
	private TextView descText, closeButton, stayButton,dialogTitle;
	
	LinearLayout contentLayout;
	private View contentView;
	
	private ImageView sweepImage;
	private TextView invitationId;
	
	private TextView updateVersion,updateContent,updateStart, updateAgain;
	
	private TextView appName;
	private SpringProgressView updateProgress;
	private TextView progressPercent,downloadCancel, downloadPercent,downloadContent,downloadSpeed,downloadSize;
	private SpringProgressView downloadProgress;
	
	private TextView feedbackDesc,feedbackClose,feedbackAgain;
	
	private TextView simCardButton;
	
	private RelativeLayout redCloseLayout;
	private ImageView redCloseImage;
	private LinearLayout redLayout,redBottomLayout;
	EditText verificationCode;
	private ImageView redImage;
	private TextView redDesc,redBottomDesc,redShareDesc,redMoney;
	
	private Button idRedButton,noIdRedButton,commitButton;
	EditText idEdit;
	
	private ImageView closeSweep;
	
	private TextView stQuestionDesc,stQuestionOk;
	
	private TextView errorClose, errorStay;
	TextView bindWeixinNum;
	private ImageView bindClose;
	
	
	private TextView exchangeTitle,exchangeDesc,exchangeOk;
	
	/**
	 * Callback with a single confirm method; the dialog keeps it in the public listener field.
	 */
	public interface DialogListener {
		public void onConfirm();
	}
	public DialogListener listener;

	/**
	 * Installed-package list that checkKeyword loads once and reuses for later lookups on this
	 * dialog.
	 */
	private List<String> cachedItems;
	
	/**
	 * Inflates the layout without a parent and binds that layout's widgets into fields; layouts
	 * not listed in the switch are still inflated and shown, just with no fields bound.
	 */
	private void setupViews(final Context context) {
		if (layoutId != 0) {
			contentView = View.inflate(context, layoutId, null);
			switch (layoutId) {
			case R.layout.dialog_download_layout:
				appName = (TextView) contentView.findViewById(R.id.dialog_app_name);
				downloadSpeed = (TextView) contentView
						.findViewById(R.id.dialog_dlspeed);
				downloadProgress = (SpringProgressView) contentView.findViewById(R.id.dialog_dlseek);
				downloadPercent = (TextView) contentView.findViewById(R.id.dialog_dlper);
				downloadCancel = (TextView) contentView.findViewById(R.id.dialog_btn_cancel);
				downloadContent = (TextView) contentView.findViewById(R.id.dialog_down_cont);
				downloadSize = (TextView) contentView
						.findViewById(R.id.dialog_dlsize);
				break;
			case R.layout.dialog_update_layout:
				updateContent = (TextView) contentView.findViewById(R.id.update_content);
				updateStart = (TextView) contentView.findViewById(R.id.update_start);
				updateVersion = (TextView) contentView.findViewById(R.id.update_version);
				break;
			case R.layout.dialog_process_layout:
				progressPercent = (TextView) contentView.findViewById(R.id.progress_per);
				updateProgress = (SpringProgressView) contentView.findViewById(R.id.update_progress);
				break;
			case R.layout.dialog_update_fail:
				updateAgain = (TextView) contentView.findViewById(R.id.update_again);
				break;
			case R.layout.dialog_exit_layout:
				progressBar = (ProgressBar) contentView.findViewById(R.id.exit_progressBar);
				contentLayout = (LinearLayout) contentView.findViewById(R.id.exit_ll_dlg);
				dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
				descText = (TextView) contentView.findViewById(R.id.exit_desctv);
				closeButton = (TextView) contentView.findViewById(R.id.exit_close);
				stayButton = (TextView) contentView.findViewById(R.id.exit_stay);
				break;
			case R.layout.dialog_redpack_layout:
				redMoney = (TextView) contentView.findViewById(R.id.td_redmoney);
				redImage = (ImageView) contentView.findViewById(R.id.dialog_red_img);
				redLayout = (LinearLayout) contentView
						.findViewById(R.id.dialog_red_layout);
				redDesc = (TextView) contentView.findViewById(R.id.dialog_red_desc);
				redBottomLayout = (LinearLayout) contentView
						.findViewById(R.id.red_bottomlayout);
				redBottomDesc = (TextView) contentView.findViewById(R.id.red_bottomdesc);
				redShareDesc = (TextView) contentView.findViewById(R.id.red_sharedesc);
				
				redCloseImage = (ImageView) contentView.findViewById(R.id.dialog_close);
				redCloseLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_closelayout);
				break;
			case R.layout.dialog_feedback:
				feedbackDesc = (TextView) contentView.findViewById(R.id.feedback_desc);
				feedbackClose = (TextView) contentView.findViewById(R.id.feedback_close);
				feedbackAgain = (TextView) contentView.findViewById(R.id.feedback_again);
				feedWaitLayout = (LinearLayout) contentView.findViewById(R.id.feedwaitLayout);
				feedLayout = (LinearLayout) contentView.findViewById(R.id.feedLayout);
				break;
			case R.layout.dialog_simcard_noexist:
				simCardButton = (TextView) contentView.findViewById(R.id.SimCard_button);
				break;
			case R.layout.dialog_redpack_input_layout:
				idEdit = (EditText) contentView.findViewById(R.id.id_edit);
				idRedButton = (Button) contentView.findViewById(R.id.id_redbtn);
				noIdRedButton = (Button) contentView.findViewById(R.id.noid_redbtn);
				break;
			case R.layout.dialog_st_question:
				stQuestionDesc = (TextView) contentView.findViewById(R.id.stquestion_desc);
				stQuestionOk = (TextView) contentView.findViewById(R.id.stquestion_ok);
				// The text is passed through Html.fromHtml so the br breaks and the coloured
				// percentages are rendered rather than shown as tags.
				stQuestionDesc.setText(Html.fromHtml("徒弟和徒孙做任务获得收入后，师傅可以额外获得奖励分成，永久有效！<br><br>1.收1名徒弟，可以获得徒弟赚得收入的<font color='#FF8E29'>20%</font>奖励<br>2.获得1名徒孙，可获得徒孙赚得收入的<font color='#FF8E29'>10%</font>奖励"));
				// Routes this button to onClick below, which dismisses the dialog.
				stQuestionOk.setOnClickListener(this);
				break;
			case R.layout.dialog_sweep_shitu:
				closeSweep = (ImageView) contentView.findViewById(R.id.close_sweep);
				invitationId = (TextView) contentView.findViewById(R.id.InvitationID);
				sweepImage = (ImageView) contentView.findViewById(R.id.sweep_img);
				sweepUrl = (TextView) contentView.findViewById(R.id.sweep_url);
				break;	
			case R.layout.bindweixin:
				bindClose = (ImageView) contentView.findViewById(R.id.bindclose);
				bindWeixinNum = (TextView) contentView.findViewById(R.id.bindweixinnum);
				verificationCode = (EditText) contentView.findViewById(R.id.yanzhengma);
				commitButton = (Button) contentView.findViewById(R.id.commit);
				break;
			case R.layout.dialog_neterror_layout:
				errorClose = (TextView) contentView.findViewById(R.id.error_close);
				errorStay = (TextView) contentView.findViewById(R.id.error_stay);
				// The network-error buttons are wired here at inflation, so no show method is
				// needed for that layout.
				errorClose.setOnClickListener(new DialogCloseListener(CustomDialog.this));
				errorStay.setOnClickListener(new DialogCallbackListener(CustomDialog.this));
				break;
			case R.layout.dialog_exchange_buzu:
				exchangeTitle=(TextView) contentView.findViewById(R.id.exchange_title);
				exchangeDesc=(TextView) contentView.findViewById(R.id.exchange_desc);
				exchangeOk=(TextView) contentView.findViewById(R.id.exchange_ok);
				break;
			case R.layout.dialog_accounterror_layout:
				accountDesc = (TextView) contentView.findViewById(R.id.account_desctv);
				accountClose = (TextView) contentView.findViewById(R.id.account_close);
				// Joins the stored QQGroup setting with App.userId and renders the result as HTML;
				// both are read once, when the dialog is built.
				String desc = "";
				desc += SettingsStore.getSettingOrEmpty("QQGroup");
				desc += "";
				desc +=App.userId;
				desc += "";
				accountDesc.setText(Html.fromHtml(desc));
				accountClose.setOnClickListener(new DismissOnClickListener(CustomDialog.this));
				break;

			default:
				break;
			}
			// The content view is set once per instance, so switching to another layout always
			// needs a new dialog from getInstance.
			setContentView(contentView);
			// Outside taps do not cancel by default; showRedPack is the only method here that
			// turns this back on.
			setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Needs the exit layout; like the other exit-layout methods it shows the content area and
	 * hides the spinner that showLoadingOnly may have left visible.
	 */
	public CustomDialog showMessage(String message) {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		descText.setText(message);
		dialogTitle.setText("");
		closeButton.setText("");
		closeButton.setOnClickListener(new HideOnClickListener(CustomDialog.this));
		stayButton.setText("");
		stayButton.setOnClickListener(new MeCenterOpenListener(CustomDialog.this));
		return this;
	}

	private LinearLayout feedWaitLayout,feedLayout;
	
	
	/**
	 * Needs the sweep layout; draws the url as a square QR code whose side is 50 dp converted to
	 * pixels with the static activity, and shows the id and the url as text.
	 */
	public CustomDialog showInvitation(String invitationId,String url,final ShiTuTaskActivity context) {
		Bitmap barCode = null;
		closeSweep.setOnClickListener(new DialogDismissListener(CustomDialog.this));
		// Concatenating with an empty string turns a null id into the text "null" instead of
		// throwing.
		this.invitationId.setText(invitationId+"");
		try {
			int width = DensityUtil.dpToPx(activity, 50);
			int height = width;
			//生成二维码命令
			barCode = QrCodeEncoder.encode(url, width, height);
		} catch (WriterException e) {
			// On an encoding failure barCode stays null, so setImageBitmap below clears the image
			// rather than showing a stale code.
			e.printStackTrace();
		}
		sweepImage.setImageBitmap(barCode);
		// FIT_XY stretches the generated bitmap to the full bounds of the image view.
		sweepImage.setScaleType(ImageView.ScaleType.FIT_XY);
		sweepUrl.setText(url);
		// The long-click listener gets the activity and the url, not just the dialog.
		sweepUrl.setOnLongClickListener(new ShiTuLinkLongClickListener(CustomDialog.this,context,url));
		return this;
	}
	
	TextView sweepUrl;
	
	/**
	 * Needs the bindweixin layout; the verification field is emptied on every call, since a cached
	 * dialog would otherwise keep the last typed code.
	 */
	public CustomDialog showBindWeixin(Context context,boolean islogin) {
		verificationCode.setText(null);
		bindClose.setOnClickListener(new ClearTextCloseListener(CustomDialog.this,islogin));
		bindWeixinNum.setOnLongClickListener(new WeChatCopyLongClickListener(CustomDialog.this,context));
		commitButton.setOnClickListener(new ConfirmClickListener(CustomDialog.this));
		return this;
	}
	
	public CustomDialog showSimCardPrompt() {
		simCardButton.setOnClickListener(new StartShiTuTaskOnClickListener(CustomDialog.this));
		return this;
	} 
	
	/**
	 * Needs the update-fail layout; the url and level are handed to the retry listener.
	 */
	public CustomDialog showUpdateFail(String url,int level){
		updateAgain.setOnClickListener(new RetryUpgradeListener(CustomDialog.this,url,level));
		return this;
	}
	/**
	 * Needs the process layout; the maximum is set before the download starts, then the percent
	 * text, progress bar, level and this dialog are handed to ApkDownloader along with the static
	 * activity.
	 */
	public CustomDialog showDownloadProgress(String url,int level){
		updateProgress.setMaxCount(100f);
		ApkDownloader.instance.start2(activity, "", url, progressPercent, updateProgress, level,CustomDialog.this);
		return this;
	}
	
	/**
	 * Needs the update layout; note that the listener receives url2 first and url second, the
	 * reverse of this method's parameter order.
	 */
	public CustomDialog showUpdate(String url,String url2,String version,String content) {
		updateContent.setText(content);
		updateVersion.setText(version+"");
		updateStart.setOnClickListener(new StartUpgradeListener(CustomDialog.this, url2,url));
		return this;
	}
	
	/**
	 * Reward texts filled in by showRedPackInput, with defaults when the settings are blank.
	 */
	String redRewardText = "",redPageRewardText="";
	/**
	 * Needs the red-pack layout. When israndom is true it shows the stored redReward amount;
	 * otherwise it switches to the share variant, hides the amount area and builds a text from
	 * four reward settings. Both branches allow cancelling by an outside tap.
	 */
	public CustomDialog showRedPack(boolean israndom) {
		redCloseImage.setOnClickListener(new ConfirmDismissListener(CustomDialog.this));
		redCloseLayout.setOnClickListener(new CloseDialogListener(CustomDialog.this));
		if(israndom==true){
			setCanceledOnTouchOutside(true);
			String string = SettingsStore.getSettingOrEmpty("redReward");
			// Settings are trimmed before the blank check, so a value made only of spaces counts
			// as missing.
			if("".equals(string.trim())){
				string = "";
			}
			redMoney.setText(string+"");
			
			redBottomDesc.setText(""+string+"");
			redBottomLayout.setOnClickListener(new CancelOnClickListener(CustomDialog.this));
		}else{
			setCanceledOnTouchOutside(true);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.duang_icon, redImage);
			redLayout.setVisibility(View.INVISIBLE);
			redBottomDesc.setText("马上分享收徒弟");
			redDesc.setVisibility(View.INVISIBLE);
			redShareDesc.setVisibility(View.VISIBLE);
			
			// Fallback example: if a_stReward is stored as blank or only spaces, the trimmed value
			// is empty and 0.3 is used; the next three settings fall back to 0.5, 0.5 and 1 the
			// same way.
			String a_stReward = SettingsStore.getSettingOrEmpty("a_stReward");
			if("".equals(a_stReward.trim())){
				a_stReward = "0.3";
			}
			String i_stReward = SettingsStore.getSettingOrEmpty("i_stReward");
			if("".equals(i_stReward.trim())){
				i_stReward = "0.5";
			}
			String scoreReward = SettingsStore.getSettingOrEmpty("scoreReward");
			if("".equals(scoreReward.trim())){
				scoreReward = "0.5";
			}
			String dhReward = SettingsStore.getSettingOrEmpty("dhReward");
			if("".equals(dhReward.trim())){
				dhReward = "1";
			}
			redShareDesc.setText("1.成功收到安卓端徒弟，师傅获得"+a_stReward+""+i_stReward+""+scoreReward+"元奖励\n\n4.徒弟完成首次兑换，师傅获得"+dhReward+"");
			redBottomLayout.setOnClickListener(new RedPackShareListener(CustomDialog.this));
		}
		return this;
	}
	/**
	 * Needs the feedback layout. Type 0 asks the activity to submit and shows the waiting panel;
	 * any other type shows the result panel, with the retry button visible only when success is
	 * false.
	 */
	public CustomDialog showFeedback(boolean success,final FeedBackActivity context,int type) {
		if(type == 0){
			context.submitFeedback();
			feedLayout.setVisibility(View.GONE);
			feedWaitLayout.setVisibility(View.VISIBLE);
		}else{
			feedLayout.setVisibility(View.VISIBLE);
			feedWaitLayout.setVisibility(View.GONE);
			if(success){
				feedbackAgain.setVisibility(View.GONE);
				feedbackDesc.setText("提交成功  感谢您的参与");
				// The close listener is attached only on success; in the failure branch the close
				// button keeps whatever listener it already had.
				feedbackClose.setOnClickListener(new CancelListener(CustomDialog.this));
			}else{
				feedbackAgain.setVisibility(View.VISIBLE);
				feedbackDesc.setText("");
				feedbackAgain.setOnClickListener(new FeedbackCancelListener(CustomDialog.this,context));
			}
		}
		return this;
	}
	
	/**
	 * Needs the download layout; the cancel listener is attached before the transfer starts, and
	 * the text and progress widgets, this dialog, file_length and the size view go to
	 * DownloadManager with the static activity.
	 */
	public CustomDialog showDownload(String url,String appName,String downloadName,double file_length) {
		this.appName.setText(appName);
		downloadProgress.setMaxCount(100f);
		downloadCancel.setOnClickListener(new ClearCacheListener(CustomDialog.this));
		DownloadManager.instance.startDownload(
				activity, url, appName,
				downloadName, downloadPercent,
				downloadProgress, downloadSpeed,
				downloadContent, CustomDialog.this,file_length,downloadSize);
		return this;
	}

	/**
	 * Back-key handling depends on both the current layout and the static activity. The download
	 * dialog cancels its task and closes; the three update layouts return false and skip
	 * super.onKeyDown, so the framework's own back handling never starts for them; other layouts
	 * may dismiss and finish particular activities. Any exception is caught and shown as a toast,
	 * and the event is then passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && layoutId == R.layout.dialog_download_layout) {
				if (isShowing()) {
					AppTaskUtil.cancelTask();
					cancel();
				}
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (layoutId == R.layout.dialog_download_layout) {
					if (isShowing()) {
						AppTaskUtil.cancelTask();
						cancel();
					}
				} else if(layoutId == R.layout.dialog_update_layout||layoutId == R.layout.dialog_update_fail||layoutId == R.layout.dialog_process_layout){
					return false;
				} else if(layoutId == R.layout.dialog_exit_layout&&"".equals(closeButton.getText().toString())){
					if(activity instanceof Exchange_tixianActivity){
						dismiss();
						((Exchange_tixianActivity)activity).finish();
					}
				} else if (activity instanceof CreditActivity) {
					// verificationCode is bound only for the bindweixin layout; if it is null here
					// the exception lands in the catch block below and the activity is not
					// finished.
					verificationCode.setText(null);
					dismiss();
					((CreditActivity) activity).finish();
				} else if (activity instanceof MyInformationActivity) {
					dismiss();
					((MyInformationActivity) activity).finish();
				}
			}else{
				// Keys other than back get the same update-layout and exit-layout checks, so those
				// dialogs also skip the default handling for them.
				if(layoutId == R.layout.dialog_update_layout||layoutId == R.layout.dialog_update_fail||layoutId == R.layout.dialog_process_layout){
					return false;
				}else if(layoutId == R.layout.dialog_exit_layout&&"".equals(closeButton.getText().toString())){
					if(activity instanceof Exchange_tixianActivity){
						dismiss();
						((Exchange_tixianActivity)activity).finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("chucuole");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stores the callback and returns this so it can be chained with a show method.
	 */
	public CustomDialog setListener(DialogListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Needs the exit layout; shows the stored money setting, using 0 when it is blank.
	 */
	public CustomDialog showMoneyPrompt() {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		String string = SettingsStore.getSettingOrEmpty("money");
		if("".equals(string.trim())){
			string = "0";
		}
		descText.setText(string+"");
		closeButton.setText("");
		closeButton.setOnClickListener(new LogoutListener(CustomDialog.this));
		stayButton.setOnClickListener(new GoToOrderListener(CustomDialog.this));
		return this;
	}
	
	/**
	 * Shows the same money text as showMoneyPrompt but leaves the close button's label as it was,
	 * changing only the listeners.
	 */
	public CustomDialog showMoneyConfirm() {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		String string = SettingsStore.getSettingOrEmpty("money");
		if("".equals(string.trim())){
			string = "0";
		}
		descText.setText(string+"");
		closeButton.setOnClickListener(new ExitLoadingListener(CustomDialog.this));
		stayButton.setOnClickListener(new DismissDialogListener(CustomDialog.this));
		return this;
	}
	
	/**
	 * Needs the exit layout; shows the incomplete-profile title with new listeners on both
	 * buttons.
	 */
	public CustomDialog showIncompleteProfile() {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		descText.setText("");
		dialogTitle.setText("没有完善资料");
		closeButton.setText("");
		closeButton.setOnClickListener(new InfoCompleteListener(CustomDialog.this));
		stayButton.setText("");
		stayButton.setOnClickListener(new ExitDialogListener(CustomDialog.this));
		return this;
	}
	
	/**
	 * Appends the stored newTaskReward, or 0.1 when blank, to an HTML fragment so the amount takes
	 * the font colour opened in the prefix.
	 */
	public CustomDialog showNewTaskReward() {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		String newTaskReward = SettingsStore.getSettingOrEmpty("newTaskReward");
		String key = "完成新手速成的所有任务，招财熊送您额为<font color='#FF8E29'>";
		if("".equals(newTaskReward.trim())){
			newTaskReward = "0.1";
		}
		key += newTaskReward;
		key += "";
		descText.setText(Html.fromHtml(key));
		dialogTitle.setText("");
		closeButton.setText("");
		closeButton.setOnClickListener(new CancelDismissListener(CustomDialog.this));
		stayButton.setText("");
		stayButton.setOnClickListener(new GoToTabListener(CustomDialog.this));
		return this;
	}
	
	/**
	 * Needs the exchange_buzu layout; balanceType 1 selects one of the two message texts and any
	 * other value selects the other, and both embed the balance and exchangeBuzhu strings.
	 */
	public CustomDialog showExchangeBalance(String balance,String exchangeBuzhu,int balanceType) {
		if(balanceType == 1){
			exchangeDesc.setText(
					"您的可用余额:"+balance+""+exchangeBuzhu+"元才可以支付宝提现，加油哦！");
		}else{
			exchangeDesc.setText(
					"您的可用余额:"+balance+""+exchangeBuzhu+"元才可以兑换，加油哦！");
		}
		exchangeOk.setOnClickListener(new BalanceInsufficientListener(CustomDialog.this));
		return this;
	}

	
	/**
	 * Needs the redpack-input layout; keeps the reward texts in fields, with defaults 4 and 3 when
	 * the settings are blank, and resets the stored inputredpack setting to 0 every time it runs.
	 */
	public CustomDialog showRedPackInput() {
		
		if("".equals(SettingsStore.getSettingOrEmpty("redReward").trim())){
			redRewardText = "4";
		}else{
			redRewardText = SettingsStore.getSettingOrEmpty("redReward");
		}
		if("".equals(SettingsStore.getSettingOrEmpty("redPageReward").trim())){
			redPageRewardText = "3";
		}else{
			redPageRewardText = SettingsStore.getSettingOrEmpty("redPageReward");
		}
		
		SettingsStore.saveIntSetting("inputredpack", 0);
		
		idRedButton.setText(""+redRewardText+"");
		idRedButton.setOnClickListener(new InviteClickListener(CustomDialog.this));
		
		noIdRedButton.setText(""+redPageRewardText+"");
		noIdRedButton.setOnClickListener(new RedPacketClickListener(CustomDialog.this));
		return this;
	}
	
	/**
	 * Needs the exchange_buzu layout; it returns nothing, so unlike most show methods it cannot be
	 * chained before show().
	 */
	public void showExchangeWait() {
		exchangeTitle.setText("");
		exchangeDesc.setText("由于当前兑换量较大，需要2个工作日到账，兑换成功后系统将自动发送消息通知！");
		exchangeOk.setOnClickListener(new ConfirmFinishOnClickListener(CustomDialog.this));
	}
	
	/**
	 * Same layout as showExchangeWait; only the message and the button's listener differ.
	 */
	public void showExchangeBusy() {
		exchangeTitle.setText("");
		exchangeDesc.setText("您有笔兑换正在交易中，剩余额度不足！");
		exchangeOk.setOnClickListener(new DismissAndFinishOnClickListener(CustomDialog.this));
	}
	/**
	 * Needs the exit layout; both button labels are replaced, and each button gets its own
	 * listener.
	 */
	public void showAccountTip() {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		dialogTitle.setText("");
		descText.setText("您填写的账号和密码会在登录时用到，请确保填写正确。");
		stayButton.setText("");
		closeButton.setText("");
		stayButton.setOnClickListener(new FinishExchangeOnClickListener(CustomDialog.this));
		closeButton.setOnClickListener(new RefreshMyInformationOnClickListener(CustomDialog.this));
	}
	
	/**
	 * Needs the exit layout; the caller's alert text is shown with a separate listener on each
	 * button.
	 */
	public void showAlert(String alert) {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		dialogTitle.setText("");
		descText.setText(alert);
		stayButton.setText("");
		closeButton.setText("");
		stayButton.setOnClickListener(new ConfirmDismissOnClickListener(CustomDialog.this));
		closeButton.setOnClickListener(new CloseOnClickListener(CustomDialog.this));
	}
	/**
	 * Same layout handling as showAlert, but with a different pair of listeners.
	 */
	public void showConfirm(String confirm) {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		dialogTitle.setText("");
		descText.setText(confirm);
		stayButton.setText("");
		closeButton.setText("");
		stayButton.setOnClickListener(new NoticeDismissOnClickListener(CustomDialog.this));
		closeButton.setOnClickListener(new MyInfoClickListener(CustomDialog.this));
	}


	

	/**
	 * Only the question-confirm button registers this dialog as its listener, so any other id
	 * falls through without effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stquestion_ok:
			dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * The installed-package list is fetched once per dialog, so packages installed after the first
	 * call are not seen until a new dialog is built.
	 */
	public boolean checkKeyword(String word,Context context){
		if(cachedItems == null) {
			cachedItems = AppUtil.getInstalledPackages(context);
		}
		return AppUtil.isPackageInstalled(context,word, cachedItems);
	}

	/**
	 * Needs the exit layout; it replaces the description's layout params with full width and 30 dp
	 * top and bottom margins. Those params stay on a cached dialog, so later exit-layout methods
	 * keep this spacing.
	 */
	public CustomDialog showQuitShopPrompt(ShopSettingActivity instance) {
		contentLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = DensityUtil.dpToPx(activity, 30);
		params.topMargin = DensityUtil.dpToPx(activity, 30);
		descText.setLayoutParams(params);
		descText.setText("");
		descText.setGravity(Gravity.CENTER);
		dialogTitle.setText("您确定要退出店铺设置吗？");
		closeButton.setText("");
		closeButton.setOnClickListener(new ShopSettingFinishListener(CustomDialog.this,instance));
		stayButton.setText("");
		stayButton.setOnClickListener(new ShopSettingSaveListener(CustomDialog.this,instance));
		return this;
	}

	/**
	 * Hides the message area and shows only the spinner; the exit-layout methods that follow
	 * switch them back.
	 */
	public CustomDialog showLoadingOnly() {
		contentLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * When the static activity is the exchange activity and confirmation is needed, it shows only
	 * the spinner and asks that activity to submit the exchange. Otherwise it shows desc, and the
	 * close button's listener receives exchangeMoney.
	 */
	public void showExchangeNotice(String desc, boolean needConfirm, String exchangeMoney) {
		if(activity instanceof Exchange_tixianActivity && needConfirm){
			contentLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			((Exchange_tixianActivity)activity).submitExchange(exchangeMoney);
		}else{
			contentLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			dialogTitle.setText("");
			descText.setText(desc);
			stayButton.setText("");
			closeButton.setText("");
			stayButton.setOnClickListener(new DismissExitListener(CustomDialog.this));
			closeButton.setOnClickListener(new ShowExchangeResultOnClickListener(CustomDialog.this,exchangeMoney));
		}
	}
}
