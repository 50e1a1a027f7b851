package com.belbera.bear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Content pane of a DragContentLayout. While the menu is anything but closed it swallows every
 * touch, so its children get none and only a finger lift closes the menu.
 */
public class ContentRelativeLayout extends RelativeLayout
{
    private DragContentLayout dragContentLayout;

    public ContentRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ContentRelativeLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ContentRelativeLayout(final Context context)
    {
        super(context);
    }

    ///////////////////////////////////////// Public Methods ////////////////////////////////////////

    /**
     * Sets the drag layout item
     * 
     * @param dragContentLayout
     */
    public void setDragContentLayout(DragContentLayout dragContentLayout)
    {
        this.dragContentLayout = dragContentLayout;
    }

    /**
     * Intercept all event when the left menu layout is opened.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // setDragContentLayout must run before the first touch, because dragContentLayout is used
        // here without a null check. getStatus() recomputes the status from the current drag
        // offset.
        if (dragContentLayout.getStatus() != DragContentLayout.Status.Close)
        {
            return true;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Handle the touch event when the left menu is opened. Close the menu when the event is an
     * action up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (dragContentLayout.getStatus() != DragContentLayout.Status.Close)
        {
            // Returning true keeps the rest of the gesture here. DOWN and MOVE are swallowed, and
            // only the lift closes the menu.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                dragContentLayout.close();
            }
            return true;
        }
        else
        {
            return super.onTouchEvent(event);
        }
    }
}
