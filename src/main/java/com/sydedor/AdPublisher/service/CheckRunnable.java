/*
 * Performs one pass of the polling loop that AdsService posts on its handler. Every run ends
 * either by stopping the service or by calling postCheck, which queues the next run. It compares
 * the foreground component with the stored offers, records an unfinished offer in
 * pendingComponent, and shows a tip once the user moves away from it.
 */
package com.sydedor.AdPublisher.service;

import android.content.ComponentName;

import com.sydedor.AdPublisher.data.AdOffer;
import com.sydedor.AdPublisher.data.AdOfferStore;
import com.sydedor.AdPublisher.util.AppCounter;
import com.sydedor.AdPublisher.util.DeviceUtils;
import com.sydedor.AdPublisher.util.TipManager;

class CheckRunnable implements Runnable{
	final AdsService service;
	
	CheckRunnable(AdsService service) {
		this.service = service;
	}

	
	@Override
	public void run() {
		//判断是否存在核心数据
		if(AdOfferStore.getInstance(service).count() == 0) {
			service.stopChecking();
		//判断应用程序是否繁忙
		} else if(DeviceUtils.isKeyguardLocked(service.getApplicationContext()) || DeviceUtils.isDeviceBusy(service.getApplicationContext())) {
			// While the device is locked or busy, the loop simply waits 9 s.
			service.postCheck(false);
		//其他情况
		} else {
			//寻找当前正在运行的包和class
			ComponentName cn = AppCounter.getForegroundComponent(service);
			// The match uses both the package and the class name of the foreground component.
			AdOffer task = AdOfferStore.getInstance(service).findByComponent(cn.getPackageName(), cn.getClassName(), 3);
			if(task != null) {
				//按时完成跳过监测
				if(task.isDone()) {
					service.pendingComponent = null;
					service.postCheck(false);
				//未按时完成
				} else {
					service.pendingComponent = cn;
					// Polls every 3 s while the user stays inside an unfinished offer.
					service.postCheck(true);
				}
			} else {
				if(service.pendingComponent != null) {
					// Runs on the first pass after the user leaves that offer. The tip appears
					// only once because pendingComponent is cleared right after.
					TipManager.getInstance(service).showTip(service.getTipText(service.pendingComponent));
					service.pendingComponent = null;
				}
				service.postCheck(false);
			}
		}
	}
}
