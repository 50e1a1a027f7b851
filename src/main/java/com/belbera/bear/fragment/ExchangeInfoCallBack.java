/*
 * Handles the server reply to the exchange-info submission made by ExchangeInfoFragment, reading
 * and changing that fragment's package-private fields and views. onSuccess casts the content to
 * String and passes it to handleResponse, which parses code and msg from the JSON. On success, the
 * four submitted values are saved to SettingsStore. After that, the activity finishes when
 * MyInformationActivity.isExchange is set; otherwise the form is locked for viewing. Server
 * failures, parse errors and network errors each dismiss the owner's dialog when one exists, and
 * show a message.
 */
package com.belbera.bear.fragment;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.activity.MyInformationActivity;
import com.belbera.bear.main.App;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ExchangeInfoCallBack extends AjaxCallBack {
	final ExchangeInfoFragment owner;

	ExchangeInfoCallBack(ExchangeInfoFragment fragment) {
		owner = fragment;
	}

	public void onSuccess(Object content) {
		handleResponse((String) content);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			String msg = json.getString("msg");
			// Both code and msg must equal "Success". A Success code with any other msg falls to
			// the else branch and gets the generic toast.
			if (code.equals("Success") && msg.equals("Success")) {
				if (owner.dialog != null)
					owner.dialog.dismiss();
				ToastUtil.showToast("兑换资料提交成功!");
				SettingsStore.saveSetting("QQ", owner.qq);
				SettingsStore.saveSetting("Mobile", owner.mobile);
				SettingsStore.saveSetting("aliAccount", owner.aliAccount);
				SettingsStore.saveSetting("aliName", owner.aliName);
				// In exchange mode the screen simply closes; otherwise the save button and the
				// repeat-entry rows are hidden and every input is disabled.
				if (MyInformationActivity.isExchange)
					owner.getActivity().finish();
				else {
					owner.saveButton.setVisibility(View.GONE);
					owner.qqInput.setEnabled(false);
					owner.phoneInput.setEnabled(false);
					owner.alipayInput.setEnabled(false);
					owner.nameInput.setEnabled(false);
					owner.qqAgainLayout.setVisibility(View.GONE);
					owner.phoneAgainLayout.setVisibility(View.GONE);
					owner.alipayAgainLayout.setVisibility(View.GONE);
					// The repeat inputs are cleared only when the activity's right button exists;
					// that button is relabelled 编辑 and made visible.
					if (MyInformationActivity.rightButton != null) {
						MyInformationActivity.rightButton.setText("编辑");
						MyInformationActivity.rightButton.setVisibility(View.VISIBLE);
						owner.phoneAgainInput.setText("");
						owner.qqAgainInput.setText("");
					}
				}
			} else {
				if (code != null && code.equals("Failure")) {
					// Three Failure messages are handled specially: a device mismatch logs out, a
					// disabled account shows the account error dialog, and an already bound Alipay
					// account shows its own toast.
					if (msg != null && msg.equals("不是当前设备"))
						App.logoutOnOtherDevice(owner.getActivity());
					else if (msg != null && msg.equals("帐号被禁用"))
						CustomDialog
								.getInstance(owner.getActivity(),
										R.layout.dialog_accounterror_layout,
										R.style.dialog_untran).show();
					else if (msg != null && msg.equals("该支付宝帐号已绑定其它帐号"))
						ToastUtil.showToast("该支付宝帐号已绑定招财熊另外一台设备ID");
					else
						ToastUtil.showToast("网络请求失败!");
				} else {
					ToastUtil.showToast("网络请求失败!");
				}
				if (owner.dialog != null)
					owner.dialog.dismiss();
			}
		} catch (Exception exception) {
			// Reached on bad JSON, or when code or msg is missing, since getString throws for a
			// missing key.
			if (owner.dialog != null)
				owner.dialog.dismiss();
			ToastUtil.showToast("网络请求失败!");
		}
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (owner.dialog != null)
			owner.dialog.dismiss();
		ToastUtil.showToast("网络请求失败!");
	}
}
