/*
 * Writes SDK messages under one log tag. Verbose, debug, info, warning and the thread-name line
 * appear only while isDebug is true; errors are always logged.
 */
package com.sydedex.remoteconfigs.utils;

import android.util.Log;

public class Logger {

    public static final String TAG = "remote_config_sdk";

    /**
     * Off by default; it is public and mutable, so any code can switch debug output on.
     */
    public static boolean isDebug = false;

    public static void v(String message) {
        if (isDebug) {
            Log.v(TAG, message);
        }
    }

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (isDebug) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        if (isDebug) {
            Log.w(TAG, message);
        }
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void currentThread() {
        if (isDebug) {
            Log.d(TAG, "The current thread is " + Thread.currentThread().getName());
        }
    }

}
