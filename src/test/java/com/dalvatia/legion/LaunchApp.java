package com.dalvatia.legion;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host, Robolectric (the README's start command): with the stand-in
 * services running, opens the launcher activity through create/start/resume and prints the app's
 * log to the console. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Sends the app's log to the console instead of keeping it only in memory.
        ShadowLog.stream = System.out;
        System.out.println("stand-in services at " + StubServer.start(0));
        ActivityController<CustomUnityPlayerActivity> controller =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class).create().start().resume().visible();
        // let the SDKs' network answers arrive and their callbacks run on the main thread
        for (int i = 0; i < 30; i++) {
            // 30 rounds of 100 ms give the answers about 3 s to arrive.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("content view: " + controller.get().getWindow().getDecorView().findFocus());
        // The activity goes through its full teardown before the server is stopped.
        controller.pause().stop().destroy();
        StubServer.stop();
    }
}
