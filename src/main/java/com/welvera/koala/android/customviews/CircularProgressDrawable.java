/*
 * Two repeating ValueAnimators drive the drawing: a linear one turns the arc through 360 degrees
 * every 2000 ms, and an accelerate-decelerate one runs an extra sweep from 0 to 280 degrees. Each
 * repeat of the sweep animator flips between a growing phase, where the head moves away from a
 * fixed start, and a shrinking phase, where the start moves toward a fixed end. Both update
 * listeners write shared fields and call invalidateSelf, and draw() combines those fields into one
 * arc. The running flag makes start() and stop() no-ops when repeated.
 */
package com.welvera.koala.android.customviews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate circular spinner: an arc that turns round while it grows and shrinks. Made with
 * the Builder and given to a ProgressBar as its indeterminate drawable; the ProgressBar starts and
 * stops it through Animatable.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

	public enum Style {
		NORMAL, ROUNDED
	}

	private static final long ROTATION_DURATION = 2000;
	private static final long SWEEP_DURATION = 600;
	private static final float MIN_SWEEP_ANGLE = 20f;
	private static final float MAX_SWEEP_ANGLE = 300f;

	private final Paint paint;
	private final RectF bounds = new RectF();
	private final float strokeWidth;

	private ValueAnimator rotationAnimator;
	private ValueAnimator sweepAnimator;

	private boolean running = false;
	private boolean growing = true;
	private float currentRotation = 0f;
	private float currentSweep = 0f;
	private float rotationOffset = 0f;

	private CircularProgressDrawable(int color, float strokeWidth, float sweepSpeed, Style style) {
		this.strokeWidth = strokeWidth;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(style == Style.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		paint.setColor(color);

		// A speed of zero or less is replaced by 1, so the duration division below never divides
		// by zero or gives a negative duration.
		setupAnimations(sweepSpeed > 0 ? sweepSpeed : 1f);
	}

	private void setupAnimations(float sweepSpeed) {
		rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
		rotationAnimator.setInterpolator(new LinearInterpolator());
		rotationAnimator.setDuration(ROTATION_DURATION);
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentRotation = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});

		// The animated value is only the part above the minimum, so the drawn arc stays between 20
		// and 300 degrees.
		sweepAnimator = ValueAnimator.ofFloat(0f, MAX_SWEEP_ANGLE - MIN_SWEEP_ANGLE);
		sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// Each phase lasts 600 ms divided by the speed; for example a speed of 2 gives 300 ms per
		// grow or shrink.
		sweepAnimator.setDuration((long) (SWEEP_DURATION / sweepSpeed));
		sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
		sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentSweep = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
		sweepAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// while shrinking the tail catches up, so the start of the arc moves on
				growing = !growing;
				if (growing) {
					// With an offset of 0, the shrink ends with the start at rotation + 280 and
					// the offset becomes 80, so the next grow starts at rotation - 80, the same
					// angle modulo 360, and the arc does not jump.
					rotationOffset = (rotationOffset + 360f - (MAX_SWEEP_ANGLE - MIN_SWEEP_ANGLE)) % 360f;
				}
			}
		});
	}

	@Override
	public void draw(Canvas canvas) {
		// While growing, the start is fixed relative to the rotation and the length is 20 plus the
		// sweep. While shrinking, the start moves on by the sweep and the length is 300 minus it,
		// so the end stays at start + 300; a sweep of 100 gives an arc of 200 degrees.
		float startAngle = currentRotation - rotationOffset;
		float sweepAngle;
		if (growing) {
			sweepAngle = MIN_SWEEP_ANGLE + currentSweep;
		} else {
			startAngle += currentSweep;
			sweepAngle = MAX_SWEEP_ANGLE - currentSweep;
		}
		canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// the stroke is drawn centred on the circle, so half of it is kept inside the bounds
		this.bounds.left = bounds.left + strokeWidth / 2f + .5f;
		this.bounds.right = bounds.right - strokeWidth / 2f - .5f;
		this.bounds.top = bounds.top + strokeWidth / 2f + .5f;
		this.bounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// The arc covers only part of the bounds, so the rest stays transparent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void start() {
		if (running) {
			return;
		}
		running = true;
		// Each start begins in the growing phase with no offset, so the arc starts short at the
		// rotation angle.
		growing = true;
		rotationOffset = 0f;
		rotationAnimator.start();
		sweepAnimator.start();
		invalidateSelf();
	}

	@Override
	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		// Cancelling leaves the last rotation and sweep values in the fields; the next start()
		// runs both animators from their beginning again.
		rotationAnimator.cancel();
		sweepAnimator.cancel();
		invalidateSelf();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		boolean changed = super.setVisible(visible, restart);
		// Stop comes first on restart because start() returns early while running is still true.
		if (!visible) {
			stop();
		} else if (restart) {
			stop();
			start();
		}
		return changed;
	}

	public static class Builder {
		private int color = 0xff33b5e5;
		private float strokeWidth;
		private float sweepSpeed = 1f;
		private Style style = Style.NORMAL;

		public Builder(Context context) {
			// 4dp unless strokeWidth() is given
			strokeWidth = 4f * context.getResources().getDisplayMetrics().density;
		}

		public Builder color(int color) {
			this.color = color;
			return this;
		}

		/**
		 * Speed of the growing and shrinking of the arc; 1 is the normal speed.
		 */
		public Builder sweepSpeed(float sweepSpeed) {
			this.sweepSpeed = sweepSpeed;
			return this;
		}

		/**
		 * Width of the arc in pixels.
		 */
		public Builder strokeWidth(float strokeWidth) {
			this.strokeWidth = strokeWidth;
			return this;
		}

		public Builder style(Style style) {
			this.style = style;
			return this;
		}

		public CircularProgressDrawable build() {
			return new CircularProgressDrawable(color, strokeWidth, sweepSpeed, style);
		}
	}
}
