/*
 * Handler built on the thread that creates the service; it carries delayed work for AdsService.
 * Message 1 holds a feedback reply and triggers broadcastAppInfo when it arrives.
 */
package com.sydedor.AdPublisher.service;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler{
			final AdsService adsService;
			
			 MessageHandler(AdsService adsService) {
				super();
				
				this.adsService = adsService;
			}
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what) {
					//获取应用信息
					case 1:
						String response = (String)msg.obj;
						if(response != null) {
							adsService.broadcastAppInfo(response);
						}
						break;
				}
			}
		}
