/*
 * Handles messages posted to the detail screen: a message whose what is 2 closes the save-image
 * popup and shows a toast, but only if the popup is still showing. Any other message code is
 * ignored.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Handler;
import android.os.Message;

import com.belbera.bear.util.ToastUtil;

class ComDetailHandler extends Handler {
	
	final ComDetailActivity activity;

	ComDetailHandler(ComDetailActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (activity.saveImgPopup.isShowing()) {
				activity.saveImgPopup.dismiss();
				ToastUtil.showToast("图片已保存至/Tencent/MicroMsg/WeiXin");
			}
			break;

		}
	}
}
