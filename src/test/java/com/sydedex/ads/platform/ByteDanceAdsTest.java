/*
 * Exercises each ByteDance ad format through HippoAdSdk. Each test inits from StubServer in setUp
 * and loads an ad id from the served config. Once shown, the ad view is found by its text under
 * the window's decor view and is then clicked or closed. The test then checks the callbacks in
 * AdsTesting.heard and the tracker records for that id. Steps are separated by idling the main
 * looper, which delivers the posted callbacks. Interstitial, full-screen video, reward video and
 * native express ads each load again after closing, which appears as a final loaded entry.
 */
package com.sydedex.ads.platform;

import static com.sydedex.ads.api.AdsTesting.findAdView;
import static com.sydedex.ads.api.AdsTesting.heard;
import static com.sydedex.ads.api.AdsTesting.idle;
import static com.sydedex.ads.api.AdsTesting.trackerEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydedex.ads.api.AdsTesting;
import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.BannerPosition;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ByteDanceAdsTest {
    private Activity activity;
    private View decor;

    @Before
    public void setUp() throws Exception {
        activity = AdsTesting.initFromServer();
        // findAdView searches under this root for ads shown in the activity window; the
        // interstitial's dialog has a window of its own.
        decor = activity.getWindow().getDecorView();
    }

    @Test
    public void splashLoadsShowsInTheWindowAndClosesWhenItsTimeIsOver() {
        HippoAdSdk.loadAndShowSplashAd("bd_splash");
        idle();
        View ad = findAdView(decor, "AD bd-splash-1");
        assertNotNull(ad);
        ad.performClick();
        // Advances the main looper's clock 4 s, past the splash's display time, so the splash
        // closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(Arrays.asList("loaded bd_splash splash", "shown bd_splash splash", "clicked bd_splash splash",
                "closed bd_splash splash"), heard);
        // Closing removes the splash view from the window.
        assertNull(findAdView(decor, "AD bd-splash-1"));
        assertFalse(trackerEvents("hp_sdk_ad_closed", "bd_splash").isEmpty());
    }

    @Test
    public void bannerLoadsByScreenWidthShowsAtTheTopAndHides() {
        HippoAdSdk.loadBannerAds("bd_banner");
        idle();
        assertTrue(HippoAdSdk.isLoaded("bd_banner"));
        // No idle is needed here, because the banner view is in the window straight after the
        // call.
        HippoAdSdk.showBannerAds(activity, "bd_banner", BannerPosition.TOP);
        View ad = findAdView(decor, "AD bd-banner-1");
        assertNotNull(ad);
        // TOP becomes the FrameLayout gravity of the ad view itself.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        ad.performClick();
        // hideBanner removes the view, but no closed callback is heard for a banner, unlike the
        // other formats.
        HippoAdSdk.hideBanner();
        idle();

        assertNull(findAdView(decor, "AD bd-banner-1"));
        assertEquals(Arrays.asList("loaded bd_banner banner", "shown bd_banner banner", "clicked bd_banner banner"), heard);
        // get(0) throws if no load record exists, so this also requires that the load was tracked.
        assertTrue(trackerEvents("hp_sdk_ad_load", "bd_banner").get(0).contains("\"status\":\"success\""));
        assertFalse(trackerEvents("hp_sdk_ad_show", "bd_banner").isEmpty());
        assertFalse(trackerEvents("hp_sdk_ad_clicked", "bd_banner").isEmpty());
    }

    @Test
    public void interstitialShowsInADialogAndLoadsAgainWhenDismissed() {
        HippoAdSdk.loadInterstitialAds("bd_interstitial");
        idle();
        assertTrue(HippoAdSdk.isLoaded("bd_interstitial"));
        HippoAdSdk.showInterstitialAds("bd_interstitial", activity);
        idle();
        // The interstitial renders in a Dialog, so it is looked up through the latest dialog's
        // window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findAdView(dialog.getWindow().getDecorView(), "AD bd-interstitial-1").performClick();
        // Dismissing the dialog counts as the close and triggers a fresh load, giving the fifth
        // entry.
        dialog.dismiss();
        idle();

        assertEquals(Arrays.asList("loaded bd_interstitial interstitial", "shown bd_interstitial interstitial",
                "clicked bd_interstitial interstitial", "closed bd_interstitial interstitial",
                "loaded bd_interstitial interstitial"), heard);
    }

    @Test
    public void fullScreenVideoPlaysThroughAndIsReplacedAfterClosing() {
        HippoAdSdk.loadFullScreenVideoAds("bd_full_screen_video");
        idle();
        assertTrue(HippoAdSdk.isLoaded("bd_full_screen_video"));
        HippoAdSdk.showFullScreenVideoAds("bd_full_screen_video", activity);
        // No user action is needed: the video plays through during idling, giving complete and
        // then closed.
        idle();

        assertEquals(Arrays.asList("loaded bd_full_screen_video fullScreenVideo", "shown bd_full_screen_video fullScreenVideo",
                "complete bd_full_screen_video fullScreenVideo", "closed bd_full_screen_video fullScreenVideo",
                "loaded bd_full_screen_video fullScreenVideo"), heard);
        assertFalse(trackerEvents("hp_sdk_ad_show", "bd_full_screen_video").isEmpty());
    }

    @Test
    public void rewardWithVerificationIsReportedOnlyOnceVerifiedWithItsMediaExtra() {
        // Reset in finally because shouldVerifyRewarded and userId are static and would otherwise
        // carry into later tests.
        HippoAdSdk.setShouldVerifyRewarded();
        try {
            // without a user id the SDK does not verify the reward
            HippoAdSdk.loadRewardVideoAds("bd_reward_video");
            idle();
            HippoAdSdk.showRewardVideoAds("bd_reward_video", activity);
            idle();
            // There is no complete entry here: with verification on and no user id, the reward is
            // not reported, though the ad still closes and reloads.
            assertEquals(Arrays.asList("loaded bd_reward_video rewardVideo", "shown bd_reward_video rewardVideo",
                    "closed bd_reward_video rewardVideo", "loaded bd_reward_video rewardVideo"), heard);
            heard.clear();

            HippoAdSdk.setUserId("player-7");
            HippoAdSdk.loadRewardVideoAds("bd_reward_video");
            idle();
            HippoAdSdk.showRewardVideoAds("bd_reward_video", activity);
            idle();
        } finally {
            ConstantConfig.shouldVerifyRewarded = false;
            ConstantConfig.userId = null;
        }

        assertEquals("loaded bd_reward_video rewardVideo", heard.get(0));
        assertEquals("shown bd_reward_video rewardVideo", heard.get(1));
        // The extra is JSON holding a transCode of 32 lowercase hex digits.
        assertTrue(heard.get(2), heard.get(2).matches("complete bd_reward_video rewardVideo \\{\"transCode\":\"[0-9a-f]{32}\"}"));
        assertEquals("closed bd_reward_video rewardVideo", heard.get(3));
        // Five entries are heard; the first four are pinned above, and the fifth is not checked.
        assertEquals(5, heard.size());
    }

    @Test
    public void rewardWithoutVerificationIsReportedOnVideoComplete() {
        HippoAdSdk.loadRewardVideoAds("bd_reward_video");
        idle();
        HippoAdSdk.showRewardVideoAds("bd_reward_video", activity);
        idle();

        assertEquals(Arrays.asList("loaded bd_reward_video rewardVideo", "shown bd_reward_video rewardVideo",
                "complete bd_reward_video rewardVideo", "closed bd_reward_video rewardVideo",
                "loaded bd_reward_video rewardVideo"), heard);
    }

    @Test
    public void nativeExpressShowsAtItsPositionAndHidingReportsCloseAndLoadsAgain() {
        HippoAdSdk.loadNativeExpressAd("bd_native_express", 300, 200, null);
        idle();
        assertTrue(HippoAdSdk.isLoaded("bd_native_express"));
        // The position must be set before show; it becomes the left and top margins of the ad's
        // container.
        HippoAdSdk.setNativeExpressPosition("bd_native_express", 10, 20);
        HippoAdSdk.showNativeExpressAd("bd_native_express", activity);
        View ad = findAdView(decor, "AD bd-native-1");
        assertNotNull(ad);
        // The margins sit on the ad view's parent, not on the view itself.
        ViewGroup.MarginLayoutParams position = (ViewGroup.MarginLayoutParams) ((View) ad.getParent()).getLayoutParams();
        assertEquals(10, position.leftMargin);
        assertEquals(20, position.topMargin);
        // Showing consumes the loaded ad, so isLoaded stays false until hiding triggers the next
        // load.
        assertFalse(HippoAdSdk.isLoaded("bd_native_express"));
        HippoAdSdk.hideNativeExpressAd();
        idle();

        assertNull(findAdView(decor, "AD bd-native-1"));
        // The type reported here is nativeExpressAd, not the nativeExpress name used in the
        // config.
        assertEquals(Arrays.asList("loaded bd_native_express nativeExpressAd", "shown bd_native_express nativeExpressAd",
                "closed bd_native_express nativeExpressAd", "loaded bd_native_express nativeExpressAd"), heard);
        assertTrue(HippoAdSdk.isLoaded("bd_native_express"));
    }

    @Test
    public void nativeExpressPlacementsFailAndShowEachOnItsOwn() {
        // ByteDanceAds is used directly so that each placement id can be given, including an empty
        // one.
        ByteDanceAds ads = new ByteDanceAds();
        ads.init(activity, "bd-app", "", "Legion");
        // fails before any position is set
        ads.loadNativeExpressAd("bd_native_none", "", 300, 200, null, null);
        // The empty-placement load has a null listener, so its failure shows only in the tracker
        // record.
        ads.loadNativeExpressAd("bd_native_a", "bd-native-a", 300, 200, null, AdsTesting.ADS_LISTENER);
        ads.loadNativeExpressAd("bd_native_b", "bd-native-b", 300, 200, null, AdsTesting.ADS_LISTENER);
        idle();
        assertTrue(trackerEvents("hp_sdk_ad_load", "bd_native_none").get(0).contains("\"status\":\"failed\""));

        ads.setNativeExpressPosition("bd_native_a", 0, 0, null);
        ads.showNativeExpressAd(activity, "bd_native_a", "bd-native-a", null);
        ads.showNativeExpressAd(activity, "bd_native_b", "bd-native-b", null);
        // Showing b after a leaves only b's view in the window.
        assertNull(findAdView(decor, "AD bd-native-a"));
        assertNotNull(findAdView(decor, "AD bd-native-b"));
    }

    @Test
    public void anUnknownAdIdLoadsNothing() {
        // no_such_ad is not in the config, so nothing loads and the listener hears nothing, not
        // even an error. The only trace is an hp_sdk_ad_check record with isLoaded false.
        HippoAdSdk.loadRewardVideoAds("no_such_ad");
        HippoAdSdk.showRewardVideoAds("no_such_ad", activity);
        idle();

        assertTrue(heard.isEmpty());
        assertFalse(HippoAdSdk.isLoaded("no_such_ad"));
        assertTrue(b.b.a.a_2.events.stream().anyMatch(e -> e.startsWith("hp_sdk_ad_check ")
                && e.contains("\"hippoAdId\":\"no_such_ad\"") && e.contains("\"isLoaded\":\"false\"")));
    }

    @Test
    public void anEmptyPlacementIsRefusedAndRetriedAfterFiveSeconds() throws Exception {
        HippoAdSdk.loadInterstitialAds("bd_unplaced");
        idle();
        // The empty placement is refused at once with error 40004.
        assertEquals(Arrays.asList("error bd_unplaced interstitial 40004"), heard);
        assertTrue(trackerEvents("hp_sdk_ad_load", "bd_unplaced").get(0).contains("\"status\":\"failed\""));

        // waitFor allows up to 10 s, long enough for the retry; the retry fails with the same code
        // and logs hp_sdk_ad_retry_toload.
        AdsTesting.waitFor(() -> heard.size() > 1);
        assertEquals(Arrays.asList("error bd_unplaced interstitial 40004", "error bd_unplaced interstitial 40004"), heard);
        assertFalse(trackerEvents("hp_sdk_ad_retry_toload", "bd_unplaced").isEmpty());
        assertFalse(HippoAdSdk.isLoaded("bd_unplaced"));
    }
}
