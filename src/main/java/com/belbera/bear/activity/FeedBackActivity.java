/*
 * Collects a feedback message and a contact field and sends both through ApiClient.feedback, with
 * a FeedBackCallback that gets this activity. The back bar, the submit button and the text watcher
 * are separate listener classes, each built with this activity so it can reach the views and call
 * submitFeedback. Picasso requests tagged with this activity are cancelled when it finishes, and
 * any dialog still held is cancelled on destroy.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.DensityUtil;
import com.belbera.bear.view.CustomDialog;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackActivity extends BaseActivity{
	private RelativeLayout backLayout;
	private TextView titleView;

	EditText contentEdit;
	EditText contactEdit;
	private Button submitButton;
	TextView lengthText;

	private int contentHeight;

	CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);

		initTitleBar("意见反馈");
		initViews();
	}

	private void initTitleBar(String title) {
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(title);

		backLayout.setOnClickListener(new FeedBackCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(isFinishing()) {
			Picasso.with(this).cancelTag(this);
		}
	}

	private void initViews() {

		 // 210 dp converted to pixels for the current screen density, so the message box keeps the
		 // same physical height on every device.
		 contentHeight = DensityUtil.dip2px(this, 210.0F);

		contentEdit = (EditText) findViewById(R.id.feedContent);
		// A fresh LayoutParams object carries no RelativeLayout rules, so any positioning rules
		// set on this view in the layout XML are replaced here and only the width and height stay.
		contentEdit.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight));
		contactEdit = (EditText) findViewById(R.id.back_contact);
		submitButton = (Button) findViewById(R.id.feed_submit);

		lengthText = (TextView) findViewById(R.id.put_length);
		// Both fields lose focus at start, so no field is selected when the screen opens.
		contentEdit.clearFocus();
		contactEdit.clearFocus();

		submitButton.setOnClickListener(new FeedBackSubmitListener(this));

		contentEdit.addTextChangedListener (new FeedBackTextWatcher (this));
	}

	/**
	 * Arguments go in the order contact, then content, which is the order feedback expects; the
	 * text is sent exactly as typed, without trimming.
	 */
	public void submitFeedback() {
		ApiClient.getInstance().feedback(contactEdit.getText().toString(),
				contentEdit.getText().toString(), new FeedBackCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// dialog is only assigned outside this class, so it may still be null here.
		if(dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * Accepts an e-mail address, a mobile number or an account name of at least 5 word characters.
	 */
	final boolean isValidAccount (String account) {
		// The checks run in turn: e-mail, then mobile number, then plain account name, and the
		// first match returns true. For example, "13812345678" fails the e-mail pattern but
		// matches the 11-character mobile pattern that starts with 1.
		boolean matched = false;
		// E-mail form: a local part of letters, digits, underscore, hyphen or dot; then after @
		// either a bracketed numeric prefix or dotted labels; then a final part of 2 to 4 letters
		// or 1 to 3 digits.
		Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(account);
		matched = m.matches();
		
		if (matched) {
		} else {
			p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
			m = p.matcher(account);
			matched = m.matches();
		 if (matched) {
		   } else {
			   // Last fallback: five or more letters, digits or underscores, so "abcd" fails and
			   // "abcd1" passes.
			   matched = account.matches("^[a-zA-Z\\d_]{5,}$");
			   if (matched) {}
		   else {
			   matched = false;
		  }
		 }
		}
		return matched;
		}
}
