/*
 * Long-press handler that copies the dialog's bindWeixinNum text and then launches the app with
 * package com.tencent.mm. CustomDialog.checkKeyword decides whether that package counts as
 * present; if it doesn't, only a toast is shown and nothing is copied.
 */
package com.belbera.bear.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.belbera.bear.util.ToastUtil;

class WeChatCopyLongClickListener implements View.OnLongClickListener {
    final CustomDialog dialog;
    private final Context context;

    WeChatCopyLongClickListener(final CustomDialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onLongClick(final View v) {
        if (dialog.checkKeyword("com.tencent.mm", context)) {
            // 说明安装了微信,能复制内容,并切到微信客户端上
            if (Build.VERSION.SDK_INT > 11) {
                //如果当前设备的版本大于11
                ClipboardManager cb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", dialog.bindWeixinNum.getText());
                cb.setPrimaryClip(clipData);
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(dialog.bindWeixinNum.getText());
            }
            ToastUtil.showToast("微信号已复制,正在跳转至微信");
            // The launch intent comes from the host activity's package manager and is started from
            // that same activity after the copy.
            Intent intent = CustomDialog.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            CustomDialog.activity.startActivity(intent);
        } else {
            ToastUtil.showToast("您没有安装微信，请去微信官方下载正版微信");
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
