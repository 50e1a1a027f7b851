package com.belbera.bear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belbera.bear.util.SettingsStore;

/**
 * Child 0 is the menu and child 1 is the content. Dragging moves the content right by dragOffset,
 * from 0 (closed) to menuWidth (open).
 */
public class DragContentLayout extends FrameLayout
{
    // slideMenuLayout
    RelativeLayout menuLayout;
    // contentLayout
    ContentRelativeLayout contentLayout;
    // Shadow drawable on the ContentLayout.
    private GradientDrawable shadowDrawable;
    // ViewDragHelper
    private ViewDragHelper dragHelper;
    // Context
    private Context context;
    // Status
    private Status status = Status.Close;
    private ViewPager viewPager;
    private DragListener dragListener;
    // Width of the Screen.
    private int screenWidth;
    // Height of the menu.
    int menuHeight;
    // Width of the menu.
    int menuWidth;
    // Width of the content.
    int contentWidth;
    // Drag offset
    int dragOffset;
    // OnLayout
    private boolean laidOut = false;
    // GestureDetector to identify direction of scrolling
    private GestureDetectorCompat gestureDetector;

    // Status type
    public enum Status
    {
        Drag, Open, Close
    }

    public interface DragListener
    {
        public void onMenuOpen();

        public void onDrag(float percent);

        public void onMenuClose();
    }

    public DragContentLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        // A FrameLayout skips its own drawing by default, so without this the draw() override that
        // paints the shadow can be bypassed.
        setWillNotDraw(false);

        gestureDetector = new GestureDetectorCompat(context, new HorizontalGestureListener());
        dragHelper = ViewDragHelper.create(this, dragCallback);

        // screenWidth is still 0 in every constructor, so it is always read here, once. Later size
        // changes do not update it.
        if (screenWidth == 0)
        {
            screenWidth = SettingsStore.getWidthPixels();
        }
    }

    public DragContentLayout(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
        this.context = context;
    }

    public DragContentLayout(final Context context)
    {
        this(context, null);
    }

    // /////////////////////////////////////// Override Methods
    // ///////////////////////////////////

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Shadow drawable for the ContentLayout.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] 
        { 0, Color.argb(99, 193, 193, 193) });

        // (RelativeLayout) getChildAt(0) always keeps the SlideMenuLayout.
        menuLayout = (RelativeLayout) getChildAt(0);
        // Width of menu layout = default screen width*80%.
        menuLayout.setLayoutParams(new LayoutParams((int) (screenWidth * 0.80f),LayoutParams.MATCH_PARENT));

        // most top view is the ContentLayout.
        contentLayout = (ContentRelativeLayout) getChildAt(1);
        // Content layout is draggable.
        contentLayout.setDragContentLayout(this);

        // Prevent intercept touch event.
        menuLayout.setClickable(true);
        contentLayout.setClickable(true);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Widths come from screenWidth, not from w; only menuHeight is taken from a measured
        // child.
        contentWidth = screenWidth;
        menuHeight = menuLayout.getMeasuredHeight();
        // 80% of the full screen width is the menu layout width.
        menuWidth = (int) (screenWidth * 0.80f);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b)
    {
        // Measure menu layout at first onLayout time.
        if (!laidOut)
        {
            laidOut = true;
            // Layout the left menu layout position:(left, top, right, bottom).Left is always
            // negative. At the first time, position is ( - menuWidth , 0 )
            menuLayout.layout(-menuWidth, 0, 0, menuHeight);
            // Layout the content layout position:(left, 0, right ,bottom).Left always positive if
            // user drag the content layout.
            contentLayout.layout(dragOffset, 0, dragOffset + contentWidth, menuHeight);
        }
        else
        {
            // Later passes let FrameLayout place the menu, then put the content back at dragOffset
            // so a relayout does not snap an open menu shut.
            super.onLayout(changed, l, t, r, b);
            contentLayout.layout(dragOffset, 0, dragOffset + contentWidth, menuHeight);
        }
    }

    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager = viewPager;
    }

    // /////////////////////////////////// OnTouchEvent Method
    // ///////////////////////////////////

    /**
     * To complete the dragging, the horizontal scroll must be intercepted and, while the menu is
     * closed, the viewpager must be at the first position.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean intercept = false;
        // While closed with the pager past page 0, swipes stay with the pager. Open or mid-drag,
        // the layout keeps intercepting so the menu can be closed.
        if (null != viewPager && viewPager.getCurrentItem() != 0 && status == Status.Close)
        {
            return false;
        }
        else
        {
            // The && short-circuits, so the gesture detector sees an event only when
            // ViewDragHelper would intercept it. The base listener returns false on DOWN, so
            // interception can only start on a mostly horizontal scroll.
            intercept = dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
        }
        return intercept;
    }

    // /////////////////////////////////// OnTouchEvent Method ///////////////////////////////////

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        try
        {
            dragHelper.processTouchEvent(ev);
        }
        catch (Exception e)
        {
            // Exceptions from the helper are printed and dropped; the gesture carries on.
            e.printStackTrace();
        }
        return false;
    }

    // //////////////////////////////// Draw Method /////////////////////////////////////

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // The shadow is hidden when fully closed. It stays hidden until updateDragOffset sets a
        // new alpha, which happens only when a listener is set.
        if (dragOffset == 0)
        {
            shadowDrawable.setAlpha(0);
        }
        // A 30 px strip at the content's left edge.
        shadowDrawable.setBounds(dragOffset, 0, dragOffset + 30, menuHeight);
        shadowDrawable.draw(canvas);
    }

    // ///////////////////////// ViewDragHelpers Methods ///////////////////////////////////////

    @Override
    public void computeScroll()
    {
        // This drives the settle animation started by smoothSlideViewTo. Each frame moves the view
        // and calls onViewPositionChanged until it settles.
        if (dragHelper.continueSettling(true))
        {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void updateDragOffset(int dragOffset)
    {

        if (null != dragListener)
        {
            // The redraw, shadow alpha and status callbacks all run only when a listener is set.
            postInvalidate();
            // For example, dragOffset 432 with menuWidth 864 gives 0.5. menuWidth is 0 until
            // onSizeChanged, and float division then yields Infinity or NaN rather than throwing.
            float percent = dragOffset * 1.0f / menuWidth;
            // Notify the listener of the drag percent
            dragListener.onDrag(percent);
            // Update alpha level of the shadow
            shadowDrawable
                    .setAlpha((int) (255 * (0.7 > percent ? 0.7: percent)));

            // getStatus() overwrites status, so each comparison checks the new status against
            // preStatus. Callbacks fire only on a change into Close or into Open.
            Status preStatus = status;
            if (preStatus != getStatus() && status == Status.Close)
            {
                dragListener.onMenuClose();
            }
            else if (preStatus != getStatus() && status == Status.Open)
            {
                dragListener.onMenuOpen();
            }
        }

    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback()
    {
        @Override
        public boolean tryCaptureView(View view, int i)
        {
            // Either child can be captured; a capture of the menu is handed to the content in
            // onViewCaptured, so the clamp and the release logic always act on the content.
            return view == contentLayout || view == menuLayout;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId)
        {
            if (capturedChild == menuLayout)
            {
                dragHelper.captureChildView(contentLayout, activePointerId);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {
            // negative dx means to the left and positive dx means to the right.
            // left = 0, dx > 0 ,means open the menu.
            // Note: child is the content layout.
            if (left > menuWidth)
            {
                left = menuWidth;
            }
            else if (left < 0)
            {
                left = 0;
            }
            return left;
        }

        /**
         * Vertical dragging is disabled.
         */
        @Override
        public int clampViewPositionVertical(View view, int i, int j)
        {
            // Both branches return 0, so no view ever moves vertically.
            if (view == contentLayout)
            {
                return 0;
            }
            return 0;
        }

        /**
         * Position changed will be called when the view is being dragged.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            // dragOffset follows the content, the only view that is dragged.
            dragOffset = left;
            // SlideMenuLayout displacement is dependent on the displacement of the contentLayout,
            // dragOffset / menuWidth (up to 1).
            updateDragOffset(dragOffset);
            invalidate();
        }

        /**
         * When gesture is released. If position of content layout is smaller than half of menuWidth,
         * close the slideMenuLayout, otherwise open it.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            int finalLeft = 0;
            // Velocity is ignored. With menuWidth 864, offset 431 closes and offset 432 opens.
            if (dragOffset < menuWidth / 2)
            {
                finalLeft = 0;
            }
            else
            {
                finalLeft = menuWidth;
            }
            // A true result means motion remains, and computeScroll carries it on frame by frame.
            if (dragHelper.smoothSlideViewTo(contentLayout, finalLeft, 0))
            {
                ViewCompat.postInvalidateOnAnimation(DragContentLayout.this);
            }
        }
    };

    // ///////////////////////////////// Other Methods ///////////////////////////////////////

    /**
     * Set a DragListener
     * 
     * @param dragListener
     *            The listener that will be informed
     */
    public void setDragListener(DragListener dragListener)
    {
        this.dragListener = dragListener;
    }

    /**
     * Get the status
     * 
     * @return
     */
    public Status getStatus()
    {
        // The status is derived from dragOffset each time. Any offset strictly between 0 and
        // menuWidth counts as Drag.
        if (dragOffset == 0)
        {
            status = Status.Close;
        }
        else if (dragOffset == menuWidth)
        {
            status = Status.Open;
        }
        else
        {
            status = Status.Drag;
        }
        return status;
    }

    public void open()
    {
        open(true);
    }

    public void open(boolean smooth)
    {
        int finalLeft = menuWidth;

        // With smooth false nothing moves, so there is no instant jump.
        if (smooth)
        {
            if (dragHelper.smoothSlideViewTo(contentLayout, finalLeft, 0))
            {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void close()
    {
        close(true);
    }

    public void close(boolean smooth)
    {
        int finalLeft = 0;

        // With smooth false nothing moves, so there is no instant jump.
        if (smooth)
        {
            if (dragHelper.smoothSlideViewTo(contentLayout, finalLeft, 0))
            {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    // //////////////////////////////// class HorizontalGestureListener /////////////////////////

    class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // A tie counts as horizontal, so a 45 degree scroll qualifies.
            return Math.abs(distanceY) <= Math.abs(distanceX);
        }
    }
}
