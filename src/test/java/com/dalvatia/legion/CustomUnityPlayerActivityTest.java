/*
 * Runs the launcher activity under Robolectric. It checks that the activity registers itself as
 * the static instance, puts a UnityPlayer first in its content, and initializes the analytics and
 * Hippo SDKs. It also checks that pause and resume reach both event recorders. Further tests cover
 * vibration through the static instance and the OPPO notch setup on an app without meta-data.
 */
package com.dalvatia.legion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;
import android.view.ViewGroup;

import com.dalvatia.util.NotchAdaptUtil;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {

    @Test
    public void launcherStartsThePlayerAndTheSdksAndReportsPauseAndResume() throws Exception {
        // Starts the local StubServer before the activity is built, so any network calls during
        // start-up have a server to answer them.
        StubServer.start(0);
        ActivityController<CustomUnityPlayerActivity> controller =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class).create().start().resume();
        CustomUnityPlayerActivity activity = controller.get();
        // Runs the work posted to the main thread during start-up, which the initialization checks
        // depend on.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity, CustomUnityPlayerActivity.GetInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(TalkingDataGA.events.contains("init YOUR_TALKINGDATA_APP_ID 1"));
        assertTrue(TalkingDataGA.events.contains("setAccount YOUR_TALKINGDATA_APP_ID"));
        assertTrue(ShadowLog.getLogsForTag("hippo_sdk").stream()
                .anyMatch(log -> log.msg.equals("HippoSDK init successfully")));

        // Both event lists are static and hold the start-up events, so they are cleared to count
        // only this pause and resume.
        TalkingDataGA.events.clear();
        MobclickAgent.events.clear();
        controller.pause().resume();
        assertTrue(TalkingDataGA.events.contains("onPause CustomUnityPlayerActivity"));
        assertTrue(TalkingDataGA.events.contains("onResume CustomUnityPlayerActivity"));
        assertTrue(MobclickAgent.events.contains("onPause CustomUnityPlayerActivity"));
        assertTrue(MobclickAgent.events.contains("onResume CustomUnityPlayerActivity"));
    }

    @Test
    public void vibrateReachesTheVibrator() {
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();

        // Goes through the static GetInstance set when the activity was created, as outside
        // callers would.
        CustomUnityPlayerActivity.GetInstance().Vibrate(200);

        Vibrator vibrator = (Vibrator) activity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A duration of 200 reaches the vibrator as the pattern {0, 200, 0, 0}.
        assertArrayEquals(new long[] {0, 200, 0, 0}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void oppoNotchSetupRunsForAnAppWithoutMetaData() {
        CustomUnityPlayerActivity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        // Declares the OPPO notch feature, so setOppoDontNotch takes its notch branch.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);

        NotchAdaptUtil.setOppoDontNotch(activity);

        // The notch setup leaves FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set on the window.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
    }
}
