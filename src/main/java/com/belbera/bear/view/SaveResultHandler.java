/*
 * Handles messages for a GuideDialog: a message whose what is 2 closes the dialog's save popup if
 * it is showing and shows a saved toast; other messages are ignored.
 */
package com.belbera.bear.view;

import android.os.Handler;
import android.os.Message;

import com.belbera.bear.util.ToastUtil;

class SaveResultHandler extends Handler {
    final GuideDialog dialog;

    SaveResultHandler(final GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 2) {
            // 关闭气泡窗口
            if (dialog.savePopup.isShowing()) {
                dialog.savePopup.dismiss();
            }
            ToastUtil.showToast("图片已保存至/Tencent/MicroMsg/WeiXin");
        }
    }
}
