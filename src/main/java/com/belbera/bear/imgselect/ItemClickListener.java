/*
 * Toggles one photo in the shared static PhotoAdapter.selectedPaths list and updates that cell's
 * check icon and color filter to match.
 */
package com.belbera.bear.imgselect;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.belbera.bear.R;
import com.belbera.bear.util.ToastUtil;

/**
 * 列表项点击事件
 */
class ItemClickListener implements View.OnClickListener {

	private final String path;
	final PhotoAdapter owner;
	private final ImageView selectIcon;
	private final ImageView imageView;
    
    ItemClickListener(PhotoAdapter owner, String path, ImageView mSelect, ImageView mImageView){
    	this.owner = owner;
        this.path = path;
        this.selectIcon = mSelect;
        this.imageView = mImageView;
    }
	@Override
	public void onClick(View v) {
		/**
		 * 已经选择过该图片
		 */
		if(PhotoAdapter.selectedPaths.size()<=2){
			if (PhotoAdapter.selectedPaths.contains(path)) {
				PhotoAdapter.selectedPaths.remove(path);
				selectIcon.setImageResource(R.drawable.abm);
				imageView.setColorFilter(null);
			}
			/**
			 * 未选择该图片
			 */
			else if (!PhotoAdapter.selectedPaths.contains(path) && PhotoAdapter.selectedPaths.size()==0) {
				PhotoAdapter.selectedPaths.add(path);
				selectIcon.setImageResource(R.drawable.abn);
				// The tint marks the cell as chosen; PhotoAdapter.bindView applies the same tint
				// again when the row is rebound.
				imageView.setColorFilter(Color.parseColor("#77000000"));
			}else if(PhotoAdapter.selectedPaths.size()==1){
				ToastUtil.showToast("最多只能选择1张图片");
			}
		}else{
			if(PhotoAdapter.selectedPaths.size()==2){
				if (PhotoAdapter.selectedPaths.contains(path)) {
					PhotoAdapter.selectedPaths.remove(path);
					selectIcon.setImageResource(R.drawable.abm);
					imageView.setColorFilter(null);
				}
			}
		}
	}
}
