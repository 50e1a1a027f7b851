package com.belbera.bear.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks its text one pixel at a time until the laid-out text fits the view's height.
 */
public class SizeAdjustingTextView extends TextView {

	public static final float DEFAULT_TEXT_SIZE = 20;
	/** current resize state for the view (boolean value) */
	private boolean needsRelayout = false;

	/** Set to the original text size whenever the text size is reset */
	private float maxTextSize = 0;

	/** Smallest size the text is shrunk to while fitting */
	private float minTextSize = DEFAULT_TEXT_SIZE;

	/** Lines spacing multiplier when layout the text */
	private float spacingMultiplier = 1.0f;

	/** Extra lines spacing in pixels when layout the text */
	private float spacingAdd = 0.0f;

	/** Ellipsis flag; stored but not used while fitting */
	private boolean addEllipsis = true;

	private float originalTextSize;

	private static final String ELLIPSIS = "...";

	public SizeAdjustingTextView(Context context) {
		this(context, null);
	}

	public SizeAdjustingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SizeAdjustingTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Read after super so any size from XML or style is captured.
		originalTextSize = getTextSize();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
			int after) {
		needsRelayout = true;
		// Restores the full size before the next fit, so the search always starts large rather
		// than from an earlier shrunk size.
		resetTextSize();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Before the first layout the width and height are 0, so this fit returns early and
		// onLayout does the work.
		refitText();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			needsRelayout = true;
		}
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		originalTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// Every call through this overload replaces originalTextSize with the new size;
		// setFittedTextSize goes to super, so a fitted size never becomes the original.
		originalTextSize = getTextSize();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		this.spacingMultiplier = mult;
		this.spacingAdd = add;
	}

	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
		requestLayout();
		invalidate();
	}

	public float getMaxTextSize() {
		return maxTextSize;
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
		invalidate();
	}

	public float getMinTextSize() {
		return minTextSize;
	}

	public void setAddEllipsis(boolean addEllipsis) {
		this.addEllipsis = addEllipsis;
	}

	public boolean getAddEllipsis() {
		return addEllipsis;
	}

	public void resetTextSize() {
		if (originalTextSize > 0) {
			// Calls super directly, so this overload's override is skipped; a size of 0 or less is
			// ignored.
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			maxTextSize = originalTextSize;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed || needsRelayout) {
			// Uses compound padding, so any drawables beside the text reduce the space; refitText
			// uses plain padding instead.
			int widthLimit = (right - left) - getCompoundPaddingLeft()
					- getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom()
					- getCompoundPaddingTop();
			fitText(widthLimit, heightLimit);
		}
		// The fit runs before super.onLayout, so the new size is in place when the text is laid
		// out.
		super.onLayout(changed, left, top, right, bottom);
	}

	public void refitText() {
		int height = getHeight() - getPaddingBottom() - getPaddingTop();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();

		fitText(width, height);
	}

	public void fitText(int width, int height) {
		// Do not resize if the view does not have dimensions or there is no
		// text or if the original text size has not been initialized
		CharSequence text = getText();
		if (text == null || text.length() == 0 || height <= 0 || width <= 0
				|| originalTextSize == 0) {
			return;
		}
		float targetTextSize = findBestTextSize(width, height, text);

		setFittedTextSize(targetTextSize);
		needsRelayout = false;
	}

	private void setFittedTextSize(float targetTextSize) {
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
		setLineSpacing(spacingAdd, spacingMultiplier);
	}

	private float findBestTextSize(int width, int height, CharSequence text) {
		// Works on a copy of the paint, so the trial sizes never touch the view's own paint.
		TextPaint textPaint = new TextPaint(getPaint());
		float targetTextSize = textPaint.getTextSize();
		int textHeight = measureTextHeight(text, textPaint, width,
				targetTextSize);
		// Until we either fit within our text view or we had reached our min
		// text size, incrementally try smaller sizes
		while (((textHeight > height) && (targetTextSize > minTextSize))) {
			// Clamped to minTextSize, so the loop ends there even if the text is still too tall;
			// from 30 with minimum 20 it makes at most 10 steps.
			targetTextSize = Math.max(targetTextSize - 1, minTextSize);
			textHeight = measureTextHeight(text, textPaint, width,
					targetTextSize);
		}
		return targetTextSize;
	}

	private int measureTextHeight(CharSequence text, TextPaint paint,
			int width, float textSize) {
		paint.setTextSize(textSize);
		// Uses the same line spacing as the view, so the measured height matches what is drawn.
		StaticLayout textLayout = new StaticLayout(text, paint, width,
				Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd,
				true);
		return textLayout.getHeight();
	}

}
