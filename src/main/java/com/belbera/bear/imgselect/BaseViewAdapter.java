/*
 * Generic list adapter that serves count, items and ids from a List and builds each row through
 * ViewHolder. Subclasses only have to fill a holder from one item in bindView.
 */
package com.belbera.bear.imgselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** 
 * <p>带ViewHolder的Adapter</p>
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter {
	
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected final int layoutId;
	
	public BaseViewAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an item's id changes whenever items are inserted
		// or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder tagged on convertView is reused when a view is passed in; otherwise layoutId
		// is inflated. The item is then bound and the holder's root view is returned.
		ViewHolder holder = obtainHolder(position, convertView, parent);
		bindView(holder, getItem(position));
		return holder.getConvertView();
	}
	
	private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutId, position);
	}
	
	/** 
	 * <p>显示数据</p>
	 */
	public abstract void bindView(ViewHolder holder, T data);

}
