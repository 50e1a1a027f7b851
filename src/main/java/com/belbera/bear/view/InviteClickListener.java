/*
 * Validates the inviter ID typed into the dialog's idEdit field and sends it with
 * ApiClient.redReward, handing the reply to an InviteCallback.
 */
package com.belbera.bear.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.belbera.bear.api.ApiClient;
import com.belbera.bear.util.ToastUtil;

/**
 * 邀请按钮点击事件
 *
 */
class InviteClickListener implements OnClickListener {

	final CustomDialog dialog;

	 InviteClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 邀请点击
		String tmp = dialog.idEdit.getText().toString();
		// Empty input or more than 15 characters only shows a toast; a 16-character ID is rejected
		// without a request.
		if (tmp.equals("")) {
			ToastUtil.showToast("请输入邀请人ID");
		} else if (tmp.length() > 15) {
			ToastUtil.showToast("请正确输入邀请人ID");
		} else {

			ApiClient.getInstance().redReward(tmp,
					new InviteCallback(this));
		}
	}

}
