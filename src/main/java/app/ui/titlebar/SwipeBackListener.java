/*
 * Turns a horizontal swipe into a back press: a right swipe when the activity reports right as the
 * direction, and a left swipe otherwise. Returning true tells the layout the swipe was used.
 */
package app.ui.titlebar;

import com.ss.union.sdk.common.ui.view.SwipeOverlayFrameLayout;

class SwipeBackListener implements SwipeOverlayFrameLayout.SwipeListener {
    
    final BaseFragmentActivity activity;
    
    SwipeBackListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onSwipeRight() {
        // Both flags are read again on every swipe.
        if (this.activity.isSwipeBackEnabled() && this.activity.isSwipeRightDirection()) {
            this.activity.onBackPressed();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onSwipeLeft() {
        if (this.activity.isSwipeBackEnabled() && !this.activity.isSwipeRightDirection()) {
            this.activity.onBackPressed();
            return true;
        }
        return false;
    }
}
