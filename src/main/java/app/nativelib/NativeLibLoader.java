/*
 * Loads a native library by name through the system library path. If that fails, it copies the
 * matching shared object out of the app's own APK into a private folder and loads that copy.
 * Successfully loaded names are remembered in a static list, so repeat calls return at once.
 * loadLibrary is synchronized on the class, which serializes extraction and access to that list.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    /**
     * Holds names loaded by either path; it is only touched inside the synchronized loadLibrary.
     */
    private static List<String> loadedLibraries = new ArrayList<String>();

    /**
     * Returns the libso folder under the app's files directory, creating it if absent, or null
     * when the context or its files directory is null.
     */
    private static File getLibraryDir(Context context) {
      if (context == null || context.getFilesDir() == null) {
        return null;
      }

      File libDir = new File(context.getFilesDir(), "libso");
      if (!libDir.exists()) {
        FileUtils.createDirectory(libDir.getAbsolutePath());
      }

      return libDir;
    }

    /**
     * Returns null after a completed copy; on a missing entry or a caught Throwable it returns
     * that text or the Throwable's message.
     */
    private static String extractLibrary(Context context, String libName, File libFile) {
      String errorMessage = null;
      InputStream zis = null;
      FileOutputStream fos = null;

      ZipFile zipfile = null;
      try {
        ApplicationInfo ai = context.getApplicationInfo();
        zipfile = new ZipFile(new File(ai.sourceDir), ZipFile.OPEN_READ);

        String prefix = "lib/";
        String suffix = System.mapLibraryName(libName);
        // Looks up lib/<ABI>/<mapped name>; on Android, libName "foo" with ABI "armeabi-v7a" gives
        // lib/armeabi-v7a/libfoo.so.
        ZipEntry lib = zipfile.getEntry(prefix + Build.CPU_ABI + "/" + suffix);

        if (lib == null) {
          // The fallback drops everything from the first hyphen, so "armeabi-v7a" becomes
          // "armeabi"; with no hyphen (cut -1) or a leading one (cut 0) the ABI is kept whole and
          // the same path is retried.
          int cut = Build.CPU_ABI.indexOf('-');
          String cpu_abi = cut > 0 ? Build.CPU_ABI.substring(0, cut) : Build.CPU_ABI;
          String libPath = prefix + cpu_abi + "/" + suffix;
          lib = zipfile.getEntry(libPath);
          if (lib == null) {
            errorMessage = "Library entry not found:" + libPath;
            return errorMessage;
          }
        }

        libFile.createNewFile();
        zis = zipfile.getInputStream(lib);
        fos = new FileOutputStream(libFile);
        // Copies in 16 KB chunks until read returns 0 or -1.
        byte[] data = new byte[16384];

        int byteCount;
        while ((byteCount = zis.read(data)) > 0) {
          fos.write(data, 0, byteCount);
        }

        // Octal 0755 gives the owner read, write and execute, and everyone else read and execute.
        FileUtils.setPermissions(libFile.getAbsolutePath(), 0755);
        return errorMessage;
      } catch (Throwable error) {
        errorMessage = error.getMessage();
        return errorMessage;
      } finally {
        // Runs on every return path, including the early missing-entry return.
        FileUtils.closeQuietly(fos);
        FileUtils.closeQuietly(zis);
        FileUtils.closeQuietly(zipfile);
      }

    }

    public static synchronized boolean loadLibrary(Context context, String libName) {
      // A name that already loaded is reported as loaded without touching the system loader again.
      if (loadedLibraries.contains(libName)) {
        return true;
      }

      boolean result = false;

      try {
        System.loadLibrary(libName);
        loadedLibraries.add(libName);
        result = true;
      } catch (UnsatisfiedLinkError ignored) {
        // On a link failure, any earlier copy is deleted first so a fresh one is written from the
        // APK.
        File libFile = getLibraryFile(context, libName);
        if (libFile == null) {
          return false;
        }

        if (libFile.exists()) {
          libFile.delete();
        }

        // On a failed extraction the name stays unrecorded, so a later call tries again.
        String errorMessage = extractLibrary(context, libName, libFile);
        if (errorMessage != null) {
          result = false;
          return result;
        }

        try {
          System.load(libFile.getAbsolutePath());
          loadedLibraries.add(libName);
          result = true;
        } catch (Throwable throwable) {
          result = false;
        }
      } catch (Throwable throwable) {
        // Other throwables from System.loadLibrary report false without attempting extraction.
        result = false;
      }

      return result;
    }

    /**
     * Returns the mapped file name inside the libso folder, or null when that folder is
     * unavailable.
     */
    private static File getLibraryFile(Context context, String libName) {
      String libFileName = System.mapLibraryName(libName);
      File libDir = getLibraryDir(context);
      if (libDir != null) {
        return new File(libDir, libFileName);
      }
      return null;
    }
}
