/*
 * Measures how long the app stays in the foreground and reports it when the app goes to the
 * background. onForeground records the start time. onBackground computes the span in milliseconds
 * and sends either a session event carrying sessionParams or an error event with the raw times.
 */
package app.analytics;

import app.lifecycle.ForegroundTracker;
import app.util.HippoLogger;

import java.util.HashMap;
import java.util.Map;

final class SessionForegroundListener implements ForegroundTracker.ForegroundListener {

    @Override
    public void onBackground() {
        try {
            HippoLogger.logDebug("当前程序切换到后台");

            HippoAnalytics.exitTime = System.currentTimeMillis();
            // If onForeground never ran, enterTime is 0 and the span equals exitTime.
            HippoAnalytics.spentTime = HippoAnalytics.exitTime - HippoAnalytics.enterTime;
            // Rejects a negative span (clock moved back) or one longer than the time since the
            // previous session's stamp. That stamp is in seconds, so it is turned into
            // milliseconds like exitTime.
            if (HippoAnalytics.spentTime < 0
                    || HippoAnalytics.spentTime > HippoAnalytics.exitTime
                    - Long.valueOf(HippoAnalytics.lastSessionTimestamp) * 1000) {
                Map<String, String> properties = new HashMap<>();
                properties.put("exitTime", String.valueOf(HippoAnalytics.exitTime));
                properties.put("enterTime", String.valueOf(HippoAnalytics.enterTime));
                HippoAnalytics.sdk.sendEvent("hp_session_time_error", properties);
            } else {
                // time_spent is stored in the shared sessionParams and stays there until the next
                // config load clears it.
                HippoAnalytics.sessionParams.put("time_spent", String.valueOf(HippoAnalytics.spentTime));
                HippoAnalytics.sdk.sendEvent("hp_remote_config_session", HippoAnalytics.sessionParams);
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric lastSessionTimestamp, is logged as a warning
            // and no event is sent.
            HippoLogger.logWarn("error:" + e);
        }
    }

    @Override
    public void onForeground() {
        HippoLogger.logDebug("当前程序切换到前台");
        HippoAnalytics.enterTime = System.currentTimeMillis();
    }
}
