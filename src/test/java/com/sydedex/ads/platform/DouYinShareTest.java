/*
 * Tests sharing a video to Douyin through HippoAdSdk.share, and how the result reaches an
 * IShareListener through HPShareHandler. OpenApiClientImplTest.installDouyin makes Douyin present,
 * with SDK-version metadata. Answers come back either as a broadcast or as an intent to
 * BdEntryActivity. ShareManager is a singleton, so both tests that reach Douyin release it before
 * sharing.
 */
package com.sydedex.ads.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.open.aweme.impl.OpenApiClientImplTest;
import com.sydedex.ads.api.AdsTesting;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IShareListener;
import com.ss.union.game.sdk.bdopen.BdEntryActivity;

import app.share.douyin.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DouYinShareTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty
     * results list.
     */
    private final List<String> results = new ArrayList<>();
    private final HPShareHandler handler = new HPShareHandler("com.dalvatia.legion.CustomUnityPlayerActivity", new IShareListener() {
        @Override
        public void hippoShareSuccess() {
            results.add("success");
        }

        @Override
        public void hippoShareFailed() {
            results.add("failed");
        }
    });

    /** An empty video file in the cache folder, as the content to share. */
    private static ShareContentInfo video(Activity activity) throws Exception {
        File video = new File(activity.getCacheDir(), "clip.mp4");
        // Creating and closing the stream leaves an empty file, which is enough because the file
        // only has to exist.
        new FileOutputStream(video).close();
        return new ShareContentInfo(video.getAbsolutePath());
    }

    /** The Douyin app, installed, its auth activity declaring SDK version 1. */
    private static void installDouyin() {
        Bundle metaData = new Bundle();
        metaData.putInt("BD_PLATFORM_SDK_VERSION", 1);
        OpenApiClientImplTest.installDouyin(metaData);
    }

    @Test
    public void aVideoIsSharedToDouyinOnlyWhenItIsInstalled() throws Exception {
        ShareManager.getInstance().release(); // the partner SDK keeps the activity of its first share
        Activity activity = AdsTesting.initFromServer();
        ShareContentInfo content = video(activity);

        // Before Douyin is installed, share reports failed at once, with no idle needed.
        assertFalse(HippoAdSdk.isSupported(activity, SharePlatform.DOUYIN));
        HippoAdSdk.share(activity, SharePlatform.DOUYIN, ShareType.VIDEO, content, handler);
        assertEquals(List.of("failed"), results);

        installDouyin();
        assertTrue(HippoAdSdk.isSupported(activity, SharePlatform.DOUYIN));
        HippoAdSdk.share(activity, SharePlatform.DOUYIN, ShareType.VIDEO, content, handler);
        // The share goes out as an intent carrying the file path in a list extra.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(List.of(content.getFilePath()), sent.getStringArrayListExtra("AWEME_EXTRA_VIDEO_MESSAGE_PATH"));
        // The stay-in-Douyin broadcast is reported as success once the looper runs.
        activity.sendBroadcast(new Intent("com.aweme.opensdk.action.stay.in.dy"));
        AdsTesting.idle();
        assertEquals(List.of("failed", "success"), results);
    }

    @Test
    public void douyinsAnswerOnTheEntryReachesTheListener() throws Exception {
        ShareManager.getInstance().release();
        Activity activity = AdsTesting.initFromServer();
        installDouyin();
        // Code 0 is answered with success and -2 with failed, in that order.
        for (int code : new int[] {0, -2}) {
            HippoAdSdk.share(activity, SharePlatform.DOUYIN, ShareType.VIDEO, video(activity), handler);
            Intent answer = new Intent(activity, BdEntryActivity.class)
                    .putExtra("_aweme_open_sdk_params_type", 4).putExtra("_aweme_open_sdk_params_error_code", code);
            // BdEntryActivity passes the answer on and finishes itself within create.
            assertTrue(Robolectric.buildActivity(BdEntryActivity.class, answer).create().get().isFinishing());
        }
        assertEquals(List.of("success", "failed"), results);
        // After an answer the callback is cleared from ShareManager, so the handler is not called
        // again.
        assertNull(ShareManager.getInstance().getCallback());
    }

    @Test
    public void aMissingFileIsNotShared() throws Exception {
        Activity activity = AdsTesting.initFromServer();
        // A path to a file that does not exist is dropped before any callback or intent, so
        // neither success nor failed is reported.
        HippoAdSdk.share(activity, SharePlatform.DOUYIN, ShareType.PICTURE, new ShareContentInfo("/no/such/picture.png"), handler);

        assertTrue(results.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
