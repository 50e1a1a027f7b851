/*
 * Click handler for the verification-code dialog that trims the code field's text and, unless it
 * is empty or equals the prompt text, sends it with ApiClient.bindWeixin. The reply goes to a
 * CodeBindCallback holding this listener so it can reach the dialog.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.ToastUtil;

/**
 * 提交验证码的点击事件
 *
 */
class ConfirmClickListener implements OnClickListener {

	final CustomDialog dialog;

	ConfirmClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}
	
	

	@Override
	public void onClick(View v) {
		if (dialog.verificationCode.getText().toString().trim().equals(null)
				|| dialog.verificationCode.getText().toString().trim()
						.equals("")
				|| dialog.verificationCode.getText().toString().trim()
				.equals("请输入验证码")) {
			ToastUtil.showToast("请输入验证码");
		} else {			
			
			ApiClient.getInstance().bindWeixin(
					dialog.verificationCode.getText().toString().trim(),
					
					new CodeBindCallback(this));

		}
	}

}
