/*
 * Checks the delivery form in a fixed order and stops at the first failure with a toast: area
 * chosen, address, name, phone, phone format, repeated phone, then the two phones equal. When
 * every check passes, it stores address, name and phone as one setting, returns them in an Intent
 * with result code 49, and closes the activity.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;

class ConInfoSaveListener implements View.OnClickListener {
	
	final ConInfoActivity activity;

	ConInfoSaveListener(ConInfoActivity act) {
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		String address = activity.detailAddress.getText()
				.toString().trim();
		String receName = activity.nameInput.getText().toString()
				.trim();
		String recePhone = activity.phoneInput.getText()
				.toString().trim();
		String recePhones = activity.phoneAgainInput.getText().toString()
				.trim();

		if ("".equals(activity.areaView.getText().toString().trim())) {
			ToastUtil.showToast("请先选择地区");
			return;
		}

		if ("".equals(address)) {
			ToastUtil.showToast("请填写详细地址");
			return;
		}

		if ("".equals(receName)) {
			ToastUtil.showToast("请填写收货人姓名");
			return;
		}

		if ("".equals(recePhone)) {
			ToastUtil.showToast("请填写收货人手机号");
			return;
		}

		// The format check runs before the repeat check, so an invalid first phone is reported
		// even when the second field is empty.
		if (!activity.isPhoneValid(recePhone)) {
			ToastUtil.showToast("你输入的手机号码格式不正确！");
			return;
		}

		if ("".equals(recePhones)) {
			ToastUtil.showToast("请再次输入收货人手机号");
			return;
		}

		if (!recePhone.equals(recePhones)) {
			ToastUtil.showToast("两次输入手机号不一致");
			return;
		}

		// The fields are joined with '&' in a fixed order. For example, area text X, address Y,
		// name Z and phone 13800000000 are stored as XY&Z&13800000000, so a reader must split on
		// '&' in that order.
		SettingsStore.saveSetting("ComDetail", activity.addressText+address+"&"
					+ receName + "&" + recePhone);
		Intent intent = new Intent();
		intent.putExtra("Receiving_Address", activity.addressText + address);
		intent.putExtra("Receiving_Name", receName);
		intent.putExtra("Receiving_Phone", recePhone);
		// The caller must check result code 49 to pick up the three extras. The area text is
		// prefixed to the address both here and in the stored setting.
		activity.setResult(49, intent);
		activity.finish();
	}
}
