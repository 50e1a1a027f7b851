/*
 * RelativeLayout whose height follows its width: it keeps the width the parent allows and forces
 * the height to width divided by a ratio from the GridItemImage attribute.
 */
package com.belbera.bear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belbera.bear.R;

public class ScaleRelativeLayout extends RelativeLayout{

	private float widthToHeightRatio = 1.0f;

	public ScaleRelativeLayout(Context context) {
		this(context, null);
	}

	/**
	 * This constructor skips the attribute read, so the ratio stays at 1.0.
	 */
	public ScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScaleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridItemImage, 0, 0);
		// Index 0 of the styleable, defaulting to 1.0 when the attribute is absent; the array is
		// recycled afterwards.
		widthToHeightRatio = a.getFloat(0, 1.0f);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
		// Example: width 400 with ratio 0.8 gives height 500; both specs are EXACTLY, so the
		// children are laid out inside this forced size.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(width/widthToHeightRatio),MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
