/*
 * Closes the activity it was built with whenever it receives a broadcast; the finishing check
 * stops repeated broadcasts from calling finish again.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    
    final TitleBarActivity activity;
    
    FinishReceiver(TitleBarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
