/*
 * Receives messages on the handler's thread and reports a finished image save by closing the
 * progress dialog and showing the save location.
 */
package com.belbera.bear.activity.microbusiness;

import android.os.Handler;
import android.os.Message;

import com.belbera.bear.util.ToastUtil;

class SaveImageHandler extends Handler{
	final ComDetailActivity activity;
	
	SaveImageHandler(ComDetailActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		if (2 == msg.what) {
			// The toast appears only if the dialog is still showing, so a repeated message does
			// not show it twice.
			if( activity.progressDialog.isShowing() ){
				activity.progressDialog.dismiss();
				
				ToastUtil.showToast("图片已保存至/Tencent/MicroMsg/WeiXin");
			}
		}
	}
}
