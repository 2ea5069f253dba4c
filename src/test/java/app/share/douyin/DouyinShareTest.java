/*
 * Follows a share to the Douyin app from the request to the callback. The app is installed through
 * OpenApiClientImplTest.installDouyin with a chosen SDK version. A share then either starts
 * Douyin's share activity, with the paths and open-SDK extras, or fails with a code and a toast.
 * The success callback fires only when the stay broadcast arrives, and the manager then drops its
 * callback.
 */
package app.share.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bytedance.sdk.account.open.aweme.impl.OpenApiClientImplTest;

import app.game.sdk.share.douyin.request.ShareRequest;
import app.share.callback.ShareCallback;
import app.share.message.VideoShareMessages;
import sdk.auth.impl.ClientKey;

@RunWith(RobolectricTestRunner.class)
public class DouyinShareTest {

    /**
     * Records each outcome as a short string, so one list assertion checks both the order and the
     * content of the callbacks.
     */
    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuc(VideoShareMessages messages) {
            results.add("suc " + messages.getCode() + " " + messages.success);
        }

        @Override
        public void onFail(VideoShareMessages messages) {
            results.add("fail " + messages.getCode() + " " + messages.getMessage());
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // ShareManager is a singleton, so a callback from an earlier test is released before each
        // test.
        ShareManager.getInstance().release();
        // The sent intent carries this client key, which the first test asserts.
        com.bytedance.sdk.account.open.aweme.impl.OpenApiFactory.init(new ClientKey("test-client-key"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The Douyin app, installed, its auth activity declaring the given SDK version. */
    private static void installDouyin(int sdkVersion) {
        Bundle metaData = new Bundle();
        metaData.putInt("BD_PLATFORM_SDK_VERSION", sdkVersion);
        // The SDK version goes into the auth activity's meta-data, which is what decides support.
        OpenApiClientImplTest.installDouyin(metaData);
    }

    private ShareRequest request(ShareRequest.ShareType type, String... paths) {
        ShareRequest request = new ShareRequest();
        request.activity = activity;
        request.type = type;
        for (String path : paths) {
            request.paths.add(path);
        }
        return request;
    }

    @Test
    public void aVideoGoesToDouyinAndItsStayBroadcastIsTheSuccess() {
        installDouyin(1);
        // Goes through the GameSdk facade rather than ShareManager, so the facade's route to the
        // same share is covered too.
        b.e.a.c.a.GameSdk.share(callback, request(ShareRequest.ShareType.VIDEO, "/sdcard/a.mp4", "/sdcard/b.mp4"));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme.share.SystemShareActivity", sent.getComponent().getClassName());
        assertEquals(List.of("/sdcard/a.mp4", "/sdcard/b.mp4"), sent.getStringArrayListExtra("AWEME_EXTRA_VIDEO_MESSAGE_PATH"));
        assertEquals(3, sent.getIntExtra("_aweme_open_sdk_params_type", 0));
        assertEquals("test-client-key", sent.getStringExtra("_aweme_open_sdk_params_client_key"));
        assertEquals("com.ss.union.game.sdk.bdopen.BdEntryActivity", sent.getStringExtra("_aweme_open_sdk_params_caller_local_entry"));
        // Starting Douyin is not yet a success, and nothing is reported until the broadcast.
        assertTrue(results.isEmpty());

        activity.sendBroadcast(new Intent("com.aweme.opensdk.action.stay.in.dy"));
        // Broadcast receivers run on the main looper, so it has to be idled before the callback is
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("suc 0 true"), results);
        // After the success the manager no longer holds the callback, which is why the second
        // broadcast changes nothing.
        assertNull(ShareManager.getInstance().getCallback());

        // released: a second stay broadcast reaches no one
        activity.sendBroadcast(new Intent("com.aweme.opensdk.action.stay.in.dy"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void aPictureSendsImagePaths() {
        installDouyin(1);
        ShareManager.getInstance().share(callback, request(ShareRequest.ShareType.PICTURE, "/sdcard/a.png"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of("/sdcard/a.png"), sent.getStringArrayListExtra("AWEME_EXTRA_IMAGE_MESSAGE_PATH"));
        // A picture fills only the image-path extra; the video-path extra stays absent.
        assertNull(sent.getStringArrayListExtra("AWEME_EXTRA_VIDEO_MESSAGE_PATH"));
    }

    @Test
    public void withoutDouyinAnOldDouyinOrNoPathsTheShareFailsWithItsCode() {
        // Douyin is not installed yet, so this share fails with -1001 and shows the toast.
        ShareManager.getInstance().share(callback, request(ShareRequest.ShareType.VIDEO, "/sdcard/a.mp4"));
        assertEquals("您还没有抖音哦，请下载最新版本后进行分享", ShadowToast.getTextOfLatestToast());

        installDouyin(0);
        // Version 0 counts as too old and gives -1002.
        ShareManager.getInstance().share(callback, request(ShareRequest.ShareType.VIDEO, "/sdcard/a.mp4"));

        installDouyin(1);
        // A request with no paths gives -1003 even with a supported Douyin.
        ShareManager.getInstance().share(callback, request(ShareRequest.ShareType.VIDEO));

        assertEquals(List.of(
                "fail -1001 您还没有抖音哦，请下载最新版本后进行分享",
                "fail -1002 您的抖音版本或系统版本过低，请升级后再进行尝试",
                "fail -1003 您好，您发布的内容有误，请稍后重试"), results);
        // None of the three failed shares started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
