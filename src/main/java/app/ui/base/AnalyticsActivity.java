/*
 * Reports activity resume and pause to the analytics logger, but only while the subclass says
 * analytics is enabled.
 */
package app.ui.base;

import android.content.Context;

import app.log.AppLog;

public abstract class AnalyticsActivity extends TitleBarActivity {
    @Override
    protected void trackResume() {
        if (isAnalyticsEnabled()) {
            AppLog.onActivityResumed((Context) this);
        }
    }
    
    @Override
    protected void trackPause() {
        if (isAnalyticsEnabled()) {
            AppLog.onActivityPaused((Context) this);
        }
    }
}
