// Stand-in for the Everyplay screen recorder: runs a recording session and writes a placeholder video file, calling the listener back on the main thread.
package com.everyplay.Everyplay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Everyplay {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static IEveryplayListener sListener;
    private static Activity sActivity;
    private static long sStartedAt;
    private static boolean sRecording;
    private static String sFilePath;

    public static void initEveryplay(IEveryplayListener listener, Activity activity) {
        sListener = listener;
        sActivity = activity;
        sMainHandler.post(() -> sListener.onEveryplayReadyForRecording(1));
    }

    /**
     * This stub only checks that initEveryplay was called; it does not check what the device
     * supports.
     */
    public static boolean isRecordingSupported() {
        return sActivity != null;
    }

    public static void startRecording() {
        if (sActivity == null || sRecording) {
            Log.w("Everyplay", "startRecording ignored: initialised=" + (sActivity != null) + ", recording=" + sRecording);
            return;
        }
        sRecording = true;
        sStartedAt = System.currentTimeMillis();
        sMainHandler.post(() -> sListener.onEveryplayRecordingStarted());
    }

    public static void stopRecording() {
        if (!sRecording) {
            Log.w("Everyplay", "stopRecording ignored: not recording");
            return;
        }
        sRecording = false;
        // A short UTF-8 text note, not a video, goes into this .mp4 file; the real Everyplay
        // records the game's screen.
        File file = new File(sActivity.getCacheDir(), "everyplay-" + sStartedAt + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("recording of " + (System.currentTimeMillis() - sStartedAt) + " ms").getBytes(StandardCharsets.UTF_8));
            sFilePath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("Everyplay", "writing the recording failed: " + e.getMessage());
        }
        final String path = sFilePath;
        sMainHandler.post(() -> {
            sListener.onEveryplayRecordingStopped();
            sListener.onFileReady(path);
        });
    }

    public static String getFilePath() {
        return sFilePath;
    }
}
