/*
 * Shares the prepared page content to Sina Weibo. It logs the click, passes the content to
 * socialShare with the SINAWEIBO media name and WebActivity's static share listener, and then
 * dismisses the share dialog.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

class WebWeiboShareListener implements View.OnClickListener {
    final WebActivity activity;
    private final FrontiaSocialShareContent content;

    WebWeiboShareListener(WebActivity activity, FrontiaSocialShareContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "新浪微博", "html新浪微博");
        this.activity.socialShare.share(content, MediaType.SINAWEIBO.toString(), WebActivity.shareListener, true);
        this.activity.shareDialog.dismiss();
    }
}
