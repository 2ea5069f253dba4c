/*
 * Static logging wrappers with one fixed tag. Info, debug and warn messages are emitted only while
 * enabled is true, but errors are always logged.
 */
package app.util;

import android.util.Log;

public class HippoLogger {

    /**
     * Off by default; any code can switch it, since it is public and mutable.
     */
    public static boolean enabled = false;

    private static final String TAG = "hippo_sdk";

    public static void logInfo(String info){
        if (enabled) {
            Log.i(TAG, info);
        }
    }

    public static void logDebug(String info){
        if (enabled) {
            Log.d(TAG, info);
        }
    }

    public static void logWarn(String info){
        if (enabled) {
            Log.w(TAG, info);
        }

    }

    public static void logError(String info){
        Log.e(TAG, info);
    }
}
