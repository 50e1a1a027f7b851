/*
 * Listens for the end of a social share. Only when eCode is 200, a post is loaded and shareFlag is
 * not -1 does it report the share through doneNewTaskV2, with the post id and the static shareMode
 * as strings. ShareResultCallBack reaches the activity through this listener.
 */
package com.belbera.bear.activity;

import com.belbera.bear.api.ApiClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class PostItemSnsListener implements SocializeListeners.SnsPostListener {
    final PostItemActivity activity;

    PostItemSnsListener(final PostItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
        if (eCode == 200
                && activity.postTask != null
                && activity.shareFlag != -1) {
            ApiClient.getInstance().doneNewTaskV2(
                    activity.postTask.getPostID() + "",
                    PostItemActivity.shareMode + "",
                    new ShareResultCallBack(this)
            );
        }
    }
}
