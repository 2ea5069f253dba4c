/*
 * Forwards a tap on the title-bar back button to the activity's handleBackClick, which subclasses
 * can override.
 */
package app.ui.titlebar;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final BaseFragmentActivity activity;
    
    BackClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        this.activity.handleBackClick();
    }
}
