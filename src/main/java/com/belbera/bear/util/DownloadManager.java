/*
 * A singleton that starts an installer download. It picks a save path from the app name, records
 * it in AppTaskUtil.savePath, and hands a DownloadProgressHandler to AppTaskUtil.download; that
 * handler updates the dialog's progress and starts the install.
 */
package com.belbera.bear.util;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.SpringProgressView;

/**
 * 下载任务的安装包：在下载对话框中显示进度，下载完成后打开安装界面。
 */
public class DownloadManager {

	public static DownloadManager instance = new DownloadManager();

	private DownloadManager() {
	}

	/**
	 * @param fileLength 安装包大小(字节，PacketSize)，服务器没有返回长度时用它计算进度
	 */
	public void startDownload(FragmentActivity activity, String url, String appName, String appInfo,
			TextView percentText, SpringProgressView progressView, TextView speedText, TextView contentText,
			CustomDialog dialog, double fileLength, TextView sizeText) {
		contentText.setText(appInfo);
		String path = AppTaskUtil.getSavePath(appName + ".apk");
		// With a null path the method toasts and returns before any download starts.
		if (path == null) {
			ToastUtil.showToast("请插入储存卡");
			return;
		}
		AppTaskUtil.savePath = path;
		AppTaskUtil.download(url, path, new DownloadProgressHandler(activity, percentText, progressView,
				speedText, dialog, (int) fileLength, sizeText));
	}
}
