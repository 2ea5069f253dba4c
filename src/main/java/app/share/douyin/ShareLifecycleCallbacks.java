package app.share.douyin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ends the share when the activity it was started from is destroyed: these callbacks are
 * unregistered, and ShareManager lets the share go, which unregisters the receiver.
 */
class ShareLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final DouyinShare owner;

    ShareLifecycleCallbacks(DouyinShare owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so owner.context must be the activity itself; an application
        // context never matches.
        if (activity == owner.context) {
            // Unregistered first, so this share gets no further callbacks.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            // A share already let go leaves a later share alone.
            if (ShareManager.getInstance().getRequest() == owner.request) {
                ShareManager.getInstance().release();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
