/*
 * A fixed-size circular indicator: a grey full ring, a blue arc whose length follows the progress,
 * and the percentage as text in the middle.
 */
package com.sydedor.AdPublisher.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

//页面加载进度：圆环和百分比
public class ProgressView extends View {
	private int progress = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;

	public ProgressView(Context context) {
		super(context);
		// 56 dp in pixels; at density 2.0 the view is 112 px square.
		size = (int) (56 * context.getResources().getDisplayMetrics().density);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored; the view always asks for size by size.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = size / 12f;
		// The oval is inset by one stroke width so the thick ring is not clipped at the edges.
		RectF rect = new RectF(stroke, stroke, size - stroke, size - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawArc(rect, 0, 360, false, paint);
		paint.setColor(0xFF3399FF);
		// -90 degrees starts the arc at 12 o'clock, and each percent is 3.6 degrees, so 50 sweeps
		// 180 degrees.
		canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shifting the baseline by half of (descent + ascent) centres the glyphs vertically on the
		// middle point.
		canvas.drawText(progress + "%", size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
