package app.lifecycle;

import app.util.HippoLogger;

/*package*/ class BackgroundNotifier implements Runnable {
    /**
     * Shared tracker whose foreground, stopped and listeners fields this task reads and changes.
     */
    final ForegroundTracker monitor;

    /*package*/ BackgroundNotifier(ForegroundTracker activityMonitor) {
        monitor = activityMonitor;
    }

    /** @inheritDoc */
    public void run() {
        // Acts only if the tracker still counts as foreground and is stopped, so a run after a
        // restart does nothing.
        if (monitor.foreground && monitor.stopped) {
            monitor.foreground = false;
            HippoLogger.logDebug("went background");

            for (ForegroundTracker.ForegroundListener listener : monitor.listeners) {
                try {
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
