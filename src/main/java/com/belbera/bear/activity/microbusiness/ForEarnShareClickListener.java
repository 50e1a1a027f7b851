package com.belbera.bear.activity.microbusiness;

import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.AppUtil;
import com.belbera.bear.view.DialogFactory;

class ForEarnShareClickListener implements View.OnClickListener{
	final ForEarnActivity activity;
	
	ForEarnShareClickListener(ForEarnActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try{
			// Marks the share guide as seen.
			AppUtil.putInt("for_earn_guide", 1);
			
			activity.logOperation("ForEarnActivity", "onclick", "商品分享页  底部按钮 ",
					 "分享并关注商品按钮");
			
			activity.shareButton.setText("进入微信中...");
			activity.guideImage.setVisibility(View.GONE);
			
			
			if( activity.progressDialog!=null ){
				activity.progressDialog = null;
			}
			
			activity.progressDialog = DialogFactory.create(activity, R.layout.dialog_wait_layout, R.style.dialog_untran);
			activity.progressDialog.show();
			
			// The button stays disabled and flag stays 1 until AddToOrderCallback sets flag back
			// to 0.
			activity.shareButton.setEnabled(false);
			activity.flag = 1;
			// A nonzero result from loadLocalImages means local files exist and are shared at
			// once. Otherwise prepareImages runs first.
			if (activity.loadLocalImages() != 0)
				activity.shareToTimeline(activity.imageFiles, activity.goods.getTitle());
			else {
				activity.prepareImages();
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
