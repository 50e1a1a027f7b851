/*
 * Runs on the main looper and turns each progress message into percent, size and speed text. A
 * what of -1 means failure; arg1 is bytes received, and arg2 is the total, with the constructor's
 * size used when arg2 is 0.
 */
package com.belbera.bear.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.belbera.bear.view.CustomDialog;
import com.belbera.bear.view.SpringProgressView;

import java.io.File;

/**
 * 显示 DownloadManager 的下载进度，完成后安装
 */
class DownloadProgressHandler extends Handler {
	final FragmentActivity activity;
	final TextView percentText, speedText, sizeText;
	final SpringProgressView progressView;
	final CustomDialog dialog;
	final int fileSize;
	/**
	 * Set when the handler is built, so the speed is averaged over the whole download, not the
	 * last interval.
	 */
	final long startTime = SystemClock.elapsedRealtime();

	DownloadProgressHandler(FragmentActivity activity, TextView percentText, SpringProgressView progressView,
			TextView speedText, CustomDialog dialog, int fileSize, TextView sizeText) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.percentText = percentText;
		this.progressView = progressView;
		this.speedText = speedText;
		this.dialog = dialog;
		this.fileSize = fileSize;
		this.sizeText = sizeText;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once AppTaskUtil.stopped is set, later messages, failure included, change nothing.
		if (AppTaskUtil.stopped) {
			return;
		}
		if (msg.what == -1) {
			ToastUtil.showToast("下载失败，请检查网络");
			dialog.cancel();
			return;
		}
		int total = msg.arg2 != 0 ? msg.arg2 : fileSize;
		// Multiplying as long avoids int overflow, e.g. 31457280 bytes times 100 passes
		// Integer.MAX_VALUE. An unknown total shows 0.
		int percent = total > 0 ? (int) (msg.arg1 * 100L / total) : 0;
		if (percent > 100) {
			percent = 100;
		}
		progressView.setCurrentCount((float) percent);
		percentText.setText(percent + "%");
		sizeText.setText(String.format("%.2fM/%.2fM", msg.arg1 / 1048576.0, total / 1048576.0));
		long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
		// In the first second, the bytes so far are counted as one second's worth.
		speedText.setText((seconds > 0 ? msg.arg1 / 1024 / seconds : msg.arg1 / 1024) + "KB/s");

		// Completion needs the sender's own total: with arg2 zero, this step does not run even
		// when the percent reaches 100.
		if (msg.arg1 == msg.arg2 && msg.arg1 != 0) { // 下载完成
			dialog.cancel();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File((String) msg.obj)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}
}
