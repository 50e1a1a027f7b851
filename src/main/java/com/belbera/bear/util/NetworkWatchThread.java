/*
 * Background thread started by ApkDownloader.start2 that polls in a loop until the progress view
 * reads 100 or no network is connected. When the network drops, it stops the download, posts a
 * what = -1 message to the owner's handler and exits.
 */
package com.belbera.bear.util;

import android.os.Message;

import com.belbera.bear.view.SpringProgressView;

class NetworkWatchThread extends Thread {
    final ApkDownloader owner;
    private final SpringProgressView progressView;

    NetworkWatchThread(ApkDownloader apkDownloader, SpringProgressView SpringProgressView) {
        super();
        owner = apkDownloader;
        progressView = SpringProgressView;
    }

    @Override
    public void run() {
        while(true){
            // Only exactly 100 ends the watch normally.
            if(progressView.getCurrentCount() == 100){
                break;
            }

            if(!ApkDownloader.isNetworkConnected())
            {
                // The download is stopped before the failure message is sent, so the fail dialog
                // appears after the transfer has halted.
                AppTaskUtil.stopDownload();
                Message msg=new Message();
                msg.what=-1;
                owner.handler.sendMessage(msg);
                break;
            }

        }
    }
}
