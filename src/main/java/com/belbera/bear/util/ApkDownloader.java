/*
 * Drives an update download and shows its progress. start2 binds the progress text, progress view
 * and dialog to the single shared instance, arms a 30-second stall timer and a network-watch
 * thread, then passes the URL, storage path and handler to AppTaskUtil.download. Progress messages
 * reach DownloadHandler2, which calls updateProgress to move the view and close the dialog at
 * 100%. The timer, the watch thread and the handler all act through this instance and the static
 * activity, so start2 must run before any of them fires.
 */
package com.belbera.bear.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.SpringProgressView;

import java.util.Timer;

public class ApkDownloader {

    /**
     * Set by start2 and read statically by isNetworkConnected and DownloadHandler2 to reach system
     * services and start the installer; null until start2 runs.
     */
    public static FragmentActivity activity;

    private static final ApkDownloader INSTANCE = new ApkDownloader();
    public static ApkDownloader instance = INSTANCE;
    String downloadUrl;
    private TextView progressText;
    int fileSize;
    private SpringProgressView progressView;
    CustomDialog dialog;


    /**
     * DownloadHandler2 refreshes progress only while this equals 120, and it puts the value back
     * to 120 after each refresh.
     */
    int waitCount = 120;
    private Timer progressTimer;
    /**
     * Built with the no-argument Handler constructor, so messages are delivered on the looper of
     * the thread that first loads this class.
     */
    Handler handler = new DownloadHandler2(this); //创建一个handler

    private ApkDownloader(){

    }

    /**
     * 描述：开始下载文件，并在进度条和文本中显示进度
     */
    public void start2(FragmentActivity act, String fileSaveName, String url,TextView ProgressText
            ,SpringProgressView SpringProgressView,int MbFileSize,CustomDialog updateDialog){
        activity = act;
        //更新进度条进行显示的时候 fileSize
        fileSize = MbFileSize;
        progressText = ProgressText;
        progressView = SpringProgressView;
        dialog = updateDialog;
        downloadUrl = url;

        //进行断网情况 判断 无网络返回
        if (progressTimer != null) {
            // Cancelling the previous timer stops a stall check left over from an earlier start2
            // from failing this download.
            progressTimer.cancel();
        }
        progressTimer = new Timer(true);
        // Daemon timer with one check after 30000 ms: if the progress view still reads 0, the
        // download is stopped and a failure is posted.
        progressTimer.schedule(new ProgressTimerTask(this, SpringProgressView), 30000);

        // A new watch thread is started on every call, alongside any thread left from an earlier
        // call.
        new NetworkWatchThread(this, SpringProgressView).start();

        // Only http and https URLs start a download, though the timer and watch thread above are
        // already running for any URL.
        if(url.startsWith("http://") || url.startsWith("https://")){
            //获取手机存储卡的保存路径
            String storePath=AppTaskUtil.getSavePath(fileSaveName);
            // A null path means no storage location is available, so nothing is downloaded.
            if(storePath == null){
                ToastUtil.showToast("请插入储存卡");
            }else{
                AppTaskUtil.savePath = storePath;
                // The chosen save path is also stored under the "DownloadUrl" settings key.
                SettingsStore.saveSetting("DownloadUrl",storePath);
                AppTaskUtil.download(url, storePath, handler);
            }
        }else{
            ToastUtil.showToast("下载地址错误");
        }

    }

    /**
     * Both counts are turned into MB and truncated to hundredths before dividing, so 5242880 of
     * 10485760 bytes gives 500 / 1000 = 0.5, which becomes 50 percent.
     */
    public void updateProgress(int hasReadLen,int totalLen){
        // A zero total returns early so the percentage is never computed against an empty size.
        if (totalLen == 0) {
            return;
        }
        double fileSize = hasReadLen / 1024.0 / 1024.0;
        double huancun = totalLen / 1024.0 / 1024.0;

        int file = (int) (fileSize * 100);
        int huancunjishi = (int) (huancun * 100);

        double progress = (double) file / huancunjishi;
        int progressInt = (int) (progress * 100);

        //设置进度

        if (progressText != null && !AppTaskUtil.stopped) {
            if (progressInt >= 0) {
                progressView.setCurrentCount((float) progressInt);//进度条控件的

                progressText.setText(progressInt + "%");
            }
            // The dialog closes only at exactly 100, not above it.
            if (progressInt == 100) {
                dialog.cancel();
            }
        }
    }

    // 检查网络是否连接
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null) {
                for (int i = 0; i < mNetworkInfo.length; i++) {
                    if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
