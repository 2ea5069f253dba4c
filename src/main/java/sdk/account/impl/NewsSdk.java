/*
 * Account SDK whose settings object is a LoginPrefs bound to itself. Its set-up runs the base
 * set-up before starting AppLog, and it forwards activity resume and pause to AppLog. Config
 * updates are only logged.
 */
package sdk.account.impl;

import android.app.Activity;
import android.content.Context;

import app.appdata.AppData;
import app.client.config.SdkInfo;
import app.client.config.SsConfig;
import app.device.util.Logger;
import app.log.AppLog;

import org.json.JSONObject;

/**
 * The account SDK the partner SDK entry creates: its settings are LoginPrefs, and its set-up
 * starts AppLog.
 */
public class NewsSdk extends BaseNewsSdk {

    public NewsSdk(Context context, SsConfig settings) {
        super(context, settings);
    }

    @Override
    public int getSdkVersion() {
        return SdkInfo.getInstance().getVersion();
    }

    @Override
    protected AppData createConfig() {
        return new LoginPrefs(this);
    }

    @Override
    public void initSdk(Context context) {
        // The base set-up runs first, so AppLog starts only after the SDK itself is initialised.
        super.initSdk(context);
        AppLog.initialize(context);
    }

    @Override
    public String getAppName() {
        Context context = getContext();
        // Reads the label from the application info through the package manager; with no context
        // the name is null.
        return context != null ? String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) : null;
    }

    @Override
    public String getUuid() {
        // The uuid is the same value as the device id.
        return getDeviceId();
    }

    @Override
    public void onConfigUpdate(JSONObject config) {
        // Config updates are logged only; nothing is stored or applied here.
        Logger.debug("NewsSdk", "config: " + config);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLog.onActivityResumed((Context) activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppLog.onActivityPaused((Context) activity);
    }
}
