/*
 * Receives package add and remove broadcasts plus the service's repeating alarm, and turns each
 * one into a start of AdsService. For package events it strips the data URI prefix and forwards
 * the package name. For the alarm it scans the running services for AdsService and starts it only
 * when it is absent and offers remain.
 */
package com.sydedor.AdPublisher.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydedor.AdPublisher.data.AdOfferStore;

import java.util.Iterator;
import java.util.List;

//监听安卓安装广播
public class AppReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent .getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data string has the form package:name, so dropping its first 8 characters leaves
			// the package name.
			String packageName = intent.getDataString().substring(8);
			AdsService.sendPackageInstalled(context,packageName);
		} else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String packageName = intent.getDataString().substring(8);
			AdsService.sendPackageUninstalled(context, packageName);
		} else if(intent.getAction().equals("com.sydedor.AdPublisher.service.check")) {
			// 查询失败时按服务正在运行处理
			boolean restarting = true;
			try {
				ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningServiceInfo> serviceList= am.getRunningServices(Integer.MAX_VALUE);
				Iterator<ActivityManager.RunningServiceInfo> it = serviceList.iterator();
				boolean found = false;
				while(it.hasNext()) {
					ActivityManager.RunningServiceInfo serviceInfo = it.next();
					if("com.sydedor.AdPublisher.service.AdsService".equals(serviceInfo.service.getClassName())) {
						found = true;
						break;
					}
				}
				restarting = found;
			} catch (Exception e) {
			}
			//启动
			if(!restarting && AdOfferStore.getInstance(context).count() > 0) {
				AdsService.sendInstallCheck(context);
			}
		}
	}

}
