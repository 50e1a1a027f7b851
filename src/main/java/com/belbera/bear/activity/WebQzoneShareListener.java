/*
 * Shares the prepared page content to QQ space. It logs the click, passes the content to
 * socialShare with the QZONE media name and WebActivity's static share listener, and then
 * dismisses the share dialog.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

class WebQzoneShareListener implements View.OnClickListener {
    final WebActivity activity;
    private final FrontiaSocialShareContent content;

    WebQzoneShareListener(WebActivity activity, FrontiaSocialShareContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "qq空间", "htmlqq空间");
        this.activity.socialShare.share(content, MediaType.QZONE.toString(), WebActivity.shareListener, true);
        this.activity.shareDialog.dismiss();
    }
}
