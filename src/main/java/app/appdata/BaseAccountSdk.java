/*
 * Sets up an account SDK instance from a settings object. The constructor copies keys, channel and
 * aid out of SsConfig and initializes ResourceIds and DeviceHelper. It then asks the subclass for
 * a name-to-resource-id map, publishes it through ConfigValues, and runs setup. Setup reads the
 * debug flag, version info and device id in any process. Unless CommonUtils.isOtherProcess reports
 * another process, it also installs cookies and the subclass's AppData, pushes keys to AppLog,
 * registers listeners and calls initSdk. The object then serves network code as a stats listener
 * and as a source of request parameters.
 */
package app.appdata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.client.config.SsConfig;
import app.device.ActivityCallbacks;
import app.device.model.NameValue;
import app.device.net.CookieHandlerImpl;
import app.device.registry.ConfigRegistry;

import app.device.util.AppUtil;
import app.device.util.CommonUtils;
import app.device.util.DeviceHelper;
import app.device.util.Logger;
import app.device.util.NetworkUtils;
import app.device.util.ResourceIds;
import app.device.util.StringUtils;
import app.log.AppLog;
import app.sdk.AppSdkBase;
import app.sdk.core.SdkCore;
import sdk.account.model.ConfigValues;
import sdk.account.model.ContentType;
import sdk.auth.impl.ClientKey;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Base account sdk.
 */
public abstract class BaseAccountSdk implements ActivityCallbacks.Listener, NetworkUtils.StatsListener, NetworkUtils.ExtraParamsProvider,
        AppSdkBase {
    /**
     * Held weakly so the SDK does not keep the context alive; getContext returns null once it has
     * been collected.
     */
    private final WeakReference<Context> contextRef;

    private String abVersion;
    private String channel;
    private int aid;
    private String clientKey;
    private String adClientKey;
    private String douyinClientKey;
    private ContentType contentType;

    /**
     * Stays -1 until loadVersionInfo finds package info.
     */
    private int versionCode = -1;
    private String versionName;
    private String deviceId;

    /**
     * A failure in the try block leaves later settings null or 0 and skips the OpenApiFactory init
     * and debug level, but construction goes on. ResourceIds and DeviceHelper are initialized
     * first because fillResourceIds and loadDebugFlag use them. Since setup runs inside this
     * constructor, subclass overrides run before subclass fields are initialized.
     */
    protected BaseAccountSdk(Context context, SsConfig settings, ContentType type) {
        this.contextRef = new WeakReference<Context>(context);
        this.contentType = type;
        try {
            this.clientKey = settings.getClientKey();
            this.douyinClientKey = settings.getDouyinClientKey();
            this.abVersion = settings.getAbVersion();
            this.channel = settings.getChannel();
            this.aid = settings.getAid();
            this.adClientKey = settings.getAdClientKey();
            // The factory takes its key straight from settings, not from the field set above.
            com.bytedance.sdk.account.open.aweme.impl.OpenApiFactory.init(new ClientKey(settings.getDouyinClientKey()));
            if (settings.isDebug()) {
                Logger.setLevel(Log.VERBOSE);
            }
        } catch (Exception e) {
            // ignore
        }
        ResourceIds.init(context);
        DeviceHelper.init(context);
        buildResourceIds();
        setup(context);
    }

    /**
     * Creates the sync manager before the first CookieManager use and replaces the process-wide
     * java.net CookieHandler with a CookieHandlerImpl wrapping the WebView cookie manager.
     */
    private void configureCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        CookieHandler.setDefault(new CookieHandlerImpl(manager));
        if (Logger.isDebugEnabled()) {
            Logger.debug("Process", " CookieManager = " + manager.toString() + " pid = " + android.os.Process.myPid());
        }
    }

    /**
     * Copies the values captured in the constructor into AppLog. AppData.getInstance() here
     * returns the object setup has just installed from createConfig, which is why setup installs
     * it before calling this method.
     */
    private void registerComponents(Context context) {
        AppLog.setClientKey(this.clientKey);
        AppLog.setAdClientKey(this.adClientKey);
        AppLog.setDouyinClientKey(this.douyinClientKey);
        AppLog.setAbVersion(this.abVersion);
        AppLog.setChannel(this.channel);
        AppLog.setAid(this.aid);
        AppLog.setSdkVersion(getSdkVersion());

        ConfigRegistry.register(this);
        ActivityCallbacks.register(this);
        ConfigRegistry.register(AppData.getInstance());
        ConfigRegistry.register(SdkCore.getInstance(context.getApplicationContext()));
    }

    /**
     * SDK 版本号
     *
     * @return the sdk version
     */
    public abstract int getSdkVersion();

    /**
     * Init sdk.
     *
     * @param context the context
     */
    @Override
    public void initSdk(Context context) {
        // Runs last in setup, after AppData has been installed.
        AppData.getInstance().init(context);
    }

    /**
     * Any exception, for example a SecurityException without phone-state permission, leaves
     * deviceId unset. Any null then becomes an empty string, so after setup getDeviceId returns a
     * non-null value.
     */
    private void loadDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            this.deviceId = tm != null ? tm.getDeviceId() : "";
            Log.e(getClass().getSimpleName(), "initIMEI: deviceID==" + deviceId);
        } catch (Exception e) {
            // ignore
        }
        if (deviceId == null) {
            deviceId = "";
        }
    }

    /**
     * If the package is not found, versionName becomes "-1" and versionCode 1. A null PackageInfo
     * keeps null and -1.
     */
    private void loadVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "-1";
            versionCode = 1;
        }
    }

    /**
     * Adds nothing through this path.
     */
    @Override
    public void provideParams(Context context, Map<String, String> params) {

    }

    /**
     * Verbose logging turns on when DeviceHelper reports debug mode, or else when debug.flag
     * exists under external storage at Android/data/<package>/cache/. Storage errors count as no
     * flag. The level is only raised here, never lowered.
     */
    private void loadDebugFlag(Context context) {
        boolean debugEnabled = false;
        if (DeviceHelper.getInstance().isDebugMode()) {
            debugEnabled = true;
        } else {
            try {
                String packageName = context.getPackageName();
                String debugFlagDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + "/cache/";
                File file = new File(debugFlagDir + "debug.flag");
                debugEnabled = file.exists();
            } catch (Exception e) {
                // ignore
            }
        }
        if (debugEnabled) {
            Logger.setLevel(Log.VERBOSE);
        }

    }

    /**
     * The subclass hook fills the map, and ConfigValues keeps it as its static lookup. Its
     * getValue returns 0 for any key that was not filled.
     */
    private void buildResourceIds() {
        Map<String, Integer> map = new HashMap<>();
        fillResourceIds(contentType, map);
        ConfigValues.setValues(map);
    }


    /**
     * Fill resource ids.
     *
     * @param type the type
     * @param map  the map
     */
    protected void fillResourceIds(ContentType type, Map<String, Integer> map) {
    }

    /**
     * Each entry is added only when present: empty keys and a non-positive SDK version are
     * skipped, and the package only while the context is alive. For example, key "k", no
     * douyinClientKey and SDK version 3 add client_key=k, sdk_version=3 and package. The post flag
     * is unused here.
     */
    @Override
    public void addParams(List<NameValue> params, boolean post) {
        String clientKey = getClientKey();
        if (!StringUtils.isEmpty(clientKey)) {
            params.add(new NameValue("client_key", clientKey));
        }
        String douyinKey = getDouyinClientKey();
        if (!StringUtils.isEmpty(douyinKey)) {
            params.add(new NameValue("client_key_douyin", douyinKey));
        }
        int sdkVersion = getSdkVersion();
        if (sdkVersion > 0) {
            params.add(new NameValue("sdk_version", String.valueOf(sdkVersion)));
        }
        try {
            Context context = getContext();
            if (context != null) {
                params.add(new NameValue("package", context.getPackageName()));
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Network stats events are ignored.
     */
    @Override
    public void onEvent(boolean success, String name, long duration, Throwable throwable) {

    }

    @Override
    public void collectParams(Map<String, String> params) {
        AppLog.addDeviceIds(params);
    }

    /**
     * Setup.
     *
     * @param context the context
     */
    protected void setup(Context context) {
        // The first three loads run even in another process, so the version and device getters
        // work there. The early return skips cookies, AppData, registration, the NetworkUtils
        // hooks and initSdk.
        loadDebugFlag(context);
        loadVersionInfo(context);
        loadDeviceId(context);
        boolean otherProcess = CommonUtils.isOtherProcess(context);
        if (otherProcess)
            return;
        configureCookies(context);
        // Must come before registerComponents and initSdk, which both read AppData.getInstance().
        AppData.setInstance(createConfig());
        registerComponents(context);
        AppUtil.setAppContext(context.getApplicationContext());
        NetworkUtils.setStatsListener(this);
        NetworkUtils.setSdkConfig(this);
        // Below API level 8, HTTP keep-alive is turned off through the system property.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
        initSdk(context);
    }

    /**
     * Create config app data.
     *
     * @return the app data
     */
    protected abstract AppData createConfig();

    public String getDouyinClientKey() {
        return douyinClientKey;
    }

    public String getClientKey() {
        return clientKey;
    }

    @Override
    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    @Override
    public String getVersionName() {
        return this.versionName;
    }

    @Override
    public int getVersionCode() {
        return this.versionCode;
    }


    @Override
    public String getDeviceId() {
        return this.deviceId;
    }
}
