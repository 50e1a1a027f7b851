/*
 * Shows the confirmation form for one exchange, with the type (1, 2 or 3) and amount taken from
 * the intent's "type" and "money" extras. initViews only binds views, once. refreshView runs on
 * every onResume: it rereads the stored account settings, prefills and locks the first input when
 * a value is stored (and, for type 1, the third), and sets the labels, icon and description for
 * the type. If the first input is still empty, it shows a dialog asking for profile details.
 * submitExchange sends money, type and the given account to ApiClient.applyExchange with a result
 * callback bound to this activity, so it relies on refreshView having set those fields.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.CustomDialog;

public class Exchange_tixianActivity extends BaseActivity {

	private ImageView icon;
	private TextView moneyText;
	private TextView descText;
	private TextView inputDesc1;
	EditText inputField1;
	private TextView inputDesc2;
	private EditText inputField2;
	private TextView inputDesc3;
	EditText inputField3;
	private View lastLine;
	private LinearLayout lastLayout;
	private Button submitButton;
	private String moneyLabel;
	private String descHtml;

	private int iconRes;
	private TextView lastDesc;
	private String nameLabel = "";

	/**
	 * Set from the intent in refreshView and read again by submitExchange.
	 */
	int type;
	/**
	 * Amount from the "money" extra; 0 when absent.
	 */
	private int money;
	private RelativeLayout topBackLayout;
	private TextView titleText;
	private LinearLayout middleLine;
	private Button descButton;
	private String accountLabel = "";
	private String confirmLabel = "";
	CustomDialog tipDialog;
	/**
	 * Stored account values, reread on each resume so a value saved while this screen was in the
	 * background is picked up on return.
	 */
	String qqAccount;
	String mobile;
	String aliAccount;
	String aliName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_tixian);
		// Registers this activity in the shared App.activities collection.
		App.activities.add(this);

		initViews();
	}

	private void initViews() {
		topBackLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText("兑换");
		topBackLayout.setOnClickListener(new ExchangeTixianCloseListener(this));

		icon = (ImageView) findViewById(R.id.tx_icon);
		moneyText = (TextView) findViewById(R.id.tx_money);
		descText = (TextView) findViewById(R.id.tx_desc);
		inputDesc1 = (TextView) findViewById(R.id.inputdesc1);
		inputField1 = (EditText) findViewById(R.id.input1);
		inputDesc2 = (TextView) findViewById(R.id.inputdesc2);
		inputField2 = (EditText) findViewById(R.id.input2);
		inputDesc3 = (TextView) findViewById(R.id.inputdesc3);
		inputField3 = (EditText) findViewById(R.id.input3);
		lastLine = findViewById(R.id.lastline);
		lastLayout = (LinearLayout) findViewById(R.id.lastlayout);

		submitButton = (Button) findViewById(R.id.exchange_button);
		lastDesc = (TextView) findViewById(R.id.last_desc);
		middleLine = (LinearLayout) findViewById(R.id.MiddleLine);
		middleLine.setVisibility(View.GONE);
		descButton = (Button) findViewById(R.id.exchange_desc_btn);
		descButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate makes the form reflect settings that changed
		// while the activity was paused.
		refreshView();
	}

	@SuppressWarnings("deprecation")
	private void refreshView() {
		qqAccount = SettingsStore.getSettingOrEmpty("QQ");
		mobile = SettingsStore.getSettingOrEmpty("Mobile");
		aliAccount = SettingsStore.getSettingOrEmpty("aliAccount");
		aliName = SettingsStore.getSettingOrEmpty("aliName");
		type = getIntent().getIntExtra("type", 1);
		money = getIntent().getIntExtra("money", 0);
		// For type 1, account and name are editable only when not stored; stored values are filled
		// in and locked.
		if (type == 1) {
			descButton.setVisibility(View.GONE);
			if (aliAccount.equals("")) {
				inputField1.setHint("请输入您的支付宝账号");
			} else {
				inputField1.setText(aliAccount);
				inputField1.setEnabled(false);
			}

			if (aliName.equals("")) {
				inputField3.setHint("请输入真实姓名");
			} else {
				inputField3.setText(aliName);
				inputField3.setEnabled(false);
			}

			iconRes = R.drawable.tixian_alipy;
			moneyLabel = "支付宝提现" + money + "元";
			descHtml = "直接提现到支付宝，请填写支付宝帐号，2个工作日到帐。<font color='#ff7800'>（确认您填写的姓名和支付宝帐号姓名一致）</font>";

			accountLabel = "支付宝账号:";
			confirmLabel = "请确认账号:";
			nameLabel = "姓     名:";
			lastDesc.setText("由于兑换量较大，需要2个工作日到帐，周末和节假日顺延，请谅解。");

		} else if (type == 2) {
			// The first input is filled from the stored setting and locked even when that setting
			// is empty; the empty case is handled by the check below.
			descButton.setVisibility(View.VISIBLE);
			inputField1.setText(qqAccount);
			inputField1.setEnabled(false);
			iconRes = R.drawable.tixian_qq;
			moneyLabel = "兑换Q币" + money + "个";
			descHtml = "选择腾讯Q币兑换后，招财熊官方将帮您代充，需要2个工作日到帐，周末和节假日顺延<font color='#ff7800'>（确认您填写的QQ号准确无误）</font>";

			accountLabel = "兑换的QQ号:";
			confirmLabel = "请再次输入确认:";
			// The third (name) row is hidden for types 2 and 3, so nameLabel keeps its empty
			// default.
			lastLine.setVisibility(View.GONE);
			lastLayout.setVisibility(View.GONE);
			lastDesc.setText("由于兑换量较大，需要2个工作日到帐，周末和节假日顺延，请谅解。");

		} else if (type == 3) {
			descButton.setVisibility(View.VISIBLE);
			inputField1.setText(mobile);
			inputField1.setEnabled(false);
			iconRes = R.drawable.tixian_phone;
			moneyLabel = "兑换充值卡" + money + "元";
			descHtml = "兑换话费充值卡后，将收招财熊官方帮您代充，请填写手机号，预计2个工作日到帐。<font color='#ff7800'>（确认您填写的手机号准确无误）</font>";

			accountLabel = "兑换的手机号:";
			confirmLabel = "请再次输入确认:";
			lastLine.setVisibility(View.GONE);
			lastLayout.setVisibility(View.GONE);
			lastDesc.setText("由于兑换量较大，需要2个工作日到帐，周末和节假日顺延，请谅解。");
		}
		// Runs after the type branches so it sees the prefilled value. An empty first field hides
		// the info button and shows the prompt dialog, and this repeats on every resume while the
		// field stays empty.
		if ("".equals(inputField1.getText().toString())) {
			descButton.setVisibility(View.GONE);
			tipDialog = CustomDialog.getInstance(this, R.layout.dialog_exit_layout, R.style.dialog_untran);
			tipDialog.showAlert("请先填写兑换资料中的信息方便以后兑换");
			tipDialog.show();
		}
		inputField1.clearFocus();
		inputField2.clearFocus();
		inputField3.clearFocus();

		icon.setBackgroundResource(iconRes);
		moneyText.setText(moneyLabel);
		descText.setText(Html.fromHtml(descHtml));

		inputDesc1.setText(accountLabel);
		inputDesc2.setText(confirmLabel);
		inputDesc3.setText(nameLabel);

		// Listeners are set again on each resume, replacing the previous instances.
		descButton.setOnClickListener(new ExchangeInfoClickListener(this));

		submitButton.setOnClickListener(new ExchangePayClickListener(this));

	}

	/**
	 * account is passed as given. money and type come from the last refreshView, so this must not
	 * be called before onResume has run once.
	 */
	public void submitExchange(String account) {
		ApiClient.getInstance().applyExchange(money, type, account, new ExchangeResultCallback(this));
	}

}
