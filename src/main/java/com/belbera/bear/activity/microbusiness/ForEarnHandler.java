/*
 * Finishes the two background jobs that the image threads post. Message 1 shares the downloaded
 * image files with the item title. Message 2 closes the save popup if it is showing and confirms
 * the save.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Handler;
import android.os.Message;

import com.belbera.bear.util.ToastUtil;

class ForEarnHandler extends Handler {
	
	final ForEarnActivity activity;
	
	ForEarnHandler(ForEarnActivity forEarnActivity) {
		this.activity = forEarnActivity;
	}

	/*
	 * 获取message类型，根据message类型进行相应的操作：分享/保存
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// If sharing throws, the loading dialog is dismissed, a failure toast is shown and the
			// share button's label is restored.
			try {
				activity.shareToWeChat(activity.imageFiles, activity.earnBean.getTitle());
			} catch (Exception e) {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				ToastUtil.showToast("分享失败！");
				activity.shareButton.setText("分享并关注");
			}
		} else if (msg.what == 2) {
			if (activity.savePopup.isShowing()) {
				activity.savePopup.dismiss();
			}
			ToastUtil.showToast("图片已保存至/Tencent/MicroMsg/WeiXin");
		}
	}
}
