/*
 * Handles a tap on the share button. It records that the guide has been used and logs the tap. It
 * then shows the "进入微信中..." label, hides the guide image and shows a waiting dialog. Next it
 * disables the button and marks a share as started. Finally it either shares the cached image
 * files to WeChat straight away or starts the activity's share thread. If any step throws, it
 * rolls those UI and flag changes back.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.view.GuideDialog;

class ForEarnShareClickListener implements View.OnClickListener{
	final ForEarnActivity activity;
	
	ForEarnShareClickListener(ForEarnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// While this is null, the button's label was never read, so the catch block leaves the
		// button alone.
		CharSequence shareText = null;
		try{
			SettingsStore.saveIntSetting("for_earn_guide", 1);
			
			activity.logOperation("ForEarnActivity", "onclick", "商品分享页  底部按钮 ",
					 "分享并关注商品按钮");
			
			shareText = activity.shareButton.getText();
			activity.shareButton.setText("进入微信中...");
			activity.guideImage.setVisibility(View.GONE);
			
			
			if( activity.loadingDialog!=null ){
				activity.loadingDialog = null;
			}
			
			activity.loadingDialog = GuideDialog.getInstance(activity, R.layout.dialog_wait_layout, R.style.dialog_untran);
			activity.loadingDialog.show();
			
			// The button stays disabled and shareStarted stays 1 until AddToOrderCallback sets it back
			// to 0.
			activity.shareButton.setEnabled(false);
			activity.shareStarted = 1;
			// A nonzero result from findLocalImages means local files exist and are shared at
			// once. Otherwise startShareThread runs first.
			if (activity.findLocalImages() != 0)
				activity.shareToWeChat(activity.imageFiles, activity.earnBean.getTitle());
			else {
				activity.startShareThread();
			}
		
		}catch(Exception e){
			// Rollback: if the label was captured, the original text is put back and the button
			// re-enabled; the waiting dialog is dismissed if one exists.
			e.printStackTrace();
			activity.shareStarted = 0;
			if (shareText != null) {
				activity.shareButton.setEnabled(true);
				activity.shareButton.setText(shareText);
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
		}
	}
}
