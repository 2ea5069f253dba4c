/*
 * Small static helpers for file sizes, the current process and launch intents.
 */
package app.device.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

public class CommonUtils {

    /**
     * Bytes taken by a file, or by everything under a directory; symbolic links are skipped unless
     * followLinks is set.
     */
    public static long getFileSize(File file, boolean followLinks) {
        if (file == null || !file.exists() || (!followLinks && Files.isSymbolicLink(file.toPath()))) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, which counts as an empty directory. Sizes add up
        // recursively: a folder holding files of 10 and 20 bytes and a subfolder with one 5-byte
        // file gives 35.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child, followLinks);
            }
        }
        return size;
    }

    public static boolean isOtherProcess(Context context) {
        return !ProcessUtils.isMainProcess(context);
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
