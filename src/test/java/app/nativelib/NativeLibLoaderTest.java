/*
 * Checks that NativeLibLoader.loadLibrary takes a shared library out of the app's APK. packageApk
 * writes a one-entry zip and points the application's sourceDir at it, so each test decides what
 * the loader can find. The success case compares the copy under files/libso byte for byte, checks
 * that it is executable and that the process has mapped it. The failure case expects false and no
 * copy on disk.
 */
package app.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call overwrites the same app.apk, so the archive holds only the current test's entry.
     * sourceDir is set only after the zip stream closes, so the loader reads a finished archive.
     */
    private void packageApk(String entry, byte[] data) throws Exception {
        File apk = new File(context.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(data);
            zip.closeEntry();
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void libraryTheSystemLacksIsExtractedFromTheApk() throws Exception {
        // a real shared library of this machine: the running JDK's own
        byte[] data = Files.readAllBytes(new File(System.getProperty("java.home"), "lib/libsyslookup.so").toPath());
        // The entry follows the APK layout lib/<abi>/<mapped name>. On Linux,
        // System.mapLibraryName turns "gamecore" into libgamecore.so.
        packageApk("lib/" + Build.CPU_ABI + "/" + System.mapLibraryName("gamecore"), data);

        assertTrue(NativeLibLoader.loadLibrary(context, "gamecore"));
        File copy = new File(context.getFilesDir(), "libso/" + System.mapLibraryName("gamecore"));
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        assertTrue(copy.canExecute());
        // /proc/self/maps lists the files mapped into this process. Finding the copy's canonical
        // path there shows that the library was loaded, not only extracted.
        assertTrue(Files.readString(new File("/proc/self/maps").toPath()).contains(copy.getCanonicalPath()));
    }

    @Test
    public void libraryMissingFromTheApkIsNotLoaded() throws Exception {
        packageApk("assets/other.txt", new byte[1]);

        assertFalse(NativeLibLoader.loadLibrary(context, "absent"));
        assertFalse(new File(context.getFilesDir(), "libso/" + System.mapLibraryName("absent")).exists());
    }
}
