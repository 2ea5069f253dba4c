/*
 * Maps a failure thrown by an API call to a numeric error code, logging most kinds of failure, and
 * holds a static application context set from outside.
 */
package app.device.util;

import android.content.Context;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

public class AppUtil {
    private static Context appContext;
    
    public static int mapErrorCode(Context context, Throwable t) {
        int result;
        // The three specific types all extend IOException, so they are tested first and the
        // IOException branch only receives the remaining I/O failures.
        if (t instanceof SocketTimeoutException) {
            result = 14;
        }
        else if (t instanceof SocketException) {
            Logger.verbose("AppUtil", "api socket exception: " + t);
            result = 15;
        }
        else if (t instanceof SSLPeerUnverifiedException) {
            Logger.verbose("AppUtil", "api ssl exception: " + t);
            result = 21;
        }
        else if (t instanceof IOException) {
            Logger.verbose("AppUtil", "api io exception: " + t);
            result = 15;
        }
        else {
            Logger.warnMessage("AppUtil", "api exception: " + t);
            result = 18;
        }
        // network errors while offline are reported as "no network"
        if (context != null && (result == 15 || result == 14) && !NetworkUtils.isNetworkAvailable(context)) {
            // Example: a SocketTimeoutException while the device is offline first gets 14 and is
            // then replaced here by 12.
            result = 12;
        }
        return result;
    }
    
    public static void setAppContext(Context context) {
        AppUtil.appContext = context;
    }
}
