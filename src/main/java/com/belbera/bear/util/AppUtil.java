/*
 * Lists installed package names and starts an installed app by package name. When the system has
 * no launch intent for the package, the user is told to install it first. isPackageInstalled
 * checks against a list from getInstalledPackages, so one fetched list can serve many checks.
 */
package com.belbera.bear.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belbera.bear.activity.AppItemActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的工具方法
 */
public class AppUtil {

	/**
	 * 已安装应用的包名
	 */
	public static List<String> getInstalledPackages(Context context) {
		List<String> packageNames = new ArrayList<String>();
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			packageNames.add(info.packageName);
		}
		return packageNames;
	}

	/**
	 * 包名是否在已安装列表中
	 */
	public static boolean isPackageInstalled(Context context, String packageName, List<String> packageNames) {
		// A null list counts as nothing installed, so the method returns false instead of
		// throwing.
		return packageNames != null && packageNames.contains(packageName);
	}

	/**
	 * 从本页面打开已安装的应用（体验后领取奖励）
	 */
	public static void claimReward(String packageName, AppItemActivity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			ToastUtil.showToast("请先下载安装应用");
			return;
		}
		activity.startActivity(intent);
	}
}
