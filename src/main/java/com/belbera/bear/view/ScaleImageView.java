/*
 * ImageView whose height follows its width: the width the parent allows is kept and the height is
 * forced to width divided by a ratio read from the GridItemImage attribute or set in code.
 */
package com.belbera.bear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belbera.bear.R;

public class ScaleImageView extends ImageView {
	/**
	 * Width over height; 1.0 gives a square view, 2.0 a view half as tall as it is wide.
	 */
	private float widthToHeightRatio = 1.0f;
	public ScaleImageView(Context context) {
		this(context, null);
	}

	/**
	 * This constructor skips the attribute read, so the ratio stays 1.0 unless set later.
	 */
	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridItemImage, 0, 0);
		// Index 0 of the styleable, defaulting to 1.0 when absent; the array is recycled right
		// after.
		widthToHeightRatio = a.getFloat(0, 1.0f);
		a.recycle();
	}
	
	/**
	 * Takes effect on the next measure pass; this setter does not request one.
	 */
	public void setWidthToHeight(final float ratio){
		widthToHeightRatio = ratio;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
		// Example: width 300 with ratio 1.5 gives height 200; the parent's height is ignored and
		// the cast truncates.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width/widthToHeightRatio),MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
