/*
 * Shares the post to SHARE_MEDIA.WEIXIN_CIRCLE with mode 0. The share is refused only while
 * App.shareCoolingDown is true and PostItemActivity.counter is 0. The click is logged before
 * sharing, and the share dialog is closed and cleared in either case.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.bean.PostTaskBean;
import com.belbera.bear.main.App;
import com.belbera.bear.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinCircleShareClickListener implements View.OnClickListener {
    final PostItemActivity activity;
    private final PostTaskBean task;

    WeixinCircleShareClickListener(final PostItemActivity activity, final PostTaskBean task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (App.shareCoolingDown && PostItemActivity.counter == 0) {
            // The refusal toast includes the current App.timeoutSeconds.
            ToastUtil.showToast("离上一次分享还没到" + App.timeoutSeconds + "秒哦，休息一下，等下再来分享！");
        } else {
            activity.logOperation("PostItemActivity", "sharepost", "朋友圈", "朋友圈");
            activity.shareToPlatform(task, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // Dismissal is outside the if, so the dialog closes after a refused share too.
        activity.shareDialog.dismiss();
        activity.shareDialog = null;
    }
}
