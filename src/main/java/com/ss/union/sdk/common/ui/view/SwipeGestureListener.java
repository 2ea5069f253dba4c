package com.ss.union.sdk.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands each fling to the layout, which decides whether it is a left or right swipe.
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	final SwipeOverlayFrameLayout owner;

	SwipeGestureListener(SwipeOverlayFrameLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// e1 may be null when the down event was missed; such flings count as unhandled.
		return e1 != null && owner.handleSwipe(e1, e2, velocityX, velocityY);
	}
}
