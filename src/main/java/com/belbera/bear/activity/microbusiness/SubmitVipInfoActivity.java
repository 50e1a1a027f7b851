/*
 * Collects a phone number and an account ID for membership, checks the format of both, and sends
 * them with insertMemberInfo, whose reply goes to SubmitVipInfoCallback. The screen also shows the
 * service account to add: it is read from the shouhouweixin setting, or a built-in fallback when
 * that is empty, and the account part is coloured.
 */
package com.belbera.bear.activity.microbusiness;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubmitVipInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submitvipinfo_layout);
		initViews();
	}

	private void initViews() {
		this.phoneEdit = (EditText) this.findViewById(R.id.telnumber);
		this.wechatEdit = (EditText) this.findViewById(R.id.itweixinnum);
		this.submitButton = (Button) this.findViewById(R.id.submit);
		this.serviceWechatView = (TextView) this.findViewById(R.id.ourweixinnum);
		this.titleView = (TextView) this.findViewById(R.id.topbar_title);
		topBarLayout = (RelativeLayout) this.findViewById(R.id.topback_layout);
		topBarLayout.setOnClickListener(new SubmitVipFinishListener(this));

		this.titleView.setText("会员中心");
		this.submitButton.setOnClickListener(this);
		SpannableString s;
		if(TextUtils.isEmpty(SettingsStore.getSettingOrEmpty("shouhouweixin"))){
			s= new SpannableString(
			"请加会员微信：demo10001");
		}else{
			s= new SpannableString(
			"请加会员微信："+SettingsStore.getSettingOrEmpty("shouhouweixin"));
		}
		// The span starts at index 7, the length of the fixed seven-character prefix, so only the
		// account after it is coloured orange.
		s.setSpan(new ForegroundColorSpan(Color.rgb(255, 142, 41)), 7,
				s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		serviceWechatView.setText(s);
	}

	private TextView serviceWechatView;

	private RelativeLayout topBarLayout;

	private EditText phoneEdit;
	private EditText wechatEdit;
	private Button submitButton;

	private TextView titleView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Checks stop at the first failure. The phone is validated after trimming but the ID
			// is not, so an ID with surrounding spaces fails its pattern.
			if(!isValidPhone(phoneEdit.getText().toString())){
				ToastUtil.showToast("请输入正确的手机号");
				break;
			}
			if(!isValidWechat(wechatEdit.getText().toString())){
				ToastUtil.showToast("请输入正确的微信号");
				break;
			}
			// Only the phone is trimmed before sending. The ID has already passed a pattern that
			// allows no spaces.
			ApiClient.getInstance().insertMemberInfo(phoneEdit.getText().toString().trim(),
			wechatEdit.getText().toString(),
			new SubmitVipInfoCallback(this));
			break;
		}
	}

	private boolean isValidWechat(String wechat) {

		// Accepts five or more ASCII letters, digits or underscores. For example, ab_12 passes and
		// ab-12 fails.
		boolean flag = wechat.matches("^[a-zA-Z\\d_]{5,}$");

		if (!flag) {
			return false;
		}
		return flag;
	}

	private boolean isValidPhone(String phone) {
		boolean flag = false;
		// Matches exactly 11 digits: a 1, then a two-digit block (3x, 5x, 7x, 8x, or exactly 21,
		// 45 or 47), then 8 more. For example, 13912345678 passes and 12012345678 fails. Because
		// of the ^ and $ anchors, find acts as a full match on the trimmed input.
		String phoneRegex = "^[1]([3][0-9]{1}|21|[5][0-9]{1}|47|45|[7][0-9]{1}|[8][0-9]{1})[0-9]{8}$";
		Pattern pattern = Pattern.compile(phoneRegex);
		Matcher matcher = pattern.matcher(phone.trim());
		flag = matcher.find();
		return flag;
	}
}
