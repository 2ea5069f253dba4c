/*
 * Robolectric tests of the Kuaishou ad platform driven through the public HippoAdSdk calls. Each
 * test starts from AdsTesting.initFromServer, then loads and shows slots. idle() drains pending
 * work, and the test checks the listener log heard and the tracker events. The first test loops
 * over three slot types and expects each slot to load again after it closes. The second expects
 * reward_video to load while reward_video_off stays unloaded.
 */
package com.sydedex.ads.platform;

import static com.sydedex.ads.api.AdsTesting.heard;
import static com.sydedex.ads.api.AdsTesting.idle;
import static com.sydedex.ads.api.AdsTesting.trackerEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sydedex.ads.api.AdsTesting;
import com.sydedex.ads.api.HippoAdSdk;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuaishouAdsTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AdsTesting.initFromServer();
    }

    @Test
    public void rewardInterstitialAndFullScreenVideoEachPlayThroughAndLoadAgain() {
        String[][] slots = {{"ks_reward_video", "rewardVideo"}, {"ks_interstitial", "interstitial"},
                {"ks_full_screen_video", "fullScreenVideo"}};
        for (String[] slot : slots) {
            // heard is shared across loop iterations, so it is cleared for each slot; otherwise
            // the second slot's list would start with the first slot's five entries.
            heard.clear();
            String id = slot[0];
            String type = slot[1];
            if (type.equals("rewardVideo")) {
                HippoAdSdk.loadRewardVideoAds(id);
            } else if (type.equals("interstitial")) {
                HippoAdSdk.loadInterstitialAds(id);
            } else {
                HippoAdSdk.loadFullScreenVideoAds(id);
            }
            // Loads finish asynchronously, and idle() lets them complete before isLoaded is
            // checked.
            idle();
            assertTrue(id, HippoAdSdk.isLoaded(id));
            if (type.equals("rewardVideo")) {
                HippoAdSdk.showRewardVideoAds(id, activity);
            } else if (type.equals("interstitial")) {
                HippoAdSdk.showInterstitialAds(id, activity);
            } else {
                HippoAdSdk.showFullScreenVideoAds(id, activity);
            }
            idle();

            // Five entries in order; the second "loaded" comes after "closed", which shows the
            // slot reloads itself, e.g. ks_interstitial ends with "loaded ks_interstitial
            // interstitial".
            assertEquals(Arrays.asList("loaded " + id + " " + type, "shown " + id + " " + type, "complete " + id + " " + type,
                    "closed " + id + " " + type, "loaded " + id + " " + type), heard);
            // Only the first load event is inspected for the platform tag.
            assertTrue(trackerEvents("hp_sdk_ad_load", id).get(0).contains("\"platform\":\"kuaishou\""));
            assertFalse(trackerEvents("hp_sdk_ad_closed", id).isEmpty());
        }
    }

    @Test
    public void onlyTheEnabledUnitOfAnEnabledSlotIsLoaded() {
        HippoAdSdk.loadRewardVideoAds("reward_video");
        HippoAdSdk.loadRewardVideoAds("reward_video_off");
        idle();

        // A single entry: the off unit adds neither a loaded nor an error line to heard.
        assertEquals(Arrays.asList("loaded reward_video rewardVideo"), heard);
        assertTrue(HippoAdSdk.isLoaded("reward_video"));
        assertFalse(HippoAdSdk.isLoaded("reward_video_off"));
        assertTrue(trackerEvents("hp_sdk_ad_load", "reward_video").stream().allMatch(e -> e.contains("\"platform\":\"kuaishou\"")));
    }
}
