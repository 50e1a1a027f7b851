/*
 * Draws the pull-to-refresh spinner: a white shadowed disc with a colored progress arc and a
 * triangular arrowhead, placed by a vertical offset that the refresh layout moves. While the user
 * pulls, onPullProgress turns the pull ratio into alpha, arc length, arrow size and arc rotation
 * on a ProgressRingState, which holds the arc geometry and paints and redraws the drawable through
 * RingDrawableCallback. start() runs animations on the layout view: a shrink pass collapses the
 * arc, and its listener then starts an endlessly repeating rotation pass. stop() clears them and
 * zeroes the state.
 */
package com.belbera.bear.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.IntDef;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

class PullRefreshDrawable extends RefreshDrawable implements
		Animatable {

	private static final float MAX_ARC_SWEEP = 0.80f;
	private static final int SHADOW_COLOR = 0xff000000;
	private static final int RADIAL_CENTER_COLOR = 0x3d000000;
	private static final float START_PROGRESS = 0.0f;
	private static final float SHADOW_Y_OFFSET = 1.75f;
	private static final float SHADOW_RADIUS = 3.5f;
	private static final int STROKE_COUNT = 4;
	/**
	 * Limits setSize to SIZE_LARGE (0) and SIZE_DEFAULT (1).
	 */
	@Retention(RetentionPolicy.CLASS)
	@IntDef({0, 1})
	public @interface SizeMode {
	}

	static final int SIZE_LARGE = 0;
	static final int SIZE_DEFAULT = 1;

	private final ProgressRingState ringState;
	private Resources resources;

	private static final int DIAMETER_SMALL = 40;
	private static final float SMALL_RING_WIDTH = 8.75f;
	private static final float SMALL_RING_INSET = 2.5f;

	private static final int DIAMETER_LARGE = 56;
	private static final float LARGE_RING_WIDTH = 12.5f;
	private static final float LARGE_RING_INSET = 3.0f;
	private static final float LARGE_ARC_SCALE = 0.8f;

	private static final int BACKGROUND_COLOR = 0xfffafafa;

	/**
	 * View whose startAnimation and clearAnimation drive the ring animations; set to the refresh
	 * layout.
	 */
	View target;
	Animation rotationAnimation;
	private Animation shrinkAnimation;
	/**
	 * Whole-canvas rotation in degrees, applied in draw around the bounds center; it is separate
	 * from the arc's own trim rotation.
	 */
	private float rotation;
	/**
	 * Side of the square bounds in pixels, derived only from DIAMETER_SMALL, so setSize does not
	 * change it.
	 */
	private int sizePx;
	/**
	 * Vertical translation applied before drawing; it starts above the top edge and accumulates
	 * moveBy deltas.
	 */
	private int verticalOffset;
	private double ringWidth, ringHeight;

	float startScale;

	/**
	 * One-color default scheme, so nextColor stays at index 0 until setColorSchemeColors supplies
	 * more colors.
	 */
	private final int[] colors = new int[] { SHADOW_COLOR };

	private static final int MAX_ALPHA_VALUE = 255;

	private static final int ANIMATION_DURATION = 1333;

	private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	static final Interpolator SECOND_HALF_INTERPOLATOR = new SecondHalfInterpolator();

	static final Interpolator FIRST_HALF_INTERPOLATOR = new FirstHalfInterpolator();

	private static final float ARROW_TIP_OFFSET = 5.0f;

	private static final int SMALL_ARROW_SIZE = 10;

	private static final int LARGE_ARROW_SIZE = 5;

	private static final float ARROW_ROTATION_OFFSET = 5.0f;

	private static final int LARGE_ARROW_WIDTH = 12;

	private static final int LARGE_ARROW_HEIGHT = 6;

	private static final Interpolator MATERIAL_INTERPOLATOR = new AccelerateDecelerateInterpolator();

	private final ArrayList<Animation> animations = new ArrayList<Animation>();

	private ShapeDrawable shadowDrawable;

	private int shadowRadius;

	private int shadowPadding;

	/**
	 * Initialized before the constructor body runs, so it is ready when ringState is created from
	 * it.
	 */
	private final Drawable.Callback drawableCallback = new RingDrawableCallback(
			this);

	public PullRefreshDrawable(final Context context,
			final PullRefreshLayout layout) {
		super(context, layout);
		target = layout;
		// Must precede setSize, which reads these resources for the screen density.
		resources = context.getResources();
		ringState = new ProgressRingState(drawableCallback);
		ringState.setColorScheme(colors);
		setSize(SIZE_DEFAULT);
		initAnimations();
		initShadow();
		setArrowColor(BACKGROUND_COLOR);
		sizePx = toPx(DIAMETER_SMALL);
		// Centers the ring within the final pull offset and then moves it a further sizePx up. At
		// density 2 sizePx is 80, and a final offset of 160 gives -80 - 40 = -120.
		verticalOffset = -sizePx - (getRefreshLayout().getFinalOffset() - sizePx) / 2;
	}

	/**
	 * Builds the white disc behind the ring. At density 2 the shadow radius is 7 px and the disc
	 * diameter is (40 / 2) * 2 * 2 = 80 px, with a shadow layer shifted 3 px down.
	 */
	private void initShadow() {
		final float density = getContext().getResources().getDisplayMetrics().density;
		shadowRadius = (int) (density * SHADOW_RADIUS);
		final ShadowOval shadowOval = new ShadowOval(shadowRadius,
				(int) ((DIAMETER_SMALL / 2) * density * 2));
		shadowDrawable = new ShapeDrawable(shadowOval);
		shadowDrawable.getPaint().setShadowLayer(shadowRadius,
				(int) (0 * density), (int) (SHADOW_Y_OFFSET * density),
				SHADOW_COLOR);
		shadowPadding = shadowRadius;
		shadowDrawable.getPaint().setColor(0xffffffff);
	}

	/**
	 * Converts dp inputs to pixels and pushes them into ringState; the third argument becomes the
	 * arc's center radius and the fourth its stroke width. At density 2 the default size gives an
	 * 80 px ring, a 17.5 px center radius, a 5 px stroke and a 20 x 10 px arrow. updateInset then
	 * yields an inset of 40 - 17.5 = 22.5.
	 */
	private void setRingParams(double ringWidthDp, double ringHeightDp,
			double ringInsetDp, double strokeWidth, float arrowWidth,
			float arrowHeight) {
		ProgressRingState state = ringState;
		final float screenDensity = resources.getDisplayMetrics().density;
		this.ringWidth = ringWidthDp * screenDensity;
		this.ringHeight = ringHeightDp * screenDensity;
		state.setStrokeWidth((float) strokeWidth * screenDensity);
		state.setCenterRadius(ringInsetDp * screenDensity);
		state.setColorIndex(0);
		state.setArrowDimensions(arrowWidth * screenDensity, arrowHeight
				* screenDensity);
		// Must come after setCenterRadius and setStrokeWidth, since updateInset reads both.
		state.updateInset((int) this.ringWidth, (int) this.ringHeight);
	}

	/**
	 * Any value other than SIZE_LARGE falls back to the small parameters.
	 */
	public void setSize(@SizeMode int size) {
		if (size == SIZE_LARGE) {
			setRingParams(DIAMETER_LARGE, DIAMETER_LARGE, LARGE_RING_WIDTH,
					LARGE_RING_INSET, LARGE_ARROW_WIDTH, LARGE_ARROW_HEIGHT);
		} else {
			setRingParams(DIAMETER_SMALL, DIAMETER_SMALL, SMALL_RING_WIDTH,
					SMALL_RING_INSET, SMALL_ARROW_SIZE, LARGE_ARROW_SIZE);
		}
	}

	public void setShowArrow(boolean show) {
		ringState.setShowArrow(show);
	}

	public void setArrowScale(float scale) {
		ringState.setArrowScale(scale);
	}

	public void setTrim(float start, float end) {
		ringState.setStartTrim(start);
		ringState.setEndTrim(end);
	}

	public void setTrimOffset(float rotation) {
		ringState.setRotation(rotation);
	}

	public void setArrowColor(int color) {
		ringState.setArrowColor(color);
	}

	@Override
	public void onPullProgress(float headerViewHeight) {
		// Pull ratios below 0.4 leave the previous state untouched.
		if (headerViewHeight < 0.4f) {
			return;
		}
		// Rescales 0.4..1 to 0..1. A ratio of 0.7 gives progress 0.5, alpha 127, an arc of 0.4
		// turns, arrow scale 0.5 and trim rotation (1 - 0.05) * 0.5 = 0.475. Above 1, progress is
		// capped for the arc and arrow but not for alpha.
		float progress = (headerViewHeight - 0.4f) / (1 - 0.4f);
		setAlpha((int) (MAX_ALPHA_VALUE * progress));
		setShowArrow(true);
		setTrim(START_PROGRESS, Math.min(MAX_ARC_SWEEP, progress
				* MAX_ARC_SWEEP));
		setArrowScale(Math.min(1f, progress));
		float rotation = (progress * 2 + (-0.25f + 0.4f * progress)) * 0.5f;
		setTrimOffset(rotation);
	}

	@Override
	public void setColorSchemeColors(int... colors) {
		ringState.setColorScheme(colors);
		// Restarts at the first color so the index stays inside the new array.
		ringState.setColorIndex(0);
	}

	@Override
	public void moveBy(int a) {
		// Offsets accumulate, so callers pass the change since the last call rather than an
		// absolute position.
		verticalOffset += a;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas c) {
		final Rect bounds = getBounds();
		// The translate also shifts the shadow, and restoring to saveCount undoes both the
		// translate and the rotations made here and inside drawArrow.
		final int saveCount = c.save();
		c.translate(0, verticalOffset);
		shadowDrawable.draw(c);
		c.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
		ringState.draw2(c, bounds);
		c.restoreToCount(saveCount);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		int measuredWidth = right - left;
		// Ignores the requested left edge and height. A width of 1080 with sizePx 80 yields a
		// square from x 500 to 580, starting at top.
		super.setBounds(measuredWidth / 2 - sizePx / 2, top, measuredWidth / 2
				+ sizePx / 2, top + sizePx);
	}

	/**
	 * Truncates toward zero, so 40 dp at density 2.75 gives 110 px.
	 */
	private int toPx(int sdp) {
		final Resources resources = getContext().getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				sdp, resources.getDisplayMetrics());
	}

	@Override
	public void setAlpha(int alpha) {
		ringState.setAlpha2(alpha);
	}

	@Override
	@SuppressLint("Override")
	public int getAlpha() {
		return ringState.getAlpha2();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Only the arc paint takes the filter; the arrow and the overlay circle keep their colors.
		ringState.setColorFilter2(cf);
	}

	void setRotation(float rotation) {
		this.rotation = rotation;
		invalidateSelf();
	}

	private float getRotation() {
		return rotation;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean isRunning() {
		final ArrayList<Animation> animations = this.animations;
		final int N = animations.size();
		for (int i = 0; i < N; i++) {
			final android.view.animation.Animation animation = animations
					.get(i);
			if (animation.hasStarted() && !animation.hasEnded()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void start() {
		// Rewinds the rotation pass so it begins from its start, whichever branch runs.
		rotationAnimation.reset();
		// Snapshots trim and rotation as the starting point that RingAnimation interpolates from.
		ringState.storeCurrent();
		// A visible arc is first collapsed by the shrink pass, whose listener then starts the
		// rotation pass. With no arc, the state is zeroed and rotation starts at once.
		if (ringState.getEndTrim() != ringState.getStartTrim()) {
			target.startAnimation(shrinkAnimation);
		} else {
			ringState.setColorIndex(0);
			ringState.resetState();
			target.startAnimation(rotationAnimation);
		}
	}

	@Override
	public void stop() {
		// Cancels whichever pass is running on the view before the ring returns to an empty arc
		// with no arrow.
		target.clearAnimation();
		setRotation(0);
		ringState.setShowArrow(false);
		ringState.setColorIndex(0);
		ringState.resetState();
	}

	private void initAnimations() {
		final ProgressRingState state = ringState;
		Animation animation = new RingAnimation(this, state);
		animation.setInterpolator(MATERIAL_INTERPOLATOR);
		// Integer division makes the shrink pass 666 ms; the rotation pass lasts 1333 ms and
		// restarts without end.
		animation.setDuration(ANIMATION_DURATION / 2);
		animation.setAnimationListener(new RingAnimationListener(this, state));
		Animation animation2 = new RingAnimation2(this, state);
		animation2.setRepeatCount(Animation.INFINITE);
		animation2.setRepeatMode(Animation.RESTART);
		animation2.setInterpolator(LINEAR_INTERPOLATOR);
		animation2.setDuration(ANIMATION_DURATION);
		animation2.setAnimationListener(new RingAnimationListener2(this, state));
		shrinkAnimation = animation;
		rotationAnimation = animation2;
		animations.add(animation);
		animations.add(animation2);
	}

	/**
	 * Holds the arc geometry, colors, arrow settings and the trim values saved at the start of an
	 * animation. The trim, rotation, stroke, arrow-visibility and arrow-scale setters ask the
	 * owner to redraw through the callback. The color, alpha, radius and dimension setters only
	 * store their values.
	 */
	static class ProgressRingState {
		private final Drawable.Callback callback;

		private final RectF arcBounds = new RectF();

		private final Paint arcPaint = new Paint();

		private final Paint arrowPaint = new Paint();

		/**
		 * Must be non-null and non-empty before draw2, which indexes it with colorIndex.
		 */
		private int[] colorScheme;

		/**
		 * Trim values and rotationAngle are fractions of a full turn, and draw2 multiplies them by
		 * 360.
		 */
		private float startTrim = 0.0f;

		private float endTrim = 0.0f;

		private float rotationAngle = 0.0f;

		private float strokeWidth = 5.0f;

		private float inset = 2.5f;

		private int colorIndex;

		private int alpha;
		private final Paint circlePaint = new Paint();
		private int arrowColor;

		private boolean showArrow;
		private Path arrowPath;
		private float arrowScale;
		private double centerRadius;
		private int arrowWidth;
		private int arrowHeight;

		private float savedStart;
		private float savedEnd;
		private float savedRotation;

		public ProgressRingState(Drawable.Callback callback) {
			this.callback = callback;
			arcPaint.setStrokeCap(Paint.Cap.SQUARE);
			arcPaint.setAntiAlias(true);
			arcPaint.setStyle(Paint.Style.STROKE);
			arrowPaint.setStyle(Paint.Style.FILL);
			arrowPaint.setAntiAlias(true);
		}

		public void setArrowColor(int color) {
			arrowColor = color;
		}

		public void setArrowDimensions(float width, float height) {
			arrowWidth = (int) width;
			arrowHeight = (int) height;
		}

		public void draw2(Canvas c, Rect bounds) {
			final RectF arcBounds = this.arcBounds;
			arcBounds.set(bounds);
			arcBounds.inset(inset, inset);
			// With startTrim 0, endTrim 0.4 and rotation 0.475, the arc starts at 171 degrees and
			// sweeps 144.
			final float startAngle = (startTrim + rotationAngle) * 360;
			final float endAngle = (endTrim + rotationAngle) * 360;
			float sweepAngle = endAngle - startAngle;
			arcPaint.setColor(colorScheme[colorIndex]);
			c.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
			// drawArrow rotates the canvas without restoring it; the circle below is centered on
			// the same pivot, so it is unaffected.
			drawArrow(c, startAngle, sweepAngle, bounds);
			// Fades the ring in with an overlay in arrowColor, which the owner sets to the
			// background color. It covers the whole bounds with opacity 255 - alpha and is skipped
			// once alpha reaches 255.
			if (alpha < PullRefreshDrawable.MAX_ALPHA_VALUE) {
				circlePaint.setColor(arrowColor);
				circlePaint.setAlpha(PullRefreshDrawable.MAX_ALPHA_VALUE
						- alpha);
				final float centerX = bounds.exactCenterX();
				final float centerY = bounds.exactCenterY();
				final float radius = bounds.width() / 2;
				c.drawCircle(centerX, centerY, radius, circlePaint);
			}
		}

		private void drawArrow(Canvas c, float startAngle, float sweepAngle,
				Rect bounds) {
			if (showArrow) {
				// One Path is created on first use and reset on later draws.
				if (arrowPath == null) {
					arrowPath = new Path();
					arrowPath.setFillType(Path.FillType.EVEN_ODD);
				} else {
					arrowPath.reset();
				}
				// The inset is truncated and halved in integer arithmetic before scaling, so an
				// inset of 22.5 with arrow scale 0.5 gives 22 / 2 * 0.5 = 5.5.
				final float inset = (int) this.inset / 2 * this.arrowScale;
				final float arrowScale = this.arrowScale;
				float x = (float) (centerRadius * Math.cos(0) + bounds
						.exactCenterX());
				float y = (float) (centerRadius * Math.sin(0) + bounds
						.exactCenterY());
				// Builds a downward-pointing triangle arrowWidth by arrowHeight, scaled by
				// arrowScale, then moves it to centerRadius right of the center, at center height.
				arrowPath.moveTo(0, 0);
				arrowPath.lineTo(arrowWidth * arrowScale, 0);
				arrowPath.lineTo((arrowWidth * arrowScale / 2),
						(arrowHeight * arrowScale));
				arrowPath.offset(x - inset, y);
				arrowPath.close();
				arrowPaint.setColor(colorScheme[colorIndex]);
				// Turning the canvas to the arc's end angle, less five degrees, carries the arrow
				// from the right edge to the end of the arc.
				c.rotate(startAngle + sweepAngle - ARROW_ROTATION_OFFSET,
						bounds.exactCenterX(), bounds.exactCenterY());
				c.drawPath(arrowPath, arrowPaint);
			}
		}

		public void setColorScheme(@android.support.annotation.NonNull int[] colors) {
			this.colorScheme = colors;
			setColorIndex(0);
		}

		public void setColorIndex(int index) {
			colorIndex = index;
		}

		public void nextColor() {
			// Wraps to 0 after the last color; with one color it stays at 0.
			colorIndex = (colorIndex + 1) % (colorScheme.length);
		}

		public void setColorFilter2(ColorFilter filter) {
			arcPaint.setColorFilter(filter);
			invalidateCallback();
		}

		public void setAlpha2(int alpha) {
			this.alpha = alpha;
		}

		public int getAlpha2() {
			return alpha;
		}

		public void setStrokeWidth(float strokeWidth) {
			this.strokeWidth = strokeWidth;
			arcPaint.setStrokeWidth(strokeWidth);
			invalidateCallback();
		}

		public float getStrokeWidth() {
			return strokeWidth;
		}

		public void setStartTrim(float startAngle) {
			startTrim = startAngle;
			invalidateCallback();
		}

		public float getStartTrim() {
			return startTrim;
		}

		public float getSavedStart() {
			return savedStart;
		}

		public float getSavedEnd() {
			return savedEnd;
		}

		public void setEndTrim(float endAngle) {
			endTrim = endAngle;
			invalidateCallback();
		}

		public float getEndTrim() {
			return endTrim;
		}

		public void setRotation(float rotation) {
			rotationAngle = rotation;
			invalidateCallback();
		}

		public float getRotation() {
			return rotationAngle;
		}

		public void updateInset(int width, int height) {
			int ringWidth = width;
			int ringHeight = height;
			float minEdge = Math.min(ringWidth, ringHeight);
			// Without a positive center radius, the inset is half the stroke rounded up, so a 5 px
			// stroke gives 3.
			if (centerRadius <= 0 || minEdge < 0) {
				inset = (float) Math.ceil(strokeWidth / 2.0f);
			} else {
				inset = (float) (minEdge / 2.0f - centerRadius);
			}
		}

		public float getInset() {
			return inset;
		}

		public void setCenterRadius(double centerRadius) {
			this.centerRadius = centerRadius;
		}

		public double getCenterRadius() {
			return centerRadius;
		}

		public void setShowArrow(boolean show) {
			// Redraws only when the value actually changes.
			if (showArrow != show) {
				showArrow = show;
				invalidateCallback();
			}
		}

		public void setArrowScale(float scale) {
			if (scale != arrowScale) {
				arrowScale = scale;
				invalidateCallback();
			}
		}

		public float getSavedRotation() {
			return savedRotation;
		}

		public void storeCurrent() {
			savedStart = startTrim;
			savedEnd = endTrim;
			savedRotation = rotationAngle;
		}

		/**
		 * Zeroes both the saved and the live values; each live setter triggers a redraw.
		 */
		public void resetState() {
			savedStart = 0;
			savedEnd = 0;
			savedRotation = 0;
			setStartTrim(0);
			setEndTrim(0);
			setRotation(0);
		}

		private void invalidateCallback() {
			// The argument is null; RingDrawableCallback ignores it and invalidates the owner.
			callback.invalidateDrawable(null);
		}
	}

	/**
	 * Shadow disc that draws a gradient circle of radius innerDiameter / 2 + outerRadius behind a
	 * solid circle of radius innerDiameter / 2. Both are centered on the owner's bounds rather
	 * than on the shape's own size.
	 */
	private class ShadowOval extends OvalShape {
		private RadialGradient gradient;
		private Paint shadowPaint;
		private int outerRadius;
		private int innerDiameter;

		public ShadowOval(int radius, int innerDiameter) {
			shadowPaint = new Paint();
			this.outerRadius = radius;
			this.innerDiameter = innerDiameter;
			// Fades from RADIAL_CENTER_COLOR to transparent; CLAMP keeps everything beyond the
			// gradient radius transparent.
			gradient = new RadialGradient(innerDiameter / 2,
					innerDiameter / 2, radius, new int[] {
							RADIAL_CENTER_COLOR, Color.TRANSPARENT },
					null, Shader.TileMode.CLAMP);
			shadowPaint.setShader(gradient);
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			final int viewWidth = PullRefreshDrawable.this.getBounds()
					.centerX();
			final int viewHeight = PullRefreshDrawable.this.getBounds()
					.centerY();
			canvas.drawCircle(viewWidth, viewHeight, innerDiameter / 2
					+ outerRadius, shadowPaint);
			// The inner circle uses the ShapeDrawable's paint, which carries the white color and
			// the shadow layer.
			canvas.drawCircle(viewWidth, viewHeight, innerDiameter / 2, paint);
		}
	}

	private static class SecondHalfInterpolator extends
			AccelerateDecelerateInterpolator {

		@Override
		public float getInterpolation(float input) {
			// Holds 0 for the first half, then stretches the second half over 0..1, so input 0.75
			// becomes 0.5 before easing.
			float targetAlpha = Math.max(0, 2 * (input - 0.5f));
			return super.getInterpolation(targetAlpha);
		}
	}

	private static class FirstHalfInterpolator extends
			AccelerateDecelerateInterpolator {

		@Override
		public float getInterpolation(float input) {
			// Stretches the first half over 0..1 and holds 1 after, so input 0.25 becomes 0.5
			// before easing.
			float targetAlpha = Math.min(1, input * 2);
			return super.getInterpolation(targetAlpha);
		}
	}
}
