/*
 * Forwards activity resume and pause events to a static list of listeners and ignores the other
 * lifecycle events. register adds a listener. The first time a listener supplies a context whose
 * application context is an Application, it registers one shared ActivityCallbacks with that
 * Application; earlier listeners receive events only from then on.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the application's activity resumes and pauses on to the registered listeners.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Copy-on-write, so dispatch iterates over a snapshot and a register call made during dispatch
     * does not disturb it.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private static ActivityCallbacks instance;

    public interface Listener {
        Context getContext();

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    public static synchronized void register(Listener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        Context context = listener.getContext();
        // A listener with a null context is still added but does not start the registration; a
        // later listener can. Once instance is set, the callbacks are not registered a second
        // time.
        if (instance == null && context != null && context.getApplicationContext() instanceof Application) {
            instance = new ActivityCallbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Listener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Listener listener : listeners) {
            listener.onActivityPaused(activity);
        }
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
