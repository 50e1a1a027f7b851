package com.belbera.bear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar: a rounded track filled in proportion to current / max.
 */
public class SpringProgressView extends View {

	private float maxCount = 100f;
	private float currentCount;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SpringProgressView(Context context) {
		super(context);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		postInvalidate();
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = Math.min(currentCount, maxCount);
		postInvalidate();
	}

	public float getCurrentCount() {
		return currentCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float height = getHeight();
		float round = height / 2;
		paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
		rect.set(0, 0, width, height);
		canvas.drawRoundRect(rect, round, round, paint);
		if (maxCount > 0 && currentCount > 0) {
			paint.setColor(Color.rgb(0xFF, 0x8E, 0x29));
			rect.set(0, 0, width * currentCount / maxCount, height);
			canvas.drawRoundRect(rect, round, round, paint);
		}
	}
}
