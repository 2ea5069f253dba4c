package b.e.a.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import app.appdata.AppData;
import app.device.ActivityCallbacks;
import app.client.config.SsConfig;
import app.device.util.Logger;
import app.device.util.NetworkUtils;
import app.log.AppLog;
import app.log.AppLogCore;
import sdk.account.impl.GamePaths;
import sdk.account.impl.LoginPrefs;
import sdk.account.impl.util.EventReporter;
import sdk.account.model.ConfigValues;
import stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    /**
     * The whole set-up runs once per process, as in the app (AppLog is a singleton), so this one
     * test follows it from the facade to the log service, from the per-process state of a fresh
     * start: earlier test classes in this JVM may have set it up already, for another application
     * and another server port.
     */
    @Test
    public void initRegistersDeviceKeepsSettingsAndUploadsEvents() throws Exception {
        String base = StubServer.start(0);
        // Clearing these instances makes init below rebuild them for this application and this
        // server.
        ReflectionHelpers.setStaticField(AppLog.class, "instance", null);
        ReflectionHelpers.setStaticField(AppLogCore.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityCallbacks.class, "instance", null);
        GamePaths.primaryUrl = System.getProperty("applog.primary.url");
        GamePaths.backupUrl = System.getProperty("applog.backup.url");
        // Verbose logging lets every SDK log line reach ShadowLog, which the last check scans.
        Logger.setLevel(Log.VERBOSE);
        List<Throwable> handedOn = new ArrayList<>();
        // This handler is set before init, so the SDK's crash handler finds it as the previous one
        // and the test can see what is handed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        Context context = RuntimeEnvironment.getApplication();

        GameSdk.init(context, new SsConfig.Builder("client-key", "douyin-key", "ad-key").setChannel("jrtt").build());
        // Registration runs in the background: this waits up to 100 × 100 ms, about 10 s, for a
        // device id.
        for (int i = 0; i < 100 && AppLog.getDeviceId() == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull("registered", AppLog.getDeviceId());

        // requests carry the SDK's signed common parameters
        String url = NetworkUtils.appendParams("http://127.0.0.1/api", true, true);
        // With both flags true, appendParams adds the common parameters and a sign.
        assertTrue(url, url.contains("client_key=client-key") && url.contains("&sign=") && url.contains("device_platform=android"));

        // a resource name the SDK's map doesn't hold reads as 0
        assertEquals(0, ConfigValues.getValue("login_douyin"));

        // the service's settings reached LoginPrefs, were kept and are read again after a restart
        assertTrue(AppData.getInstance() instanceof LoginPrefs);
        assertTrue(AppData.getInstance().isNightModeToggled());
        LoginPrefs restarted = new LoginPrefs(null);
        restarted.init(context);
        assertTrue(restarted.isNightModeToggled());
        // The float-button setting is stored as 0 in "app_data"; -1 would mean the key was never
        // written.
        assertEquals(0, context.getSharedPreferences("app_data", 0).getInt("key_allow_game_float_btn", -1));

        new EventReporter("douyin_share").report(context, "share_click", "video");
        // The upload header carries the registered device id and the client key and channel given
        // to init.
        JSONObject header = awaitEvent(GamePaths.primaryUrl, "share_click").getJSONObject("header");
        assertEquals(AppLog.getDeviceId(), header.getString("device_id"));
        assertEquals("client-key", header.getString("client_key"));
        assertEquals("jrtt", header.getString("channel"));

        // activities' pauses are recorded through ActivityCallbacks
        Robolectric.buildActivity(Activity.class).create().resume().pause();
        // Pausing the activity records an event tagged with its class name.
        awaitEvent(GamePaths.primaryUrl, Activity.class.getName());

        // a crash is recorded and handed on to the previous handler
        IllegalStateException crash = new IllegalStateException("boom");
        // This calls the handler installed now, the SDK's. It must record the crash and pass it to
        // the handler set above exactly once.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(Collections.singletonList(crash), handedOn);
        awaitEvent(GamePaths.primaryUrl, IllegalStateException.class.getName());

        // the backup URL takes the upload when the primary one is down
        String primary = GamePaths.primaryUrl;
        // Only the primary URL is broken. It is restored in finally even if the wait fails.
        GamePaths.primaryUrl = base + "/down/";
        try {
            new EventReporter("douyin_share").report(context, "share_fail", null, -3);
            awaitEvent(GamePaths.backupUrl, "share_fail");
        } finally {
            GamePaths.primaryUrl = primary;
        }

        // nothing went wrong on the way
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The only throwable allowed in the log is a failure on the /down/ path.
            assertTrue(item.tag + ": " + item.msg, item.throwable == null || item.msg.contains("/down/"));
        }
    }

    /** The upload holding the event with the given tag, once the stand-in has it. */
    private static JSONObject awaitEvent(String url, String tag) throws Exception {
        // Reads the server's list of uploads up to 100 times, 100 ms apart, about 10 s in all, and
        // returns the first upload holding an event with the tag.
        for (int i = 0; i < 100; i++) {
            JSONArray uploads;
            try (InputStream in = new URL(url).openStream()) {
                uploads = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("uploads");
            }
            for (int u = 0; u < uploads.length(); u++) {
                JSONArray events = uploads.getJSONObject(u).getJSONArray("event");
                for (int e = 0; e < events.length(); e++) {
                    if (tag.equals(events.getJSONObject(e).optString("tag"))) {
                        return uploads.getJSONObject(u);
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no upload of " + tag + " at " + url);
    }
}
