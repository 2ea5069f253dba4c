/*
 * A FrameLayout that feeds every touch event to a GestureDetector before its children get it.
 * handleSwipe decides whether a move between two events is a horizontal swipe and reports it to a
 * SwipeListener as onSwipeRight or onSwipeLeft. When the detector marks an event as handled,
 * children receive it as ACTION_CANCEL, so their own gesture stops. Swiping can be switched off
 * entirely. With disallowIntercept enabled, a child's requestDisallowInterceptTouchEvent(true)
 * mutes detection until the next ACTION_DOWN.
 */
package com.ss.union.sdk.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.device.util.DisplayUtils;

public class SwipeOverlayFrameLayout extends FrameLayout {

	private GestureDetector gestureDetector;
	private SwipeListener swipeListener;
	private boolean swipeEnabled = true;

	//disallowInterceptEnabled 为true的时候，如果子view禁止父view的拦截(比如滑动冲突)，会使得整个frameLayout的滑动失效
	private boolean disallowInterceptEnabled = false;
	private boolean disallowIntercept = false;

	public SwipeOverlayFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeOverlayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		SwipeGestureListener swipeGestureListener = new SwipeGestureListener(this);
		// The thresholds are set in dp and converted to pixels once: 45 caps vertical drift, and
		// 65 is the minimum horizontal distance.
		verticalThreshold = DisplayUtils.dpToPx(context, 45.0F);
		horizontalThreshold = DisplayUtils.dpToPx(context, 65.0F);
		gestureDetector = new GestureDetector(context, swipeGestureListener);
		gestureDetector.setOnDoubleTapListener(null);
		gestureDetector.setIsLongpressEnabled(false);
	}

	private float verticalThreshold;
	private float horizontalThreshold;

	boolean handleSwipe(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (swipeListener == null) {
			return false;
		}

		boolean result = false;
		// Example, with the thresholds taken as 45 and 65 px: a move of dx -200, dy 20 at velocity
		// (-800, 100) passes the drift check (20 ≤ 45). It is horizontal by both distance and
		// speed, and 200 > 65. Its velocity is negative, so onSwipeLeft is called, and the
		// listener's return value becomes the result.
		if (Math.abs(e2.getY() - e1.getY()) > verticalThreshold) {
			return false;
		}
		float absVelocityX = Math.abs(velocityX);
		float absVelocityY = Math.abs(velocityY);
		float diffX = Math.abs(e2.getX() - e1.getX());
		float diffY = Math.abs(e2.getY() - e1.getY());
		if (absVelocityY >= absVelocityX || diffY >= diffX) {
			return false;
		}

		// A horizontal velocity of exactly zero calls neither listener method and returns false.
		if (diffX > horizontalThreshold) {
			if (velocityX > 0) {
				result = swipeListener.onSwipeRight();
			} else if (velocityX < 0) {
				result = swipeListener.onSwipeLeft();
			}
		}
		return result;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Each new gesture starts clear of any disallow request a child made earlier.
				disallowIntercept = false;
			}
			boolean disallowInterceptJudge = disallowIntercept && disallowInterceptEnabled;
			if (swipeEnabled && gestureDetector != null && !disallowInterceptJudge) {
				if (gestureDetector.onTouchEvent(ev)) {
					// The consumed event is rewritten to ACTION_CANCEL and still dispatched, so
					// children drop their pending press or scroll.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
					return true;
				}
			}
			return super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			// An exception during dispatch is swallowed and the event is reported as consumed.
			return true;
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		// Kept so that dispatchTouchEvent can skip gesture detection while a child holds the
		// request, provided disallowInterceptEnabled is set.
		this.disallowIntercept = disallowIntercept;
	}

	public void setDisallowInterceptEnabled(boolean isDisallowInterceptEnabled) {
		this.disallowInterceptEnabled = isDisallowInterceptEnabled;
	}

	public void setOnSwipeListener(SwipeListener listener) {
		swipeListener = listener;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public interface SwipeListener {
		boolean onSwipeRight();

		boolean onSwipeLeft();
	}
}
