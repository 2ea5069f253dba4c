package app.device.util;

import android.os.Environment;

/**
 * Paths and server URLs of the partner SDK. The event upload URLs are read from the JVM settings
 * applog.primary.url and applog.backup.url.
 */
public class AppConfig {

    /** event upload URL */
    public static String primaryUrl = System.getProperty("applog.primary.url", "https://applog.example/service/2/app_log/");

    /** event upload URL used when the primary one fails */
    public static String backupUrl = System.getProperty("applog.backup.url", "https://applog-backup.example/service/2/app_log/");

    /**
     * The path is appended as given, so it needs a leading "/".
     */
    protected static String buildPath(String path) {
        return Environment.getExternalStorageDirectory().getPath() + path;
    }
}
