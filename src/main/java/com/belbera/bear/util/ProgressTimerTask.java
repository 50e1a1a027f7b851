/*
 * One-shot TimerTask that start2 schedules 30 seconds after starting. It runs on the Timer's
 * thread and reports failure through the owner's handler, so the fail dialog is shown on the
 * handler's looper.
 */
package com.belbera.bear.util;

import android.os.Message;

import com.belbera.bear.view.SpringProgressView;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ApkDownloader owner;
    private final SpringProgressView progressView;

    ProgressTimerTask(ApkDownloader apkDownloader, SpringProgressView SpringProgressView) {

        super();
        owner = apkDownloader;
        progressView = SpringProgressView;
    }

    @Override
    public void run() {
        //进度仍为0，视为网络断开，停止下载并发送失败消息
        if(progressView.getCurrentCount()==0){
            AppTaskUtil.stopDownload();
            Message msg=new Message();
            msg.what=-1;
            // The same what = -1 message as NetworkWatchThread, so both failure paths end in one
            // dialog.
            owner.handler.sendMessage(msg);
        }

    }

}
