/*
 * Static helpers that count installed non-system packages, record a package's install time in
 * PrefsStore, and read the top activity of the most recent running task.
 */
package com.sydedor.AdPublisher.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppCounter {

	//已安装的非系统应用个数
	public static int getAppCount(Context ctx) {
		int count = 0;
		List<PackageInfo> packages = ctx.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			// Packages without applicationInfo, and those with the FLAG_SYSTEM bit set, are not
			// counted.
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				count++;
			}
		}
		return count;
	}

	//记录经应用墙安装的应用及时间
	public static void recordInstall(Context ctx, String packageName) {
		// The value is the current epoch time in milliseconds as a string; PrefsStore only buffers
		// puts, so the commit on the next line is what writes it.
		PrefsStore.getInstance(ctx).putString("dtn_sdk_key_installed_" + packageName, String.valueOf(System.currentTimeMillis()));
		PrefsStore.getInstance(ctx).commit();
	}

	//前台正在运行的组件，取不到时包名和类名为空
	public static ComponentName getForegroundComponent(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is requested, and its top activity is taken as the foreground
		// component.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
			return tasks.get(0).topActivity;
		}
		// Empty names instead of null, so callers can compare package names without a null check.
		return new ComponentName("", "");
	}
}
