/*
 * Login screen whose layout depends on the "canback" intent extra, which defaults to true. With
 * true, it shows a back bar and a cancel button. With false, it hides the back bar, relabels the
 * buttons and wires the second button to LoginSkipListener. The click handlers are separate
 * classes built with this activity. saveUser is called with the server's UserBean: it stores the
 * user's fields, sets App.userId, then either closes the screen or opens HomeActivity.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.bean.UserBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleView;

	EditText accountEdit;
	EditText passwordEdit;
	private Button loginButton;
	private Button cancelButton;

	private TextView forgetText;

	String account = "";
	String password = "";
	private boolean canBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);

		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		accountEdit = (EditText) findViewById(R.id.logininfo2);
		passwordEdit = (EditText) findViewById(R.id.logininfo3);
		loginButton = (Button) findViewById(R.id.login_button);
		cancelButton = (Button) findViewById(R.id.logincancel_button);

		forgetText = (TextView)findViewById(R.id.login_forget);
		forgetText.setText(Html.fromHtml("忘记密码？请联系招财熊官方微信客服<u>service_account01</u>客服团队会在第一时间帮您找回密码。"));
		// When the extra is absent, the screen behaves as a dismissable "old user" login.
		canBack = getIntent().getBooleanExtra("canback", true);

		if(canBack){
			titleView.setText("老用户登录");
			backLayout.setVisibility(View.VISIBLE);
			backLayout.setOnClickListener(new LoginBackListener(this));
		}else{
			titleView.setText("登录");
			loginButton.setText("登录账号");
			cancelButton.setText("退出应用");

			backLayout.setVisibility(View.GONE);
		}

		loginButton.setOnClickListener(new LoginSubmitListener(this));
		if(canBack){
			// Overrides the label only in the dismissable mode. The other mode keeps the label set
			// in the else branch above.
			cancelButton.setText("退     出");
			cancelButton.setOnClickListener(new LoginCancelListener(this));
		}else{
			cancelButton.setOnClickListener(new LoginSkipListener(this));
		}
	}

	/**
	 * Blank input, even spaces only, shows a prompt toast and returns false. Any other
	 * non-matching input returns false with no toast. The pattern needs 1, then 3x, 5x, 7x, 8x,
	 * 21, 45 or 47, then eight digits. For example, "13812345678" gives 1, "38" and "12345678", so
	 * it is true.
	 */
	boolean isPhoneValid(String str) {
		boolean iscellphone = false;
		if (str.trim().equals("")) {
			ToastUtil.showToast("请输入您的手机号码");
			return iscellphone;
		}
		Pattern p = Pattern
				.compile("^[1]([3][0-9]{1}|21|[5][0-9]{1}|47|45|[7][0-9]{1}|[8][0-9]{1})[0-9]{8}$");
		Matcher m = p.matcher(str.trim());
		// find() acts as a full match here because the pattern is anchored with ^ and $.
		iscellphone = m.find();
		return iscellphone;
	}

	public void saveUser(UserBean data) {
		// The numeric id is stored as text both in App and in the "UserID" setting.
		App.userId = data.getUserID()+"";

		SettingsStore.saveSetting("UserID", data.getUserID()+"");
		SettingsStore.saveSetting("Account", data.getAccount());
		SettingsStore.saveSetting("UserNick", data.getUserNick());
		SettingsStore.saveSetting("Password", data.getPassword());
		SettingsStore.saveSetting("Created", data.getCreated());
		SettingsStore.saveSetting("QQ", data.getQQ());
		SettingsStore.saveSetting("Mobile", data.getMobile());
		SettingsStore.saveSetting("Status", data.getStatus() + "");

		SettingsStore.saveSetting("IMSI", data.getIMSI());
		SettingsStore.saveSetting("IP", data.getIP());

		SettingsStore.saveSetting("money", data.getMoney() + "");
		SettingsStore.saveSetting("Tmoney", data.getTmoney());
		SettingsStore.saveSetting("Dmoney", data.getDmoney());

		SettingsStore.saveSetting("aliAccount", data.getAliAccount());
		SettingsStore.saveSetting("aliName", data.getAliName());

		ToastUtil.showToast("登录成功");
		// In dismissable mode the previous screen is still behind, so finishing is enough.
		// Otherwise HomeActivity is started first, so the app does not close.
		if (canBack)
			finish();
		else {
			startActivity(new Intent(LoginActivity.this, HomeActivity.class));
			finish();
		}
	}
}
