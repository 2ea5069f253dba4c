/*
 * Keeps one process-wide analytics logger on top of AppLogBase, created lazily from the
 * application context under a shared lock, and unavailable once the base reports it released.
 * Static setters store keys, channel, SDK and A/B versions in static fields. fillParams later
 * writes these into the request header, and addDeviceIds copies the registered ids into a caller's
 * map. Construction also installs the instance as the default uncaught-exception handler when that
 * is enabled. Core and request objects come from AppLogCore and AppLogRequest, which share the
 * paramKeys list.
 */
package app.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import game.union.sdk.common.applog.AppLogBase;
import game.union.sdk.common.applog.AppLogCoreBase;
import game.union.sdk.common.applog.RequestBase;
import app.device.util.Logger;
import app.device.util.StringUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Map;

import org.json.JSONObject;

public class AppLog extends AppLogBase {
    private static String clientKey = "";
    private static String douyinClientKey;
    private static String adClientKey;
    private static String abVersion;
    private static String channel;
    private static int sdkVersion = 1;
    private static AppLog instance;
    
    /**
     * Parameter names shared with AppLogCore and AppLogRequest through getParamKeys, so all three
     * report the same header fields.
     */
    static final String[] paramKeys =
        new String[]{"appkey", "udid", "openudid", "sdk_version", "package", "channel", "display_name", "app_version", "version_code", "timezone", "access", "os", "os_version", "os_api", "device_brand", "device_model", "language", "resolution", "display_density", "density_dpi", "mc", "carrier", "clientudid", "install_id", "device_id", "sig_hash", "aid", "rom", "access_token", "client_key", "client_key_ad", "client_key_douyin", "build_serial", "ad_sdk_version", "ab_version"};
    /**
     * Guards both creation of the instance and the reads of it that check the released flag.
     */
    private static final Object lock = new Object();
    
    public class AppLogInitThread extends AppLogBase.InitThread {
        public AppLogInitThread() {
            super();
        }
    }
    
    private AppLog(Context context) {
        super(context);
        // The enable flag must be set before setupCrashHandler runs, because that method returns
        // early when it is false.
        this.crashHandlingEnabled = checkEnabled(this.appId, context);
        setupInternal();
        setupCrashHandler();
    }

    private void setupCrashHandler() {
        // The crashHandlerSet flag stops a second call from starting the init thread or installing
        // the handler again.
        if (!this.crashHandlingEnabled || this.crashHandlerSet) {
            return;
        }
        new AppLogInitThread().start();
        this.crashHandlerSet = true;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If the current default handler is already this object, keeping it as the previous
        // handler would make it delegate to itself, so none is kept and the default is left
        // unchanged.
        if (this.defaultHandler == this) {
            this.defaultHandler = null;
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void initialize(Context context) {
        getInstance(context);
    }

    /**
     * Returns null after release, even if an instance was built earlier; otherwise the first call
     * binds the instance to the application context, and later contexts are ignored.
     */
    public static AppLog getInstance(Context context) {
        AppLog appLog;
        synchronized (lock) {
            if (AppLogBase.released) {
                appLog = null;
            } else {
                if (instance == null) {
                    instance = new AppLog(context.getApplicationContext());
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("Process", " AppLog = " + instance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
                    }
                }
                appLog = instance;
            }
        }
        return appLog;
    }

    public static void onActivityPaused(Context context) {
        // Non-Activity contexts are ignored; for an Activity, this call may create the instance as
        // a side effect.
        if (context instanceof Activity) {
            AppLogBase appLog = getInstance(context);
            if (appLog != null) {
                appLog.onActivityPaused(((Activity) context));
            }
        }
    }
    
    public static void onActivityResumed(Context context) {
        if (context instanceof Activity) {
            AppLogBase appLog = getInstance(context);
            if (appLog != null) {
                appLog.onActivityResumed(((Activity) context));
            }
        }
    }
    
    public static void setSdkVersion(int version) {
        sdkVersion = version;
    }
    
    public static void setClientKey(String client_key) {
        clientKey = client_key;
    }

    public static String getClientKey() { return clientKey; }
    
    public static void setDouyinClientKey(String douyinClientKey) {
        AppLog.douyinClientKey = douyinClientKey;
    }
    
    public static void setAdClientKey(String adClientKey) {
        AppLog.adClientKey = adClientKey;
    }

    public static void setAid(int appId) {
        aid = appId;
    }

    public static void setChannel(String channel) {
        AppLog.channel = channel;
    }
    
    public static void setAbVersion(String abVersion) {
        AppLog.abVersion = abVersion;
    }
    
    public static String getVersionName() {
        return versionName;
    }

    public static void recordEvent(Context context, String provider, String category, String action, long value, long extValue, boolean instant, JSONObject ext) {
        // Never creates the instance and ignores the context argument: events sent before
        // getInstance are dropped with a warning, and events with an empty provider or category
        // are dropped silently.
        AppLogBase appLog = instance;
        if (appLog == null) {
            Logger.warnMessage("AppLog", "null context when onEvent");
        } else if (!StringUtils.isEmpty(provider) && !StringUtils.isEmpty(category)) {
            appLog.recordEvent(provider, category, action, value, extValue, instant, ext);
        }
    }

    public static void recordUmengEvent(Context context, String category, String action, JSONObject extJson) {
        // Sends through the umeng provider with value and extValue set to zero and instant set to
        // false.
        recordEvent(context, "umeng", category, action, 0, 0, false, extJson);
    }
    
    public static void addDeviceIds(Map<String, String> map) {
        AppLogBase appLog;
        synchronized (lock) {
            // A released logger counts as absent, so nothing is added before creation or after
            // release.
            appLog = !released ? instance : null;
        }
        if (appLog == null) {
            return;
        } else {
            // Device ids are added only when non-null, while the three keys must also be
            // non-empty; existing map entries with these names are overwritten.
            String value = appLog.openUdid;
            if (value != null) {
                map.put("openudid", value);
            }
            value = appLog.clientUdid;
            if (value != null) {
                map.put("clientudid", value);
            }
            value = appLog.installId;
            if (value != null) {
                map.put("install_id", value);
            }
            value = appLog.deviceId;
            if (value != null) {
                map.put("device_id", value);
            }
            value = clientKey;
            if (!TextUtils.isEmpty(value)) {
                map.put("client_key", value);
            }
            value = douyinClientKey;
            if (!TextUtils.isEmpty(value)) {
                map.put("client_key_douyin", value);
            }
            value = adClientKey;
            if (!TextUtils.isEmpty(value)) {
                map.put("client_key_ad", value);
                return;
            }
        }
    }

    public static String getDeviceId() {
        AppLogBase appLog = instance;
        // Null when no instance has been created yet.
        return appLog != null ? appLog.deviceId : null;
    }
    
    @Override
    protected AppLogCoreBase createCore(Context context) {
        return AppLogCore.getInstance(context);
    }

    @Override
    protected RequestBase createRequest(JSONObject jsonObject) {
        return new AppLogRequest(this.context, jsonObject, this.requestList, this.requestRunning, configCallback, this.listener);
    }

    @Override
    protected void onConfigResult(JSONObject jsonObject, boolean fromServer) {
        super.onConfigResult(jsonObject, fromServer);
        // The base handles the result first; onConfigLoaded runs only when a config object was
        // actually received.
        if (jsonObject == null) {
            return;
        }
        onConfigLoaded();
    }

    @Override
    protected String[] getParamKeys() {
        return paramKeys;
    }

    @Override
    protected String getRegisterUrl() {
        // A JVM system property can override the registration endpoint; otherwise the built-in
        // default is used.
        return System.getProperty("applog.register.url", "https://applog.example/service/2/device_register/");
    }

    @Override
    protected void setupInternal() {
        super.setupInternal();
    }

    @Override
    protected boolean fillParams(JSONObject paramsJson, Context context) {
        try {
            // With org.json, putting a null value removes the key, so an unset key, channel or
            // version is simply absent; clientKey starts as an empty string and is always written.
            paramsJson.put("client_key", clientKey);
            paramsJson.put("sdk_version", sdkVersion);
            paramsJson.put("client_key_ad", adClientKey);
            paramsJson.put("client_key_douyin", douyinClientKey);
            paramsJson.put("channel", channel);
            paramsJson.put("aid", aid);
            paramsJson.put("ab_version", abVersion);
            paramsJson.put("ad_sdk_version", TTAdSdk.getAdManager().getSDKVersion());
        } catch (Exception exception) {
            // Any failure, including the ad SDK version lookup, stops filling here: false is
            // returned and the base's own fields are not added.
            Logger.warnMessage("AppLog", "init exception: " + exception);
            return false;
        }
        return super.fillParams(paramsJson, context);
    }

}
