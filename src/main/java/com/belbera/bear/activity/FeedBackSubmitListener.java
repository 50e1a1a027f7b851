/*
 * Checks the feedback form before submitting: content and contact must be non-blank, content must
 * be at least 10 characters after trimming, and the contact must pass the activity's
 * isValidAccount. The first failing check shows its toast and stops; when all pass, the click is
 * logged and a feedback dialog with mode 0 is shown.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.CustomDialog;

class FeedBackSubmitListener implements View.OnClickListener
{
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.contentEdit.getText().toString().trim().length() == 0) {
            ToastUtil.showToast("请输入反馈内容！");
        }
        else if (activity.contactEdit.getText().toString().trim().length() == 0) {
            ToastUtil.showToast("请输入您的联系方式！");

        }
        else if (activity.contentEdit.getText().toString().trim().length() < 10) {
            ToastUtil.showToast("最少输入10个字！");
        }
        else if (!activity.isValidAccount(activity.contactEdit.getText().toString())) {
            ToastUtil.showToast("请正确输入联系方式！");
        } else {
            activity.logOperation("FeedBackActivity", "click", "意见反馈提交", "意见反馈提交按钮");
            activity.dialog = CustomDialog.getInstance(activity, R.layout.dialog_feedback, R.style.dialog_untran).showFeedback(true, activity, 0);

            activity.dialog.show();
        }
    }
}
