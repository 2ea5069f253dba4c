/*
 * Runs the screen recorder through HippoAdSdk without any config init: initRecorder, then start,
 * then stop. The main looper is idled after each step so the listener callbacks arrive in order.
 * The listener logs each callback's name, and onFileReady also keeps the path so the test can
 * check that a real file was written.
 */
package com.sydedex.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sydedex.ads.listener.IRecordListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    @Test
    public void aRecordingIsReportedToTheListenerAndEndsInAFile() {
        List<String> calls = new ArrayList<>();
        // A one-slot array lets the anonymous listener store the path; a captured local variable
        // would have to be effectively final.
        String[] file = new String[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HippoAdSdk.initRecorder(activity, new IRecordListener() {
            @Override
            public void onEveryplayReadyForRecording(int resultCode) {
                calls.add("ready " + resultCode);
            }

            @Override
            public void onEveryplayRecordingStarted() {
                calls.add("started");
            }

            @Override
            public void onEveryplayRecordingStopped() {
                calls.add("stopped");
            }

            @Override
            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode) {
                calls.add("thumbnail");
            }

            @Override
            public void onEveryplayShown() {
                calls.add("shown");
            }

            @Override
            public void onEveryplayHidden() {
                calls.add("hidden");
            }

            @Override
            public void onFileReady(String filePath) {
                calls.add("file");
                file[0] = filePath;
            }
        });
        // Idling delivers the ready callback before support is checked.
        AdsTesting.idle();
        assertTrue(HippoAdSdk.isRecordingSupported());
        HippoAdSdk.startRecorder();
        AdsTesting.idle();
        HippoAdSdk.stopRecorder();
        AdsTesting.idle();

        // With ready reported as result 1, the only callbacks are ready, started, stopped and
        // file; thumbnail, shown and hidden are never called in this flow.
        assertEquals(Arrays.asList("ready 1", "started", "stopped", "file"), calls);
        assertTrue(new File(file[0]).isFile());
    }
}
