/*
 * Turns download messages into UI actions on the handler's looper. A message with what == -1 comes
 * from the watch thread or the stall timer and replaces the progress dialog with an update-fail
 * dialog. Other messages carry bytes read in arg1, the total in arg2 and the destination path in
 * obj.
 */
package com.belbera.bear.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.belbera.bear.R;
import com.belbera.bear.view.CustomDialog;

import java.io.File;

class DownloadHandler2 extends Handler {
    final ApkDownloader owner;

    DownloadHandler2(ApkDownloader apkDownloader) {
        super();
        owner = apkDownloader;
    }

    @Override
    public void handleMessage(Message msg) {
    	
        // On failure the progress dialog is closed and the fail dialog gets the URL and size that
        // start2 stored.
        if(msg.what==-1){
            //网络断开连接 - 提示
            owner.dialog.cancel();
            CustomDialog uf = CustomDialog.getInstance(ApkDownloader.activity, R.layout.dialog_update_fail, R.style.dialog_untran);
            uf.showUpdateFail(owner.downloadUrl,owner.fileSize).show();
            return;
        }
        if(owner.waitCount==120){
            // When the sender gives no total (arg2 is 0), the size passed to start2 is used
            // instead.
            if(msg.arg2!=0){//有总大小时按总大小计算进度
                owner.updateProgress(msg.arg1,msg.arg2);
                owner.waitCount=120;
            }else{//否则按传入的文件大小计算进度
                owner.updateProgress(msg.arg1,owner.fileSize);
                owner.waitCount = 120;
            }
        }else{
            owner.waitCount++;
        }

        // Done when a nonzero byte count equals either the message total or the size passed to
        // start2.
        if((msg.arg2 == msg.arg1&&msg.arg1!=0)||(owner.fileSize==msg.arg1&&msg.arg1!=0)){ //下载完成
            owner.updateProgress(msg.arg1,msg.arg2);

            String desPath = (String)msg.obj;
            File dp = new File(desPath);

            // Only paths containing ".apk" open the package installer.
            if(desPath.indexOf(".apk") >= 0){ //安装下载的apk
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the installer start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(dp), "application/vnd.android.package-archive");
                ApkDownloader.activity.startActivity(intent);
            }
        }

    }

}
