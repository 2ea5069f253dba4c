/*
 * Event log of the partner SDK. setupInternal loads or creates the device ids and must run first,
 * since register uses core. An InitThread registers the device and sets header, and recordEvent
 * queues events. flush starts an upload thread from createRequest only once header is set and only
 * when requestRunning goes from false to true. Failed batches go back to the front of the queue
 * through listener. Settings from registration or uploads reach ConfigRegistry through
 * onConfigResult, and as an uncaught exception handler the class records crashes before passing
 * them on.
 */
package game.union.sdk.common.applog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import app.device.registry.ConfigRegistry;
import app.device.util.Logger;
import app.device.util.NetworkUtils;
import app.device.util.ProcessUtils;
import app.device.util.StringUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Device registration, event queue and upload, and crash recording of the partner SDK's log.
 */
public abstract class AppLogBase implements Thread.UncaughtExceptionHandler {
    protected static volatile boolean released;
    /**
     * Read into appId when an instance is built, so it must be set before the constructor runs; a
     * later change does not reach existing instances.
     */
    protected static int aid;
    /**
     * Set by setupInternal from the package info; it keeps its old value when that lookup fails.
     */
    protected static String versionName;

    protected final Context context;
    protected final String appId;
    protected boolean crashHandlingEnabled;
    protected boolean crashHandlerSet;
    /**
     * The handler that uncaughtException passes crashes on to; when it is null, the crash is only
     * recorded.
     */
    protected Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Every access in this class locks the list itself, since events are queued from any thread
     * while uploads drain it.
     */
    protected final LinkedList<RequestItem> requestList = new LinkedList<RequestItem>();
    /**
     * flush sets this before starting an upload; the upload thread it is handed to must clear it,
     * or no later upload starts.
     */
    protected final AtomicBoolean requestRunning = new AtomicBoolean(false);
    /**
     * The ids are written by the registration thread and read by threads that record events, hence
     * volatile.
     */
    public volatile String openUdid;
    public volatile String clientUdid;
    public volatile String installId;
    public volatile String deviceId;
    protected AppLogCoreBase core;
    /** device parameters sent with every upload; set once the device is registered */
    private volatile JSONObject header;
    /**
     * 0 means no resume has been seen since the last pause.
     */
    private long resumeTime;

    /** Passes settings that come with an upload answer on. */
    public interface Hook {
        void onConfig(JSONObject config);
    }

    /**
     * Settings that arrive with an upload answer are treated as coming from the server.
     */
    protected final Hook configCallback = new Hook() {
        @Override
        public void onConfig(JSONObject config) {
            onConfigResult(config, true);
        }
    };

    /** Puts events whose upload failed back in front of the queue, for the next upload. */
    protected final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResponse(List<RequestItem> items, boolean success) {
            if (!success) {
                synchronized (requestList) {
                    // Inserting at index 0 keeps the batch's order ahead of events queued during
                    // the failed upload; for example, a failed batch a,b with c queued meanwhile
                    // gives a,b,c. No upload is started here, so the batch waits for the next
                    // flush.
                    requestList.addAll(0, items);
                }
            }
        }
    };

    /** Registers the device, then sends what was queued meanwhile. */
    public class InitThread extends Thread {
        @Override
        public void run() {
            // The flush that sends the queued events happens inside register, after a successful
            // registration.
            register();
        }
    }

    protected AppLogBase(Context context) {
        this.context = context;
        this.appId = String.valueOf(aid);
    }

    /** The log runs in the app's main process only. */
    protected boolean checkEnabled(String appId, Context context) {
        // appId is not used; only the process is checked.
        return ProcessUtils.isMainProcess(context);
    }

    protected abstract AppLogCoreBase createCore(Context context);

    protected abstract RequestBase createRequest(JSONObject header);

    protected abstract String[] getParamKeys();

    protected abstract String getRegisterUrl();

    /** Loads the ids kept from the last start; a new device gets a client udid of its own. */
    protected void setupInternal() {
        core = createCore(context);
        deviceId = core.getString("device_id");
        installId = core.getString("install_id");
        clientUdid = core.getString("clientudid");
        // Null only when nothing was stored, as on a first start or after app data is cleared; the
        // new UUID is stored so that later starts reuse it.
        if (clientUdid == null) {
            clientUdid = UUID.randomUUID().toString();
            core.putString("clientudid", clientUdid);
        }
        // Read fresh on each start and not stored.
        openUdid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            Logger.warn("AppLog", "no package info", e);
        }
    }

    /** Fills the device parameters; false when they can't be had. */
    protected boolean fillParams(JSONObject params, Context context) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("package", context.getPackageName());
            params.put("display_name", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
            params.put("app_version", info.versionName);
            params.put("version_code", info.versionCode);
            // The raw offset is in milliseconds and integer division truncates, so 19800000 ms
            // (+5:30) gives 5. Daylight saving time is not included.
            params.put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
            params.put("access", NetworkUtils.getNetworkName(context));
            params.put("os", "Android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("os_api", Build.VERSION.SDK_INT);
            params.put("device_brand", Build.BRAND);
            params.put("device_model", Build.MODEL);
            params.put("language", Locale.getDefault().getLanguage());
            // Height comes first, so a 1080x1920 portrait screen gives "1920*1080".
            params.put("resolution", metrics.heightPixels + "*" + metrics.widthPixels);
            params.put("density_dpi", metrics.densityDpi);
            params.put("mc", NetworkUtils.getMacAddress(context));
            params.put("openudid", openUdid);
            params.put("clientudid", clientUdid);
            // Before registration these ids may be null, and JSONObject.put with a null value
            // removes the key, so null ids are left out of params rather than sent as null.
            params.put("install_id", installId);
            params.put("device_id", deviceId);
            return true;
        } catch (Exception e) {
            Logger.warn("AppLog", "fillParams failed", e);
            // Any failure, such as a missing package, makes register return early without
            // registering.
            return false;
        }
    }

    /** Registers the device at getRegisterUrl(); the answer's ids are kept and its settings passed on. */
    void register() {
        try {
            JSONObject params = new JSONObject();
            if (!fillParams(params, context)) {
                return;
            }
            // Only the keys that core's param keys name go into the registration header.
            JSONObject answer = RequestBase.post(getRegisterUrl(), new JSONObject().put("header", core.buildHeader(params)));
            // A missing or empty device_id counts as a failed registration: header stays null, so
            // queued events stay queued.
            if (answer == null || StringUtils.isEmpty(answer.optString("device_id"))) {
                onConfigResult(null, false);
                return;
            }
            deviceId = answer.optString("device_id");
            installId = answer.optString("install_id");
            core.putString("device_id", deviceId);
            core.putString("install_id", installId);
            // The new ids go into params so the saved header carries them. header is set only
            // here, after success, and that is what lets flush start uploads.
            params.put("device_id", deviceId);
            params.put("install_id", installId);
            header = params;
            JSONObject config = answer.optJSONObject("config");
            onConfigResult(config, true);
            // The queue is flushed here only when no config came back; with a config, it waits for
            // onConfigLoaded or the next recordEvent.
            if (config == null) {
                flush();
            }
        } catch (Exception e) {
            Logger.warn("AppLog", "register failed", e);
        }
    }

    /** Hands the service's settings to every part registered with ConfigRegistry. */
    protected void onConfigResult(JSONObject config, boolean fromServer) {
        // A null config is only logged and nothing is dispatched.
        if (config != null) {
            ConfigRegistry.dispatch(config);
        } else {
            Logger.warnMessage("AppLog", "no config, from server: " + fromServer);
        }
    }

    /** The settings are in: send what was queued. */
    protected void onConfigLoaded() {
        flush();
    }

    /** Queues an event; it is uploaded once the device is registered. */
    public void recordEvent(String provider, String category, String action, long value, long extValue, boolean instant, JSONObject ext) {
        try {
            JSONObject event = new JSONObject();
            event.put("provider", provider);
            event.put("category", category);
            event.put("tag", action);
            event.put("value", value);
            event.put("ext_value", extValue);
            event.put("is_instant", instant);
            event.put("ext_json", ext);
            event.put("datetime", System.currentTimeMillis());
            synchronized (requestList) {
                requestList.add(new RequestItem(event));
            }
        } catch (Exception e) {
            Logger.warn("AppLog", "recordEvent failed", e);
            // An event that could not be built is dropped, and no flush follows.
            return;
        }
        // Before registration flush does nothing, so events accumulate in the queue.
        flush();
    }

    private void flush() {
        // header is read once into a local so that the check and the request see the same value
        // while register may set it on another thread.
        JSONObject header = this.header;
        // Only the caller that flips the flag starts a thread; events from other callers are
        // picked up by the running thread's next pass.
        if (header != null && requestRunning.compareAndSet(false, true)) {
            createRequest(header).start();
        }
    }

    public void onActivityResumed(Activity activity) {
        resumeTime = System.currentTimeMillis();
    }

    /** Records how long the activity was in front. */
    public void onActivityPaused(Activity activity) {
        // A pause with no recorded resume logs 0; a resume at 1000 ms and a pause at 4500 ms log
        // 3500.
        long duration = resumeTime > 0 ? System.currentTimeMillis() - resumeTime : 0;
        // Reset so that a second pause without a resume logs 0 instead of counting the same span
        // again.
        resumeTime = 0;
        recordEvent("app_log", "activity", activity.getClass().getName(), duration, 0, false, null);
    }

    /** Records the crash, then hands it on to the previous handler. */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            JSONObject ext = new JSONObject();
            ext.put("stack", Log.getStackTraceString(throwable));
            // recordEvent only queues the crash and may start an upload thread; nothing here waits
            // for the upload before the crash is passed on.
            recordEvent("app_log", "crash", throwable.getClass().getName(), 0, 0, true, ext);
        } catch (Exception e) {
            Logger.warn("AppLog", "crash record failed", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
