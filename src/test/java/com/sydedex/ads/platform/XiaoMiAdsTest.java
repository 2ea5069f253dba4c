/*
 * Robolectric tests of the XiaoMi ad platform. They cover a banner loaded off screen and then
 * shown at the bottom of the activity window, a banner that reloads after a failure, and a reward
 * video's full play cycle. Banner views are found in the decor view by their placeholder text "AD
 * mi-banner-1". Results are checked through heard and the tracker events that AdsTesting records.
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

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sydedex.ads.api.AdsTesting;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.BannerPosition;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiAdsTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AdsTesting.initFromServer();
    }

    @Test
    public void bannerLoadsOutOfTheWindowAndShowsInIt() {
        HippoAdSdk.loadBannerAds("mi_banner");
        idle();
        assertTrue(HippoAdSdk.isLoaded("mi_banner"));
        View decor = activity.getWindow().getDecorView();
        // Loading alone must not attach the banner; it joins the window only in showBannerAds.
        assertNull(findAdView(decor, "AD mi-banner-1"));

        HippoAdSdk.showBannerAds(activity, "mi_banner", BannerPosition.BOTTOM);
        View ad = findAdView(decor, "AD mi-banner-1");
        // The view is looked up right after showBannerAds with no idle(), so showing attaches it
        // synchronously; a null here would fail on isShown.
        assertTrue(ad.isShown());
        // Layout runs during idle(), so positions are read only afterwards.
        idle();
        int[] location = new int[2];
        ad.getLocationInWindow(location);
        // BOTTOM means the ad's lower edge meets the window's, e.g. a 90-high view whose top is at
        // 1830 in a 1920-high decor gives 1830 + 90 = 1920.
        assertEquals(decor.getHeight(), location[1] + ad.getHeight());
        ad.performClick();
        // hideBanner removes the view, and heard holds only the load and the click, with no closed
        // entry.
        HippoAdSdk.hideBanner();

        assertNull(findAdView(decor, "AD mi-banner-1"));
        assertEquals(Arrays.asList("loaded mi_banner banner", "clicked mi_banner banner"), heard);
        assertFalse(trackerEvents("hp_sdk_ad_clicked", "mi_banner").isEmpty());
    }

    @Test
    public void aShownBannerThatFailsToLoadIsLoadedAgainTenSecondsLater() throws Exception {
        XiaoMiAds ads = new XiaoMiAds();
        // XiaoMiAds is used directly rather than through HippoAdSdk, so its inner
        // MimoSdkBannerListener can be called by hand for this unit.
        ads.loadBanner("mi_banner", "mi-banner-1", 320, 90, AdsTesting.ADS_LISTENER);
        idle();
        ads.showBanner(activity, "mi_banner", "mi-banner-1", BannerPosition.BOTTOM, null);
        idle();
        // the screen draws the banner, then the SDK reports that no ad filled the placement
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Drops the earlier load entry, so heard holds only what follows the failure.
        heard.clear();
        ads.new MimoSdkBannerListener("mi_banner", "mi-banner-1").onAdFailed("no fill");
        // Sleeps just under the ten-second delay, then waitFor polls until both the error and the
        // reload have arrived.
        Thread.sleep(9500);
        AdsTesting.waitFor(() -> heard.size() > 1);

        // The failure is reported at once with code 10086, and the reload follows it.
        assertEquals(Arrays.asList("error mi_banner banner 10086", "loaded mi_banner banner"), heard);
        assertFalse(trackerEvents("hp_sdk_ad_retry_toload", "mi_banner").isEmpty());
    }

    @Test
    public void rewardVideoPlaysThroughAndLoadsAgainWhenDismissed() {
        HippoAdSdk.loadRewardVideoAds("mi_reward_video");
        // isLoaded is still false straight after the call, so the load completes only when idle()
        // runs the queued work.
        assertFalse(HippoAdSdk.isLoaded("mi_reward_video"));
        idle();
        assertTrue(HippoAdSdk.isLoaded("mi_reward_video"));
        HippoAdSdk.showRewardVideoAds("mi_reward_video", activity);
        idle();

        assertEquals(Arrays.asList("loaded mi_reward_video rewardVideo", "shown mi_reward_video rewardVideo",
                "complete mi_reward_video rewardVideo", "closed mi_reward_video rewardVideo",
                "loaded mi_reward_video rewardVideo"), heard);
        assertTrue(trackerEvents("hp_sdk_ad_load", "mi_reward_video").get(0).contains("\"platform\":\"xiaomi\""));
        assertNotNull(trackerEvents("hp_sdk_ad_show", "mi_reward_video").get(0));
    }
}
