/*
 * Reports a move to the background to the tracker's listeners, but only if the tracker is still
 * flagged foreground and stopped when this runs. It reads and writes the tracker's fields
 * directly.
 */
package app.lifecycle;

import app.util.HippoLogger;

/*package*/ class BackgroundNotifier implements Runnable {
    final ForegroundTracker tracker;

    /*package*/ BackgroundNotifier(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    /** @inheritDoc */
    public void run() {
        // Both flags are checked at run time, so a return to the foreground before this runs
        // cancels the notification.
        if (tracker.foreground && tracker.stopped) {
            tracker.foreground = false;
            HippoLogger.logDebug("went background");

            for (ForegroundTracker.ForegroundListener listener : tracker.listeners) {
                try {
                    // Each listener is guarded so that one throwing does not keep the rest from
                    // being notified.
                    listener.onBackground();
                } catch (Exception e) {
                    HippoLogger.logDebug("Listener threw exception!:" + e.toString());
                }
            }
        } else {
            HippoLogger.logDebug("still foreground");
        }
    }
}
