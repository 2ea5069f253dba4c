/*
 * Holds, once init has run, whether the app is built debuggable; getInstance returns null before
 * that.
 */
package app.device.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DeviceHelper {
    private static DeviceHelper instance;
    private final boolean debugMode;

    private DeviceHelper(Context context) {
        debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static synchronized void init(Context context) {
        // Only the first call's context counts; later calls keep the existing object.
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
    }

    public static DeviceHelper getInstance() {
        return instance;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
