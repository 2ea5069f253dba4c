/*
 * Tests AdsModel's config parsing and fetching directly, without HippoAdSdk.init. It covers the
 * bundled file, malformed and partial JSON, and the network fetch from StubServer. getJsonConfig
 * also sets the static AdsModel.HippoSDKConfigVersion as a side effect, and other test classes
 * read that value.
 */
package com.sydedex.ads.model;

import static com.sydedex.ads.api.AdsTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.listener.IRequestJsonConfigListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsModelTest {

    @Test
    public void theBundledConfigParsesIntoEveryPlatformAdTypeAndGame() {
        // Reads the bundled file through the application's assets and parses it; the counts below
        // pin its contents.
        AndroidAdsConfig config = AdsModel.getJsonConfig(AdsModel.getJsonConfigFromLocal(RuntimeEnvironment.getApplication()));

        assertEquals(3, config.getPlatform().size());
        assertEquals(5, config.getAnalytics().size());
        assertEquals("ssgame", config.getGames().get(0).getPlatformtype());
        StringBuilder types = new StringBuilder();
        for (AdsInfo ad : config.getAds()) {
            types.append(ad.getAdType()).append(' ');
        }
        // Ad types come out in file order; the trailing space is there because the loop appends
        // one after each type.
        assertEquals("splash banner interstitial fullScreenVideo rewardVideo nativeExpress ", types.toString());
        // Index 1 is the banner slot, per the order checked just above.
        AdsInfo.AdBean banner = config.getAds().get(1).getAdUnits().get(0);
        assertEquals("bytedance", banner.getPlatformType());
        assertEquals(90, banner.getHeight());
        assertTrue(banner.isEnable());
    }

    @Test
    public void brokenJsonGivesEmptyListsAndNoJsonGivesNoConfig() {
        // Truncated JSON still yields a config whose lists are all empty, whereas an empty or null
        // string yields null. So callers must null-check the config, but not its lists.
        AndroidAdsConfig broken = AdsModel.getJsonConfig("{\"systems\": {\"android\": ");
        assertTrue(broken.getAds().isEmpty());
        assertTrue(broken.getPlatform().isEmpty());
        assertTrue(broken.getAnalytics().isEmpty());
        assertTrue(broken.getGames().isEmpty());
        assertNull(AdsModel.getJsonConfig(""));
        assertNull(AdsModel.getJsonConfig(null));
    }

    @Test
    public void aSlotWithoutUnitsGetsNoUnitsAndTheLaterSlotsStay() {
        // Slot b has no adUnits key and slot c has an empty array. The platform list's second
        // entry is the number 7, not an object.
        AndroidAdsConfig config = AdsModel.getJsonConfig("{\"version\":\"3\",\"systems\":{\"android\":{"
                + "\"ads\":[{\"adUnitId\":\"a\",\"adUnits\":[{\"platformType\":\"bytedance\",\"enable\":true}]},{\"adUnitId\":\"b\"},"
                + "{\"adUnitId\":\"c\",\"adUnits\":[]}],"
                + "\"platform\":[{\"platformType\":\"xiaomi\",\"enable\":true},7]}}}");

        assertEquals(3, config.getAds().size());
        assertEquals("a", config.getAds().get(0).getAdUnitId());
        // Slot a is not enabled even though its one unit is, so the slot's own flag is read, and
        // it defaults to false when absent.
        assertFalse(config.getAds().get(0).isEnable());
        assertEquals(2, config.getPlatform().size());
        // The non-object entry 7 still yields a platform entry, with a null type.
        assertNull(config.getPlatform().get(1).getPlatformType());
        assertEquals("3", AdsModel.HippoSDKConfigVersion);
    }

    @Test
    public void anAppWithoutAVersionNameStillGetsTheServicesConfig() throws Exception {
        StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // With versionName null, the fetch must still reach StubServer and hand back its config.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = null;
        String[] got = new String[1];
        AdsModel.getJsonConfigFromNetwork(app, new IRequestJsonConfigListener() {
            @Override
            public void onSuccess(String data) {
                got[0] = data;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                got[0] = "failure " + errorCode;
            }
        });
        waitFor(() -> got[0] != null);

        // The received text is the failure message, so a wrong payload is shown as it arrived.
        assertTrue(got[0], got[0].contains("SERVER_BYTEDANCE_APP_ID"));
    }
}
