/*
 * Grid adapter for photo paths. Each cell loads its image asynchronously and shows whether its
 * path is in the static selectedPaths list, which ItemClickListener edits and ConfirmClickListener
 * reads.
 */
package com.belbera.bear.imgselect;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.belbera.bear.R;

import java.util.LinkedList;
import java.util.List;

public class PhotoAdapter extends BaseViewAdapter<String> {
	private String folderName;
	/**
	 * Static, so the selection outlives adapter instances and is shared by every PhotoAdapter.
	 */
	public static List<String> selectedPaths = new LinkedList<String>();
	public PhotoAdapter(Context context, List<String> datas, int layoutId, String folderName) {
		super(context, datas, layoutId);
		this.folderName = folderName;
	}
	
	@Override
	public void bindView(ViewHolder viewHolder, String data) {
		// The placeholder and the unselected icon are set first because the holder may be recycled
		// from another row.
		viewHolder.setImageResource2(R.id.id_item_image, R.drawable.pictures_no);
		viewHolder.setImageResource2(R.id.id_item_select, R.drawable.abm);
		viewHolder.loadImage(R.id.id_item_image, data);
		
		final ImageView mImageView = (ImageView) viewHolder.findView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) viewHolder.findView(R.id.id_item_select);
		
		// Clears any tint left by a previous item before this item's selection is checked.
		mImageView.setColorFilter(null);
        // A new listener per bind captures this row's path and views.
        mImageView.setOnClickListener(new ItemClickListener(this, data, mSelect, mImageView));
        /**
         * 判断是否已经被选中
         */
        if (selectedPaths.contains(data)) {
            mSelect.setImageResource(R.drawable.abn);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
	}
}
