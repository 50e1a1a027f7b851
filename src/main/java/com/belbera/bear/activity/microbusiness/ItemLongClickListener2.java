/*
 * Long-press handler for the detail image list that looks up the URL at the pressed position and
 * passes the view, the URL and the position to showSaveImgPopup.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商品详情页图片列表长按事件回调方法。长按图片后显示保存图片的弹出框
 * 
 * 
 *
 */
class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	final ComDetailActivity activity;

	/**
	 * 图片长按事件回调方法
	 * 
	 * @param activity
	 *            当前activity
	 */
	ItemLongClickListener2(ComDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			int position, long id) {
		String imageUrl = activity.imageUrls.get(position);
		// 长按后显示弹出框供保存图片
		activity.showSaveImgPopup(view, imageUrl, position);
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}

}
