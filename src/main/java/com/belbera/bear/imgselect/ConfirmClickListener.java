/*
 * Hands the photo selection back to the caller. The selected paths go under mult_photo and the
 * matching display names go under filesname, with result code 200; with nothing selected it only
 * shows a toast.
 */
package com.belbera.bear.imgselect;

import android.content.Intent;
import android.view.View;

import com.belbera.bear.R;
import com.belbera.bear.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击确认按钮
 */
class ConfirmClickListener implements View.OnClickListener {
	final MultSelectPhotoActivity activity;
	
	ConfirmClickListener(MultSelectPhotoActivity activity) {
		this.activity = activity;
	}
	/**
	 * 选中的图片
	 */
	public void onClick(View v) {
		if(PhotoAdapter.selectedPaths.size()>0){
			Intent intent = new Intent();
			List<String> filesname = new ArrayList<String>();
			intent.putExtra("mult_photo", (Serializable)PhotoAdapter.selectedPaths);
			// For each selected path, finds its index in activity.imagePaths and takes the entry
			// at that same index from activity.selectedPaths, which LoadImagesTask fills with
			// display names in step with imagePaths.
			for(int i=0; i<PhotoAdapter.selectedPaths.size();i++){
				for(int j=0; j<activity.imagePaths.size();j++){
					if(PhotoAdapter.selectedPaths.get(i).equals(activity.imagePaths.get(j))){
						filesname.add(activity.selectedPaths.get(j));
					}
				}
			}
			intent.putExtra("filesname", (Serializable)filesname);
			activity.setResult(200, intent);
			activity.finish();
			activity.overridePendingTransition(0, R.anim.push_up_out);
		}else{
			ToastUtil.showToast("请选择图片！");
		}
	}
}
