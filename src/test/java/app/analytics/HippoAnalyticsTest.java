/*
 * Robolectric tests of HippoAnalytics that read events back from the tracker's recorded hits. They
 * check that remote config presets are merged into event properties and that preset constants win
 * over caller values. They also check that a config broadcast with null lists clears variates and
 * filters, and that leaving the app sends a session event or, for a negative span, a session
 * error. setUp resets the static presets, context and hits, so no test leaks state into the next.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.man.MANHitBuilders.MANHit;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.sydedex.remoteconfigs.config.RemoteConfigTesting;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HippoAnalyticsTest {
    /**
     * The default tracker's hit list; each tracked event is read back from here.
     */
    private final List<MANHit> hits = MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().hits;
    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        RemoteConfigTesting.reset();
        app = RuntimeEnvironment.getApplication();
        AliyunAnalyticsSdk.getInstance().init(app, app, "aliyun-key", "aliyun-secret", null);
        // Static state is reset, so one test's presets and context do not carry into the next.
        HippoAnalytics.appContext = app;
        HippoAnalytics.presetConstants = null;
        HippoAnalytics.presetVariates = null;
        HippoAnalytics.presetFilters = null;
        hits.clear();
    }

    @Test
    public void eventsCarryRemotePresetsAndTheSessionEventFollowsTheActivity() throws Exception {
        assertTrue(RemoteConfigTesting.fetch(app, "demo-app-key", 10000));
        assertNotNull(RemoteConfigTesting.activeAndReceive(app));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // init is given an Activity but keeps the application context, as the next assertion
        // shows.
        HippoAnalytics.init(controller.get(), "aliyun-key", "aliyun-secret", "test");
        assertSame(app, HippoAnalytics.appContext);
        controller.start().resume();
        HippoAnalytics.sendEvent("level_up", properties("level", "3"));

        // Activating the first config emits hp_remote_config_updated with its constants, and later
        // events get ab_group a merged in alongside their own properties.
        assertEquals("a", last("hp_remote_config_updated").properties.get("ab_group"));
        assertEquals("a", last("level_up").properties.get("ab_group"));
        assertEquals("3", last("level_up").properties.get("level"));

        controller.pause().stop();
        // Idling the main looper for a second lets delayed work after the stop run, so the session
        // event is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MANHit session = last("hp_remote_config_session");
        assertNotNull(session.properties.get("time_spent"));
        assertEquals("a", session.properties.get("ab_group"));

        // A second app key activates another config: under it, level_up is tracked with ab_group b
        // and ad_shown is not tracked at all.
        assertTrue(RemoteConfigTesting.fetch(app, "demo-app-key-b", 10000));
        assertNotNull(RemoteConfigTesting.activeAndReceive(app));
        // Clearing the hits makes last() see only the events sent under the second config.
        hits.clear();
        HippoAnalytics.sendEvent("level_up");
        HippoAnalytics.sendEvent("ad_shown");
        assertEquals("b", last("level_up").properties.get("ab_group"));
        assertNull(last("ad_shown"));
    }

    @Test
    public void presetConstantOverridesTheCallersValue() {
        // The preset constant replaces the caller's ab_group of mine, while the caller's other
        // keys stay.
        HippoAnalytics.presetConstants = new HashMap<>(properties("ab_group", "a"));
        Map<String, String> properties = properties("ab_group", "mine");
        properties.put("level", "3");
        HippoAnalytics.sendEvent("level_up", properties);
        assertEquals("a", last("level_up").properties.get("ab_group"));
        assertEquals("3", last("level_up").properties.get("level"));
    }

    @Test
    public void nullOrNullTextListsFromTheBroadcastLetEveryEventThrough() {
        // A filter list is set first, so the test shows that the broadcast's null text clears it
        // and ad_shown gets through.
        HippoAnalytics.presetFilters = Arrays.asList("level_up");
        Intent intent = new Intent(RemoteConfigReflector.ACTION_KEY)
                .putExtra("constants", "{\"ab_group\":\"c\"}")
                .putExtra("variates", "null")
                .putExtra("filters", "null");
        // The text null for variates and filters sets those presets to null, which lets every
        // event through; the constants still apply.
        new SessionConfigReceiver().onReceive(app, intent);
        assertNull(HippoAnalytics.presetVariates);
        assertNull(HippoAnalytics.presetFilters);
        assertEquals("c", last("hp_remote_config_updated").properties.get("ab_group"));

        HippoAnalytics.sendEvent("ad_shown");
        assertEquals("c", last("ad_shown").properties.get("ab_group"));
    }

    @Test
    public void aNegativeSessionSpanSendsTheSessionTimeError() {
        // An enter time a minute in the future makes the span negative when the background
        // callback runs.
        HippoAnalytics.enterTime = System.currentTimeMillis() + 60000;
        new SessionForegroundListener().onBackground();
        MANHit error = last("hp_session_time_error");
        assertEquals(String.valueOf(HippoAnalytics.enterTime), error.properties.get("enterTime"));
        assertNotNull(error.properties.get("exitTime"));
    }

    private static Map<String, String> properties(String key, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put(key, value);
        return properties;
    }

    private MANHit last(String event) {
        MANHit found = null;
        // Iterates over a copy of the hits and keeps the last match, so the newest hit of that
        // event wins; the result is null when none was sent.
        for (MANHit hit : new ArrayList<>(hits)) {
            if (hit.event.equals(event)) {
                found = hit;
            }
        }
        return found;
    }
}
