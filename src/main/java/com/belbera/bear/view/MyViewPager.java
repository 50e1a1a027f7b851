/*
 * A ViewPager that ignores swipes while canScroll is false, and can find a page's child view from
 * the object registered for its position. It also holds helpers that scale or rotate the pair of
 * pages around a scroll offset through ViewHelper, giving each touched view a hardware layer.
 * setCurrentItem raises the jumping flag for moves of more than one page, and applyScaleTransform
 * clears it.
 */
package com.belbera.bear.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;

public class MyViewPager extends ViewPager
{
    private float velocity;
    private float lastOffset;

    private View leftView;
    private View rightView;
    /**
     * scale, translation and rotation are scratch values rewritten for each view in the transform
     * helpers.
     */
    private float scale;
    private float downX;
    private float downY;
    private float translation;
    private float rotation;
    private boolean animating = false;

    /**
     * Registering the same position again replaces the earlier object.
     */
    private HashMap<Integer, Object> pageObjects = new HashMap<Integer, Object>();

    public MyViewPager(Context context)
    {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }

    /**
     * False while the side menu is open: the pager then takes no swipes.
     */
    public boolean canScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // When canScroll is false, neither this nor onTouchEvent reaches ViewPager, so no drag
        // starts and the events are not consumed.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return canScroll && super.onTouchEvent(event);
    }

    public void registerPage(Object pageObject, int position)
    {
        pageObjects.put(position, pageObject);
    }

    public View findPageView(int position)
    {
        Object pageObject = pageObjects.get(position);
        if (pageObject == null)
            return null;

        // This requires a FragmentPagerAdapter, or the cast throws; only attached children are
        // searched, so a page the pager has not kept yields null.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();
        View result = null;
        for (int index = 0; index < getChildCount(); index++)
        {
            View child = getChildAt(index);
            if (adapter.isViewFromObject(child, pageObject))
            {
                result = child;
                break;
            }
        }
        return result;
    }

    private void applyScaleTransform(View left, View right, float offset, boolean isJump)
    {
        if (left != null)
        {
            setLayerEnabled(left, true);
            // Without a jump, the left page goes from 1.0 at offset 0 to 1.5 at offset 1, and the
            // right page goes from 1.5 to 1.0; with a jump, the left page shrinks from 1.0 to 0.5
            // and the right page grows from 0.5 to 1.0.
            scale = isJump ? 0.5f + (1 - offset) * 0.5f : 1.5f - (1 - offset) * 0.5f;
            ViewHelper.setPivotX(left, left.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(left, left.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(left, scale);
            ViewHelper.setScaleY(left, scale);
        }
        if (right != null)
        {
            setLayerEnabled(right, true);
            scale = isJump ? 0.5f + offset * 0.5f : 1.5f - 0.5f * offset;
            ViewHelper.setPivotX(right, right.getMeasuredWidth() * 0.5f);
            ViewHelper.setPivotY(right, right.getMeasuredHeight() * 0.5f);
            ViewHelper.setScaleX(right, scale);
            ViewHelper.setScaleY(right, scale);
        }
        // This is cleared on every pass, whatever isJump was.
        jumping = false;
    }

    private static final float HALF_RATIO = 0.5f;
    private Matrix matrix = new Matrix();
    private Camera camera = new Camera();
    private float[] points = new float[2];

    protected void applyRotationTransform(View left, View right, float offset)
    {
        if (left != null)
        {
            setLayerEnabled(left, true);
            // The left page turns from 0 to 30 degrees about Y as offset rises, and the right page
            // from -30 to 0.
            rotation = 30 * offset;
            translation = computeRotatedOffset(rotation, left.getMeasuredWidth(),
                    left.getMeasuredHeight());
            ViewHelper.setPivotX(left, left.getMeasuredWidth() / 2);
            ViewHelper.setPivotY(left, left.getMeasuredHeight() / 2);
            ViewHelper.setTranslationX(left, translation);
            ViewHelper.setRotationY(left, rotation);
        }
        if (right != null)
        {
            setLayerEnabled(right, true);
            rotation = -30 * (1 - offset);
            translation = computeRotatedOffset(rotation, right.getMeasuredWidth(),
                    right.getMeasuredHeight());
            ViewHelper.setPivotX(right, right.getMeasuredWidth() * HALF_RATIO);
            ViewHelper.setPivotY(right, right.getMeasuredHeight() * HALF_RATIO);
            ViewHelper.setTranslationX(right, translation);
            ViewHelper.setRotationY(right, rotation);
        }
    }

    protected float computeRotatedOffset(float rotation, int viewWidth, int viewHeight)
    {
        matrix.reset();
        // save and restore keep each rotation from adding to the camera's earlier state.
        camera.save();
        camera.rotateY(Math.abs(rotation));
        camera.getMatrix(matrix);
        camera.restore();

        // The rotation axis moves to the view centre instead of the top-left corner.
        matrix.preTranslate(-viewWidth * HALF_RATIO, -viewHeight * HALF_RATIO);
        matrix.postTranslate(viewWidth * HALF_RATIO, viewHeight * HALF_RATIO);
        // The bottom-right corner is mapped; the gap between its new x and viewWidth is the width
        // lost to perspective, signed by the rotation direction, and is 0 at 0 degrees.
        points[0] = viewWidth;
        points[1] = viewHeight;
        matrix.mapPoints(points);

        return (rotation > 0 ? 1.0f : -1.0f) * (viewWidth - points[0]);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setLayerEnabled(View view, boolean enabled)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // The layer type is only set when it differs, so repeated calls per frame do not
            // rebuild the layer.
            int layerType = enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
            if (layerType != view.getLayerType())
                view.setLayerType(layerType, null);
        }
    }

    private boolean jumping = false;

    @Override
    public void setCurrentItem(int position, boolean smoothScroll)
    {
        // For example, going from page 0 to page 3 sets jumping; a move to a neighbouring page
        // leaves the flag unchanged.
        if (Math.abs(getCurrentItem() - position) > 1)
            jumping = true;
        super.setCurrentItem(position, smoothScroll);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels)
    {
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
