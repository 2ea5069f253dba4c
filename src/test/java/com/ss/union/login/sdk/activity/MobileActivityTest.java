/*
 * Tests MobileActivity's screen-record flow, chosen by the flow_type extra 16. The activity shows
 * ScreenRecordFragment and asks for storage with request code 10. Refusal, a capture that cannot
 * start, or a cancelled capture each finish the screen and log a code under the "share" tag. An
 * accepted capture keeps it open. Any other flow type finishes at once with RESULT_OK.
 */
package com.ss.union.login.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.device.util.Logger;
import app.device.util.ResourceIds;
import app.game.sdk.share.douyin.record.ScreenRecordFragment;

@RunWith(RobolectricTestRunner.class)
public class MobileActivityTest {

    /**
     * The order matters: the grant arrays below answer these two permissions in this order.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Before
    public void setUp() {
        // shown looks up the container id through ResourceIds, which needs this init.
        ResourceIds.init(RuntimeEnvironment.getApplication());
        // assertReported reads log lines, so the Logger level is lowered to VERBOSE.
        Logger.setLevel(Log.VERBOSE);
    }

    private MobileActivity start(int flowType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileActivity.class).putExtra("flow_type", flowType);
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, such as the permission request.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(MobileActivity activity) {
        return activity.getSupportFragmentManager()
                .findFragmentById(ResourceIds.getInstance().getIdentifier("id", "fragment_container"));
    }

    /**
     * Idles the main looper, then looks for a "share" log line starting with the code and a space,
     * for example "-2003 ".
     */
    private static void assertReported(int code) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("share").stream().anyMatch(log -> log.msg.startsWith(code + " ")));
    }

    @Test
    public void flowType16ShowsTheScreenRecordFragmentAndAsksForStorage() {
        MobileActivity activity = start(16);
        assertTrue(shown(activity) instanceof ScreenRecordFragment);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        // the fragment keeps the back press; without it, back closes the screen with OK
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.getSupportFragmentManager().beginTransaction().remove(shown(activity)).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        // With the fragment removed, back finishes the activity with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedStorageReports2003AndFinishes() {
        MobileActivity activity = start(16);
        // The second permission is denied (-1), so the request counts as refused and -2003 is
        // reported.
        activity.onRequestPermissionsResult(10, STORAGE, new int[]{0, -1});
        assertTrue(activity.isFinishing());
        assertReported(-2003);
    }

    @Test
    public void grantedStorageWithNothingToCaptureReports2001() {
        // With storage granted in advance, no request is made. The capture activity is not
        // registered in this test, so the flow reports -2001 and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MobileActivity activity = start(16);
        assertTrue(activity.isFinishing());
        assertReported(-2001);
    }

    /**
     * Grants both permissions and returns the capture intent the activity started for a result,
     * checking that it targets the capture component.
     */
    private static Intent grantAndCapture(MobileActivity activity, Intent capture) {
        activity.onRequestPermissionsResult(10, STORAGE, new int[]{0, 0});
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(capture.getComponent(), asked.getComponent());
        return asked;
    }

    @Test
    public void theCaptureAnswerGoesToShareManagerAndAnUnansweredOneReports1004() {
        Intent capture = ((MediaProjectionManager) RuntimeEnvironment.getApplication()
                .getSystemService("media_projection")).createScreenCaptureIntent();
        ActivityInfo info = new ActivityInfo();
        info.packageName = capture.getComponent().getPackageName();
        info.name = capture.getComponent().getClassName();
        // Registering the capture intent's component lets it resolve, so the flow gets as far as
        // starting it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);

        MobileActivity granted = start(16);
        shadowOf(granted).receiveResult(grantAndCapture(granted, capture), Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(granted.isFinishing());
        // An accepted capture keeps the screen open and logs no share code.
        assertTrue(ShadowLog.getLogsForTag("share").isEmpty());

        MobileActivity refused = start(16);
        shadowOf(refused).receiveResult(grantAndCapture(refused, capture), Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
        // A cancelled capture finishes the screen and reports -1004.
        assertReported(-1004);
    }

    @Test
    public void anyOtherFlowTypeFinishesWithOk() {
        MobileActivity activity = start(3);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Flow type 3 never adds a fragment to the container.
        assertEquals(null, shown(activity));
    }
}
