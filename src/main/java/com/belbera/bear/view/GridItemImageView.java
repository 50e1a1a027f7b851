/*
 * An image view whose height follows its width: it takes the width its parent offers and measures
 * itself at that width divided by an aspect ratio read from the GridItemImage styleable.
 */
package com.belbera.bear.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belbera.bear.R;

public class GridItemImageView extends ImageView
{
    // //////////////////////////////////////// Variables ///////////////////////////////////////
    /**
     * The width/height aspect ratio of this GridItemImage
     */
    private float aspectRatio = 1;

    // ////////////////////////////////////////// Constructors ///////////////////////////////////

    public GridItemImageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public GridItemImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray bearArray = context.obtainStyledAttributes(attrs, R.styleable.GridItemImage, 0, 0);
        // Index 0 is the first GridItemImage attribute; when it is unset the ratio stays 1, which
        // gives a square.
        aspectRatio = bearArray.getFloat(0, 1);
        bearArray.recycle();
    }

    public GridItemImageView(final Context context)
    {
        this(context, null);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // getDefaultSize with a default of 0 takes the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
        // Example: an offered width of 300 and a ratio of 1.5 give an exact height of 200.
        int iw = getMeasuredWidth();
        int ih = getMeasuredHeight();
        // Sets the image width/height by Aspect ratio
        super.onMeasure(MeasureSpec.makeMeasureSpec(iw, MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec((int) (iw / aspectRatio), MeasureSpec.EXACTLY));
    }
}
