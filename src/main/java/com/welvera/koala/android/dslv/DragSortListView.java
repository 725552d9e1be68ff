package com.welvera.koala.android.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered by the user: a long press on a row picks it up, the row
 * follows the finger, and lifting the finger drops it. The DropListener then gets the adapter
 * positions (headers not counted) the row was taken from and dropped to; moving the data is up to
 * the listener.
 */
public class DragSortListView extends ListView {

	/**
	 * Told where a dragged row was dropped. from and to are the same when it was dropped in place,
	 * and then drop is not called.
	 */
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;

	private final int mTouchSlop;
	private final int mLongPressTimeout;

	private boolean mDragging = false;
	private boolean mLongPressPending = false;
	private float mDownX;
	private float mDownY;

	private int mFromPosition = INVALID_POSITION;
	private int mToPosition = INVALID_POSITION;
	private View mDraggedRow;
	private Bitmap mFloatBitmap;
	private int mFloatLeft;
	private int mFloatOffsetY;
	private float mFloatY;
	private final Paint mFloatPaint = new Paint();

	private final Runnable mStartDragRunnable = new Runnable() {
		@Override
		public void run() {
			mLongPressPending = false;
			startDrag((int) mDownX, (int) mDownY);
		}
	};

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
		mFloatPaint.setAlpha(200);
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDragging) {
			onDragTouchEvent(ev);
			return true;
		}

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			if (mDropListener != null && pointToPosition((int) mDownX, (int) mDownY) != INVALID_POSITION) {
				mLongPressPending = true;
				postDelayed(mStartDragRunnable, mLongPressTimeout);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLongPressPending && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
				cancelPendingDrag();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cancelPendingDrag();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void cancelPendingDrag() {
		if (mLongPressPending) {
			mLongPressPending = false;
			removeCallbacks(mStartDragRunnable);
		}
	}

	private void startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION || !isItemPosition(position)) {
			return;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null) {
			return;
		}

		// the list must forget the touch it was following (no click, no long click on release)
		long now = SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();

		mDragging = true;
		mFromPosition = position;
		mToPosition = position;
		mDraggedRow = row;
		mFloatLeft = row.getLeft();
		mFloatOffsetY = y - row.getTop();
		mFloatY = y;
		mFloatBitmap = null;
		if (row.getWidth() > 0 && row.getHeight() > 0) {
			try {
				mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
				row.draw(new Canvas(mFloatBitmap));
			} catch (Throwable t) {
				// without the picture the row is still moved, it is just not drawn under the finger
				mFloatBitmap = null;
			}
		}
		row.setVisibility(View.INVISIBLE);
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		invalidate();
	}

	private void onDragTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mFloatY = ev.getY();
			mToPosition = positionForY((int) mFloatY);
			autoScroll((int) mFloatY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mFloatY = ev.getY();
			mToPosition = positionForY((int) mFloatY);
			stopDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag(false);
			break;
		default:
			break;
		}
	}

	private void stopDrag(boolean drop) {
		mDragging = false;
		if (mDraggedRow != null) {
			mDraggedRow.setVisibility(View.VISIBLE);
			mDraggedRow = null;
		}
		if (mFloatBitmap != null) {
			mFloatBitmap.recycle();
			mFloatBitmap = null;
		}
		int from = mFromPosition - getHeaderViewsCount();
		int to = mToPosition - getHeaderViewsCount();
		mFromPosition = INVALID_POSITION;
		mToPosition = INVALID_POSITION;
		invalidate();

		if (drop && mDropListener != null && from >= 0 && to >= 0 && from != to) {
			mDropListener.drop(from, to);
		}
	}

	/**
	 * The item row under y; above the first row it is the first item, below the last row the
	 * last item.
	 */
	private int positionForY(int y) {
		int firstItem = getHeaderViewsCount();
		int lastItem = getCount() - getFooterViewsCount() - 1;
		if (lastItem < firstItem) {
			return mFromPosition;
		}
		int position = pointToPosition(getWidth() / 2, y);
		if (position == INVALID_POSITION) {
			View first = getChildAt(0);
			if (getChildCount() == 0 || (first != null && y < first.getTop())) {
				position = getFirstVisiblePosition();
			} else {
				position = getLastVisiblePosition();
				for (int i = 0; i < getChildCount(); i++) {
					if (y < getChildAt(i).getBottom()) {
						position = getFirstVisiblePosition() + i;
						break;
					}
				}
			}
		}
		if (position < firstItem) {
			position = firstItem;
		}
		if (position > lastItem) {
			position = lastItem;
		}
		return position;
	}

	private boolean isItemPosition(int position) {
		return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
	}

	/**
	 * Scrolls the list a little while the dragged row is held near its top or bottom edge.
	 */
	private void autoScroll(int y) {
		int edge = getHeight() / 6;
		if (edge <= 0) {
			return;
		}
		if (y < edge) {
			smoothScrollBy(-(edge - y) / 2 - 1, 0);
		} else if (y > getHeight() - edge) {
			smoothScrollBy((y - (getHeight() - edge)) / 2 + 1, 0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragging && mFloatBitmap != null) {
			canvas.drawBitmap(mFloatBitmap, mFloatLeft, mFloatY - mFloatOffsetY, mFloatPaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mStartDragRunnable);
		mLongPressPending = false;
		if (mDragging) {
			stopDrag(false);
		}
		super.onDetachedFromWindow();
	}
}
