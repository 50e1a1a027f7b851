/*
 * Shares the prepared page content to a WeChat friend. It logs the click, passes the content to
 * socialShare with the WEIXIN_FRIEND media name and WebActivity's static share listener, and then
 * dismisses the share dialog.
 */
package com.belbera.bear.activity;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShareContent;

class WebWeixinShareListener implements View.OnClickListener {
    final WebActivity activity;
    private final FrontiaSocialShareContent content;

    WebWeixinShareListener(WebActivity activity, FrontiaSocialShareContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        this.activity.logOperation("WebActivity", "shareclick", "微信好友", "html微信好友");
        this.activity.socialShare.share(content, MediaType.WEIXIN_FRIEND.toString(), WebActivity.shareListener, true);
        this.activity.shareDialog.dismiss();
    }


}
