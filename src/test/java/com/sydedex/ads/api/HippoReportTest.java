/*
 * Checks that HippoAdSdk's custom events and app lifecycle calls reach each analytics sink the
 * test can read: the recorded event list, MobclickAgent, the MAN default tracker and TurboAgent.
 * Each test inits from StubServer first. The MAN hits and TurboAgent events are then cleared after
 * init, so only this test's own calls are counted.
 */
package com.sydedex.ads.api;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.sdk.android.man.MANHitBuilders.MANHit;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.kwai.monitor.log.TurboAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HippoReportTest {

    @Test
    public void customEventsAndTheAppLifecycleReachTheAnalyticsPlatforms() throws Exception {
        Activity activity = AdsTesting.initFromServer();
        List<MANHit> hits = MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().hits;
        hits.clear();
        TurboAgent.events.clear();

        HippoAdSdk.sendCustomEvent("level_up");
        // JSON values are passed on as strings, so the number 3 comes out as "3" in the recorded
        // event.
        HippoAdSdk.sendCustomEvent("shop_open", "{\"item\":\"sword\",\"price\":3}");
        HippoAdSdk.onAppResume(activity);
        HippoAdSdk.onAppPause(activity);

        // An event sent without parameters is recorded with an empty object {}.
        assertTrue(b.b.a.a_2.events.contains("level_up {}"));
        assertTrue(b.b.a.a_2.events.stream().anyMatch(e -> e.startsWith("shop_open ")
                && e.contains("\"item\":\"sword\"") && e.contains("\"price\":\"3\"")));
        assertTrue(MobclickAgent.events.contains("level_up {}"));
        assertTrue(MobclickAgent.events.stream().anyMatch(e -> e.startsWith("shop_open ") && e.contains("\"item\":\"sword\"")));
        // The MAN tracker gets the event name and its parameters as a property map, not as a JSON
        // string.
        assertTrue(hits.stream().anyMatch(h -> h.event.equals("level_up")));
        assertTrue(hits.stream().anyMatch(h -> h.event.equals("shop_open") && "sword".equals(h.properties.get("item"))));
        assertTrue(MobclickAgent.events.contains("onResume Activity"));
        assertTrue(MobclickAgent.events.contains("onPause Activity"));
        assertTrue(TurboAgent.events.contains("onAppActive"));
    }

    @Test
    public void brokenEventJsonSendsTheEventWithoutParameters() throws Exception {
        AdsTesting.initFromServer();
        // Unparsable JSON does not drop the event. It is sent as if no parameters were given, and
        // so it is recorded with {} in both sinks.
        HippoAdSdk.sendCustomEvent("level_up_broken", "{item:");

        assertTrue(b.b.a.a_2.events.contains("level_up_broken {}"));
        assertTrue(MobclickAgent.events.contains("level_up_broken {}"));
    }
}
