/*
 * Tells listeners when the app moves between foreground and background, judged from activity
 * resumes and pauses. Each resume cancels the pending background check and calls onForeground only
 * if the app was in the background. Each pause restarts the check after CHECK_DELAY on the main
 * looper, the same thread the lifecycle callbacks use.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.util.HippoLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities' lifecycle: the app comes to the foreground when an activity resumes, and
 * goes to the background when none resumes within CHECK_DELAY of the last pause.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds; a resume that follows a pause within this time cancels the check.
     */
    static final long CHECK_DELAY = 500;

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    private static ForegroundTracker instance;
    private static Application application;

    boolean foreground = false;
    boolean stopped = true;
    final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BackgroundNotifier check = new BackgroundNotifier(this);

    /**
     * Registers one tracker with the application; later calls with the same application return it.
     */
    public static ForegroundTracker init(Application app) {
        // A different Application object makes a new tracker and registers it with that
        // Application.
        if (instance == null || application != app) {
            instance = new ForegroundTracker();
            application = app;
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        // There is no duplicate check, so a listener added twice is called twice.
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        stopped = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Example: activity A pauses at 0 ms and B resumes at 200 ms. The check is removed before
        // it runs, wasBackground is false, and only "still foreground" is logged.
        handler.removeCallbacks(check);

        if (wasBackground) {
            HippoLogger.logDebug("went foreground");
            for (ForegroundListener listener : listeners) {
                // An exception from one listener is logged and the remaining listeners are still
                // called.
                try {
                    listener.onForeground();
                } catch (Exception e) {
                    HippoLogger.logDebug("Listener threw exception!:" + e.toString());
                }
            }
        } else {
            HippoLogger.logDebug("still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        stopped = true;
        handler.removeCallbacks(check);
        // Removing first keeps at most one check pending, so the delay counts from the latest
        // pause.
        handler.postDelayed(check, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
