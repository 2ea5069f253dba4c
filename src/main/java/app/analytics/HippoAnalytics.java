/*
 * Static facade that routes app events to the Aliyun backend and tracks session time. init checks
 * its input, starts the backend, rotates a stored session timestamp, registers
 * SessionConfigReceiver for remote-config broadcasts, loads preset config by reflection and
 * attaches SessionForegroundListener. The preset maps and lists are shared static state.
 * loadPresetConfig and the receiver replace them, sendEvent merges presetConstants into every
 * event and filters by presetFilters, and the listener reports time spent using sessionParams,
 * enterTime and lastSessionTimestamp. sendEvent can be called before init, but the backend then
 * drops the event.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.install.InstallInfoInjector;
import app.lifecycle.ForegroundTracker;
import app.util.AppInfoHelper;
import app.util.HippoLogger;
import app.util.JsonUtils;
import app.util.SessionTimeStamp;
import app.util.SessionTimeStampStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HippoAnalytics {

    /**
     * Send events to Aliyun
     */
    static AnalyticsSdk sdk = AliyunAnalyticsSdk.getInstance();

    private static LocalBroadcastManager broadcastManager;
    private static BroadcastReceiver sessionReceiver = null;
    static Map<String, String> presetConstants = null;
    static List<String> presetVariates = null;
    static List<String> presetFilters = null;

    /**
     * Holds the previous run's stamp in seconds as a string. It stays "0" when none was stored,
     * which makes the session check in SessionForegroundListener compare against exitTime itself.
     */
    static String lastSessionTimestamp = "0";
    /**
     * Milliseconds recorded on foreground and background; spentTime is their difference.
     */
    static long enterTime = 0;
    static long exitTime = 0;
    static long spentTime = 0;

    /**
     * A copy of presetConstants plus time_spent, sent as the session event's properties.
     */
    static Map<String, String> sessionParams = new HashMap<>();
    static InstallInfoInjector installInfoInjector = new InstallInfoInjector();

    private static SessionTimeStamp sessionData;
    static Context appContext;
    private static ForegroundTracker lifecycleTracker;

    /**
     * The private SDK instance
     */
    private static volatile HippoAnalytics instance;


    private static void initLifecycle(Application application) {
        // Adds the listener only when the tracker returned by init differs from the cached one, so
        // repeated init calls do not stack listeners on the same tracker.
        if (ForegroundTracker.init(application) != lifecycleTracker) {
            lifecycleTracker = ForegroundTracker.getInstance();
            lifecycleTracker.addListener(new SessionForegroundListener());
        }
    }

    /**
     * Initialize HippoConfigAnalytics SDK
     *
     * @param context an Activity context
     */
    public static void init(Context context, String appKey, String appSecret, String channel) {
        HippoLogger.logInfo("hippo_analytics_sdk_version_name:1.1.5, hippo_analytics_sdk_version_code:5");
        Application application = AppInfoHelper.getCurrentApplication();
        // Only an Activity is accepted; any other context aborts init before the backend is
        // started.
        if (context instanceof Activity) {
            appContext = context.getApplicationContext();
        } else {
            HippoLogger.logError("HippoConfigAnalytics init failed.Context is not Activity.");
            return;
        }
        if (appKey == null || appSecret == null) {
            HippoLogger.logError("HippoConfigAnalytics init failed. Aliyun's appKey or Aliyun's appSecret is null.");
            return;
        }

        sdk.init(application, context, appKey, appSecret, channel);
        // Reads the stamp saved by the previous init before overwriting it with the current time
        // in seconds, so lastSessionTimestamp describes the earlier run.
        sessionData = SessionTimeStampStorage.readSessionTimeStamp(context);

        if (sessionData != null) {
            lastSessionTimestamp = String.valueOf(sessionData.getTimeStamp());
        }
        sessionData = new SessionTimeStamp();
        sessionData.setTimeStamp(System.currentTimeMillis() / 1000);
        SessionTimeStampStorage.writeSessionTimeStamp(context, sessionData);

        // 初始化广播监听
        if (sessionReceiver != null) {
            broadcastManager.unregisterReceiver(sessionReceiver);
        }
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
        sessionReceiver = new SessionConfigReceiver();
        broadcastManager.registerReceiver(sessionReceiver, new IntentFilter(RemoteConfigReflector.ACTION_KEY));

        loadPresetConfig();

        initLifecycle(application);
        HippoLogger.logDebug("HippoConfigAnalytics init succeeded.");
    }

    /**
     * Send event to Aliyun
     *
     * @param name the event's name
     */
    public static void sendEvent(String name) {
        sendEvent(name, null);
    }


    /**
     * Send event to Aliyun
     *
     * @param name       the event's name
     * @param properties the event's properties
     */
    public static void sendEvent(String name, Map<String, String> properties) {
        Map<String, String> parameters = new HashMap<>();

        if (properties != null && properties.size() > 0) {
            parameters.putAll(properties);
        }

        // Preset constants are added after the caller's properties, so they win on shared keys:
        // properties {k=a} with constants {k=b} sends k=b.
        if (presetConstants != null) {
            parameters.putAll(presetConstants);
        }

        // With a non-empty filter list, only events whose name equals an entry are sent, once per
        // matching entry. An empty or null list lets every event through.
        if (presetFilters != null && presetFilters.size() > 0) {
            // filters generated by Hippo can prevent some events from sending to Aliyun.
            for (int i = 0; i < presetFilters.size(); i++) {
                if (name.equals(presetFilters.get(i))) {
                    sdk.sendEvent(name, parameters);
                }
            }
        } else {
            sdk.sendEvent(name, parameters);
        }


    }


    /**
     * Get HippoConfigAnalytics SDK instance
     *
     * @return HippoConfigAnalytics
     */
    public static HippoAnalytics getInstance() {
        if (instance == null) {
            synchronized (HippoAnalytics.class) {
                if (instance == null) {
                    instance = new HippoAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Open Debug Log
     */
    public static void enableDebugLog() {
        HippoLogger.enabled = true;
        HippoLogger.logDebug("HippoConfigAnalytics openDebugLog: succeeded");

    }


    /**
     * Fills each preset only if still null, then always leaves presetConstants non-null and
     * mirrored into installInfoInjector and sessionParams.
     */
    private static void loadPresetConfig() {
        //通过运行时反射方式获取数据源
        if (presetConstants == null && RemoteConfigReflector.reflectConstants() != null) {
            try {
                // reflectConstants is called again here and its text is parsed as JSON. A parse
                // failure is printed and leaves presetConstants null, which the fallback below
                // then replaces with an empty map.
                presetConstants = JsonUtils.jsonObjectToHashMap(
                        new JSONObject(RemoteConfigReflector.reflectConstants().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            HippoLogger.logInfo("reflection results: presetConstants: " + presetConstants);
        }

        if (presetVariates == null && RemoteConfigReflector.reflectVariates() != null) {
            presetVariates = JsonUtils.splitToList(RemoteConfigReflector.reflectVariates());
            HippoLogger.logInfo("reflection results: presetVariates: " + presetVariates);
        }

        if (presetFilters == null && RemoteConfigReflector.reflectFilters() != null) {
            presetFilters = JsonUtils.splitToList(RemoteConfigReflector.reflectFilters());
            HippoLogger.logInfo("reflection results: presetFilters: " + presetFilters);
        }

        // The update event is sent only when constants exist. Otherwise an empty map keeps the
        // later putAll calls from failing on null.
        if (presetConstants != null) {
            reportPresetUpdated();
        } else {
            presetConstants = new HashMap<>();
        }

        installInfoInjector.addInstallParams(appContext, presetConstants);

        sessionParams.clear();
        sessionParams.putAll(presetConstants);
    }

    /**
     * Sends the current constants plus the previous run's stamp as hp_remote_config_updated
     * straight to the backend, so it bypasses the filters in sendEvent.
     */
    static void reportPresetUpdated() {
        Map<String, String> parameters = new HashMap<>();
        parameters.putAll(presetConstants);
        parameters.put("last_session_timestamp", lastSessionTimestamp);
        HippoAnalytics.sdk.sendEvent("hp_remote_config_updated",
                parameters);
    }


}
