// Replacement for the SlidingMenu library (com.slidingmenu.lib): a small working version with only the members this app calls.
package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Two views on top of each other: the menu (behind) on the left and the content (above) over it.
 * Showing the menu slides the content to the right until only behindOffset pixels of it are left
 * on screen; showing the content slides it back. The content can also be dragged sideways
 * (touch mode), and a tap on the content strip that is left while the menu shows closes the menu.
 */
public class SlidingMenu extends ViewGroup {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;
	private static final int MARGIN_DP = 48;
	private static final int FLING_VELOCITY_DP = 400;

	private View mMenu;
	private View mContent;

	private int mBehindOffset = 0;
	private float mBehindScrollScale = 0.33f;
	private float mFadeDegree = 0.33f;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private Drawable mShadowDrawable;
	private int mShadowWidth = 0;

	private boolean mMenuShowing = false;
	/** how far the content is moved to the right, 0 (closed) .. getBehindWidth() (open) */
	private float mContentOffset = 0;
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	private final int mMarginWidth;
	private final int mFlingVelocity;
	private final Paint mFadePaint = new Paint();

	private boolean mDragging = false;
	private boolean mIsUnableToDrag = false;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private VelocityTracker mVelocityTracker;

	public SlidingMenu(Context context) {
		super(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		float density = context.getResources().getDisplayMetrics().density;
		mMarginWidth = (int) (MARGIN_DP * density);
		mFlingVelocity = (int) (FLING_VELOCITY_DP * density);
		mFadePaint.setColor(Color.BLACK);
		setWillNotDraw(false);
	}

	/**
	 * The view that the menu slides away from (the screen content).
	 */
	public void setContent(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		addView(mContent);
		updatePositions();
	}

	/**
	 * The view shown behind the content (the menu).
	 */
	public void setMenu(View view) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = view;
		// the menu lies under the content
		addView(mMenu, 0);
		updatePositions();
	}

	public void setShadowDrawable(int resId) {
		setShadowDrawable(getContext().getResources().getDrawable(resId));
	}

	public void setShadowDrawable(Drawable drawable) {
		mShadowDrawable = drawable;
		invalidate();
	}

	public void setShadowWidth(int pixels) {
		mShadowWidth = pixels;
		invalidate();
	}

	/**
	 * How dark the menu is while it is still covered: 0 not at all, 1 black.
	 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/**
	 * How many pixels of the content stay on screen while the menu shows.
	 */
	public void setBehindOffset(int pixels) {
		mBehindOffset = pixels;
		requestLayout();
	}

	/**
	 * How much the menu moves along with the content: 0 it stays, 1 it slides in as fast as the
	 * content moves away.
	 */
	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
		updatePositions();
	}

	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean animate) {
		if (isMenuShowing()) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		mMenuShowing = true;
		slideTo(getBehindWidth(), animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		mMenuShowing = false;
		slideTo(0, animate);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	private int getBehindWidth() {
		int width = getWidth();
		if (width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		return Math.max(0, width - mBehindOffset);
	}

	private void slideTo(float target, boolean animate) {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		if (!animate || getWidth() == 0 || mContentOffset == target) {
			setContentOffset(target);
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mContentOffset, target);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setContentOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void setContentOffset(float offset) {
		mContentOffset = Math.max(0, Math.min(offset, getBehindWidth()));
		updatePositions();
	}

	/**
	 * 0 while the content covers the menu, 1 while the menu shows completely.
	 */
	private float getPercentOpen() {
		int behindWidth = getBehindWidth();
		return behindWidth == 0 ? 0 : mContentOffset / behindWidth;
	}

	private void updatePositions() {
		float percentOpen = getPercentOpen();
		if (mContent != null) {
			mContent.setTranslationX(mContentOffset);
		}
		if (mMenu != null) {
			mMenu.setTranslationX(-(1 - percentOpen) * getBehindWidth() * mBehindScrollScale);
			// a covered menu gets no touches and is not drawn
			mMenu.setVisibility(mContentOffset > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		int contentWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mContent != null) {
			mContent.measure(contentWidthSpec, heightSpec);
		}
		if (mMenu != null) {
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (mContent != null) {
			mContent.layout(0, 0, width, height);
		}
		if (mMenu != null) {
			mMenu.layout(0, 0, Math.max(0, width - mBehindOffset), height);
		}
		// keep an open menu open across size changes (rotation); a running slide goes on
		if (mAnimator == null || !mAnimator.isRunning()) {
			mContentOffset = mMenuShowing ? getBehindWidth() : Math.min(mContentOffset, getBehindWidth());
		}
		updatePositions();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mContent == null || mContentOffset <= 0) {
			return;
		}
		int contentLeft = (int) mContentOffset;
		// the part of the menu that is still covered gets darker the less the menu is open
		if (mFadeDegree > 0) {
			mFadePaint.setAlpha((int) (mFadeDegree * 255 * (1 - getPercentOpen())));
			canvas.drawRect(0, 0, contentLeft, getHeight(), mFadePaint);
		}
		if (mShadowDrawable != null && mShadowWidth > 0) {
			mShadowDrawable.setBounds(contentLeft - mShadowWidth, 0, contentLeft, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mContent == null || mMenu == null) {
			return false;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mDragging = false;
			mIsUnableToDrag = false;
			recycleVelocityTracker();
			return false;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mIsUnableToDrag = false;
			mDragging = false;
			if (mMenuShowing && ev.getX() >= mContentOffset) {
				// a touch on the content strip closes the menu, the content itself gets none
				return true;
			}
			if (!mMenuShowing && !isTouchAllowedClosed(ev.getX())) {
				mIsUnableToDrag = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsUnableToDrag) {
				break;
			}
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
					&& ((dx > 0 && !mMenuShowing) || (dx < 0 && mMenuShowing))) {
				mDragging = true;
				mLastX = ev.getX();
				if (mAnimator != null) {
					mAnimator.cancel();
					mAnimator = null;
				}
			} else if (Math.abs(dy) > mTouchSlop) {
				mIsUnableToDrag = true;
			}
			break;
		default:
			break;
		}
		if (mDragging) {
			obtainVelocityTracker().addMovement(ev);
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mContent == null || mMenu == null) {
			return false;
		}
		obtainVelocityTracker().addMovement(ev);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			if (!mMenuShowing && !isTouchAllowedClosed(ev.getX())) {
				return false;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				setContentOffset(mContentOffset + ev.getX() - mLastX);
			}
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				VelocityTracker tracker = obtainVelocityTracker();
				tracker.computeCurrentVelocity(1000);
				float velocity = tracker.getXVelocity();
				if (velocity > mFlingVelocity) {
					showMenu();
				} else if (velocity < -mFlingVelocity) {
					showContent();
				} else if (getPercentOpen() > 0.5f) {
					showMenu();
				} else {
					showContent();
				}
			} else if (mMenuShowing && ev.getX() >= mContentOffset) {
				showContent();
			}
			mDragging = false;
			recycleVelocityTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				if (getPercentOpen() > 0.5f) {
					showMenu();
				} else {
					showContent();
				}
			}
			mDragging = false;
			recycleVelocityTracker();
			return true;
		default:
			return true;
		}
	}

	private boolean isTouchAllowedClosed(float x) {
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return x <= mMarginWidth;
		default:
			return false;
		}
	}

	private VelocityTracker obtainVelocityTracker() {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		return mVelocityTracker;
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
