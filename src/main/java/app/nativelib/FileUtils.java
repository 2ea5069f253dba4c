package app.nativelib;

import java.io.Closeable;
import java.io.File;

public class FileUtils {

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // True when the directory already exists. False when a file is at the path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Sets the read, write and execute bits of a file from a Unix mode such as 0755; bits given to
     * the group or others make the permission everyone's.
     */
    public static boolean setPermissions(String path, int mode) {
        File file = new File(path);
        // For 0755: readable and executable by everyone, writable by the owner only. A class with
        // no bit (0700 for read) clears that permission.
        boolean readable = file.setReadable((mode & 0444) != 0, (mode & 0044) == 0);
        boolean writable = file.setWritable((mode & 0222) != 0, (mode & 0022) == 0);
        boolean executable = file.setExecutable((mode & 0111) != 0, (mode & 0011) == 0);
        // All three calls run before this test, so one failure does not skip the others.
        return readable && writable && executable;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // Close failures are only logged, never thrown.
            LogStub.logWarning("close failed: " + e);
        }
    }
}
