/*
 * Shares the prepared page content to the WeChat timeline. It logs the click, passes the content
 * to socialShare with the WEIXIN_TIMELINE media name and WebActivity's static share listener, and
 * then dismisses the share dialog.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

class WebMomentsShareListener implements View.OnClickListener {
    final WebActivity activity;
    private final FrontiaSocialShareContent content;

    WebMomentsShareListener(WebActivity activity, FrontiaSocialShareContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "朋友圈", "html朋友圈");
        this.activity.socialShare.share(content, MediaType.WEIXIN_TIMELINE.toString(), WebActivity.shareListener, true);
        this.activity.shareDialog.dismiss();
    }
}
