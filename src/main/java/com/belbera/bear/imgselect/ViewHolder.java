/*
 * Per-row view cache for list adapters. Each holder owns one inflated row, stores itself as that
 * row's tag, and memoizes child lookups by id in a SparseArray. obtain either builds a holder for
 * a new row or recovers the one tagged on a recycled view. The setter helpers return the holder
 * for chaining.
 */
package com.belbera.bear.imgselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一个ListView全局ViewHolder
 */
public class ViewHolder {

	/** 
	 * convertView
	 */
	private View convertView;
	
	/** 
	 * 管理所有的子View
	 */
	private final SparseArray<View> views;
	
	/** 
	 * item的下标
	 */
	private int position;
	
	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position){
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflated against parent with attachToRoot false, so layout params come from the parent
		// while the adapter attaches the view itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how obtain finds this holder again when the row is recycled.
		convertView.setTag(this);
	}
	
	/** 
	 * <p>取得一个viewHolder的实例</p>
	 */
	public static ViewHolder obtain(Context context, View convertView, 
			ViewGroup parent, int layoutId, int postion){
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder(context, parent, layoutId, postion);
		}else{
			// Assumes any convertView passed in was created here; a view tagged with anything else
			// would fail this cast.
			holder = (ViewHolder) convertView.getTag();
            // Updated because a recycled row now shows a different item.
            holder.position = postion;
		}
		return holder;
	}
	
	/** 
	 * <p>取得converView</p>
	 */
	public View getConvertView(){
		return this.convertView;
	}
	
	/** 
	 * <p>查找子view</p>
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId){
		View childView = views.get(viewId);
		// Only the first lookup per id searches the view tree; an id that is not found is stored
		// as null and searched again on every call.
		if(childView == null){
			childView = convertView.findViewById(viewId);
			views.put(viewId, childView);
		}
		// Unchecked cast: the caller's target type must match the actual view, or a
		// ClassCastException is thrown at the call site.
		return (T) childView;
	}
	
	/** 
	 * <p>设置文本</p>
	 */
	public ViewHolder setText2(int viewId, String text){
		TextView tv = findView(viewId);
		tv.setText(text);
		return this;
	}
	
	/** 
	 * <p>设置图片</p>
	 */
	public ViewHolder setImageResource2(int viewId, int resId){
		ImageView imageView = findView(viewId);
		imageView.setImageResource(resId);
		return this;
	}
	public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap){
		ImageView imageView = findView(viewId);
		imageView.setImageBitmap(bitmap);
		return this;
	}
	public ViewHolder loadImage(int viewId, String path){
		// Passes 3 and Type.LIFO to ImageLoader.getInstance on every call, then starts an
		// asynchronous load into the found view.
		ImageLoader loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
		loader.loadImage(path, (ImageView) findView(viewId));
		return this;
	}
	
	public int getPosition() {
        return position;
    }
}
