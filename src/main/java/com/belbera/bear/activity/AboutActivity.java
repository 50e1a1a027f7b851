/*
 * Shows the about screen: it fills in the app version and two contact lines, wires the top bar's
 * back area to AboutCloseListener, and fills each contact line from a stored setting, falling back
 * to fixed text when that setting is blank.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;

/**
 * 关于我们界面
 *
 */
public class AboutActivity extends BaseActivity {

	TextView versionText;
	TextView qqGroupText, emailText;
	private RelativeLayout topBackLayout;//关闭layout
	private TextView titleText;//标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		versionText = (TextView)findViewById(R.id.version);
		qqGroupText = (TextView)findViewById(R.id.contact_qqgroup_text);
		emailText = (TextView)findViewById(R.id.contact_email_text);
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);
		//设置标题,设置点击事件
		titleText.setText("关于我们");
		topBackLayout.setOnClickListener(new AboutCloseListener(AboutActivity.this));
		String qqGroupNo = SettingsStore.getSettingOrEmpty(
				"QQGroup");
		// Both settings are read before any text is set, and each is trimmed below, so a
		// whitespace-only value counts as blank too.
		String email = SettingsStore.getSettingOrEmpty("Email");
		versionText.setText(App.versionName);
		// A blank setting shows the built-in first contact line; any other value is shown as
		// stored, and the email line below follows the same rule.
		if("".equals(qqGroupNo.trim())){
			qqGroupText.setText("微信号公众号：sample_wechat01");
		}else{
			qqGroupText.setText("" + qqGroupNo);			
		}
		
		if("".equals(email.trim())){
			emailText.setText("EMail:support@mail.example");
		}else{
			emailText.setText("" + email);			
		}
	}

}
