/*
 * Shares the prepared page content to a QQ friend. It logs the click, passes the content to
 * socialShare with the QQFRIEND media name and WebActivity's static share listener, and then
 * dismisses the share dialog.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

class WebQqShareListener implements View.OnClickListener {
    final WebActivity activity;
    private final FrontiaSocialShareContent content;

    WebQqShareListener(WebActivity activity, FrontiaSocialShareContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "qq好友", "htmlqq好友");
        this.activity.socialShare.share(content, MediaType.QQFRIEND.toString(), WebActivity.shareListener, true);
        this.activity.shareDialog.dismiss();
    }
}
