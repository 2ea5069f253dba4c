/*
 * Holds the single core object shared by the logger and its requests, built from the application
 * context on the first call and reporting AppLog's parameter keys.
 */
package app.log;

import android.content.Context;

import game.union.sdk.common.applog.AppLogCoreBase;

public class AppLogCore extends AppLogCoreBase {
    
    private static AppLogCoreBase instance;
    private static final Object lock = new Object();
    
    private AppLogCore(Context context) {
        super(context);
    }
    
    public static AppLogCoreBase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppLogCore(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override protected String[] getParamKeys() {
        return AppLog.paramKeys;
    }
}
