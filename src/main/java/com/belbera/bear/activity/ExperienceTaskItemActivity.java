/*
 * Shows one experience task whose title and id come from the intent. The detail is requested on
 * every onResume through ApiClient.getExperItem with a callback bound to this activity. The page
 * is shown in a WebView configured with JavaScript, file access and a single-column layout. The
 * upload button opens UploadScreenActivity with the task's id, images and conditions, which needs
 * task to be set first.
 */
package com.belbera.bear.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.Experiencetaskbean;
import com.belbera.bear.imgselect.UploadScreenActivity;
import com.belbera.bear.util.ToastUtil;

import java.lang.reflect.Field;

public class ExperienceTaskItemActivity extends BaseActivity implements OnClickListener {

	private TextView titleText;
	private RelativeLayout topBackLayout;

	WebView webView;
	Button uploadButton;
	private TextView extraText;

	private Intent intent;
	private String title = "";
	private String detail = "";
	private String taskId = "";
	/**
	 * Not assigned anywhere in this class; package-visible and null until something sets it.
	 */
	Experiencetaskbean task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experience_item_layout);
		intent = getIntent();
		title = intent.getStringExtra("title");
		taskId = intent.getStringExtra("id");

		initViews();
	}

	@Override
	protected void onResume() {
		// Requested on each resume, so the detail is reloaded when returning from the upload
		// screen.
		loadDetail(taskId);
		super.onResume();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// Any exception here, such as a null "title" extra failing at title.length(), silently
		// skips the rest of the setup.
		try {
			topBackLayout = (RelativeLayout) findViewById(R.id.duibatopback_layout);
			titleText = (TextView) findViewById(R.id.duibatopbar_title);
			extraText = (TextView) findViewById(R.id.duoyu);
			webView = (WebView) findViewById(R.id.experienceweb);
			uploadButton = (Button) findViewById(R.id.uploadpicture);
			topBackLayout.setOnClickListener(new ExperienceItemCloseListener(this));
			titleText.setText(title);

			// Titles longer than six characters also show the extra text view.
			if ((title.length()) > 6) {
				extraText.setVisibility(View.VISIBLE);
			}

			uploadButton.setOnClickListener(this);

			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.getSettings().setAppCacheEnabled(true);
			webView.getSettings().setSupportMultipleWindows(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			// Below API 14 the built-in zoom buttons are hidden through reflection instead.
			if (Build.VERSION.SDK_INT < 14) {
				setZoomControlGone(webView);
			}
		} catch (Exception e) {
		}

	}

	private void loadDetail(String id) {
		ApiClient.getInstance().getExperItem(id, new ExperienceItemCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uploadpicture:
			Intent intent = new Intent();
			intent.setClass(this, UploadScreenActivity.class);
			// While task is null, building the extras throws, and a toast asks the user to try
			// again later.
			try {
				intent.putExtra("experID", task.getId() + "");
				intent.putExtra("Imgs", task.getImgs());
				intent.putExtra("Explain", task.getConditions());
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showToast("加载中，请稍后再试！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces WebView's private mZoomButtonsController field with a new controller whose zoom
	 * controls are hidden. If the field is missing or cannot be set, the stack trace is printed
	 * and the view is left as is.
	 */
	public void setZoomControlGone(View view) {
		Field mZoomButtonsController;
		try {
			mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsControllerb = new ZoomButtonsController(view);
			mZoomButtonsControllerb.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomButtonsController.set(view, mZoomButtonsControllerb);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
