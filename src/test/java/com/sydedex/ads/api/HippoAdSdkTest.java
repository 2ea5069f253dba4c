/*
 * Drives HippoAdSdk end to end under Robolectric. Each test starts or stops StubServer and calls
 * init. It then checks three things: the init listener's outcome, the config version recorded in
 * AdsModel, and what the platforms and trackers logged. Much of this is static state shared across
 * tests: the config version, the event lists, and the ConstantConfig flags. For that reason
 * tearDown resets the local-config flag, and the service-down tests start StubServer again so that
 * later tests find it running.
 */
package com.sydedex.ads.api;

import static com.sydedex.ads.api.AdsTesting.trackerEvents;
import static com.sydedex.ads.api.AdsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.kwai.monitor.log.TurboAgent;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.reyun.tracking.sdk.Tracking;
import com.sydedex.ads.model.AdsModel;

import app.appdata.AppData;
import sdk.account.impl.LoginPrefs;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HippoAdSdkTest {

    /** An activity whose bundled assets can be made unreadable. */
    public static class NoAssetsActivity extends Activity {
        /**
         * Set only after setup(), so the activity is created with working assets. From then on
         * getAssets throws, which leaves the bundled config file unreadable to the SDK.
         */
        boolean assetsGone;

        @Override
        public AssetManager getAssets() {
            if (assetsGone) {
                throw new IllegalStateException("no assets");
            }
            return super.getAssets();
        }
    }

    @After
    public void tearDown() {
        // ConstantConfig is static, so resetting the flag after each test keeps a later test from
        // inheriting a value set here.
        ConstantConfig.isGetJsonConfigFromLocal = false;
    }

    @Test
    public void initFromTheConfigServiceSetsUpEveryPlatformOfTheConfig() throws Exception {
        AdsTesting.initFromServer();

        // StubServer serves version 2.0, while the bundled file gives 1.0 (see the fallback test),
        // so this proves the served config was used.
        assertEquals("2.0", AdsModel.HippoSDKConfigVersion);
        // Each platform must have a successful hp_sdk_ad_platform_init record; the platform name
        // becomes the failure message.
        for (String platform : new String[]{"bytedance", "xiaomi", "kuaishou"}) {
            assertTrue(platform, b.b.a.a_2.events.stream().anyMatch(e -> e.startsWith("hp_sdk_ad_platform_init ")
                    && e.contains("\"platform\":\"" + platform + "\"") && e.contains("\"status\":\"success\"")));
        }
        assertTrue(b.b.a.a_2.events.stream().anyMatch(e -> e.startsWith("hp_sdk_int ") && e.contains("success")));
        assertTrue(MimoSdk.isSdkReady());
        // The analytics SDKs were initialised with the keys found in the served config.
        assertTrue(TurboAgent.events.contains("init SERVER_KUAISHOU_ANALYTICS_APP_ID"));
        assertTrue(Tracking.events.contains("init SERVER_RECLOUD_APP_KEY _default_"));
        assertTrue(AppData.getInstance() instanceof LoginPrefs);

        // After a successful init, checkSDKInited answers at once, so the result is read straight
        // after the call without waiting.
        AdsTesting.InitResult late = new AdsTesting.InitResult();
        HippoAdSdk.checkSDKInited(late);
        assertEquals("success", late.result);
    }

    @Test
    public void ofTwoUnitsASplashShowsOnlyTheFirstAndAnInterstitialTheLoadedOne() throws Exception {
        Activity activity = AdsTesting.initFromServer();
        // Exactly one loaded and one shown entry must be heard for the splash id; a second unit
        // must not produce another show.
        HippoAdSdk.loadAndShowSplashAd("splash_two");
        AdsTesting.idle();

        assertEquals(Arrays.asList("loaded splash_two splash", "shown splash_two splash"), AdsTesting.heard);
        AdsTesting.heard.clear();
        HippoAdSdk.loadInterstitialAds("interstitial_two");
        AdsTesting.idle();
        // Only the show is pinned, because other entries for the id's units may come before it.
        HippoAdSdk.showInterstitialAds("interstitial_two", activity);
        AdsTesting.idle();
        assertTrue(AdsTesting.heard.toString(), AdsTesting.heard.contains("shown interstitial_two interstitial"));
    }

    @Test
    public void withTheServiceDownInitFallsBackToTheBundledFile() throws Exception {
        StubServer.start(0); // stopped, it leaves the settings on its closed loopback port
        StubServer.stop();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTesting.InitResult init = new AdsTesting.InitResult();
        // checkSDKInited is called while init is still running, and the listener it passes is the
        // one that gets the answer.
        HippoAdSdk.init(activity, init);
        AdsTesting.InitResult queued = new AdsTesting.InitResult();
        HippoAdSdk.checkSDKInited(queued);
        // The connection to the closed port fails, so any result here can only come from the
        // bundled-file path.
        waitFor(() -> queued.result != null);

        // the listener given while initializing replaces the one given to init
        assertEquals("success", queued.result);
        assertNull(init.result);
        // 1.0 is the bundled file's version, against 2.0 from StubServer.
        assertEquals("1.0", AdsModel.HippoSDKConfigVersion);
        HippoAdSdk.setAdsListener(AdsTesting.ADS_LISTENER);
        // Loading a reward video shows the fallback config is usable for ads, not just for init.
        HippoAdSdk.loadRewardVideoAds("reward_video");
        AdsTesting.idle();
        assertTrue(HippoAdSdk.isLoaded("reward_video"));
        // Started again so the tests after this one find the service running.
        StubServer.start(0);
    }

    @Test
    public void withNeitherServiceNorBundledFileInitFails() throws Exception {
        StubServer.start(0); // stopped, it leaves the settings on its closed loopback port
        StubServer.stop();
        NoAssetsActivity activity = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
        activity.assetsGone = true;
        AdsTesting.InitResult init = new AdsTesting.InitResult();
        HippoAdSdk.init(activity, init);
        waitFor(() -> init.result != null);
        // Restarted before the asserts, so a failing assertion cannot leave the service down for
        // later tests.
        StubServer.start(0);

        // Init reports code 10086, but the failed state is kept, so a later checkSDKInited still
        // fails, this time with code 500.
        assertEquals("failure 10086", init.result);
        AdsTesting.InitResult late = new AdsTesting.InitResult();
        HippoAdSdk.checkSDKInited(late);
        assertEquals("failure 500", late.result);
    }
}
