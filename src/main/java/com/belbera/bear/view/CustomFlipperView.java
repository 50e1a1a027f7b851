/*
 * A ViewAnimator subclass that adds no behaviour of its own; both constructors pass straight to
 * the parent, so it works from XML or code.
 */
package com.belbera.bear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

public class CustomFlipperView extends ViewAnimator
{
    //////////////////////////////////////////// Constructors ///////////////////////////////////////

    public CustomFlipperView(final Context context, final AttributeSet attr)
    {
        super(context, attr);
    }

    public CustomFlipperView(Context context)
    {
        super(context);
    }

}
