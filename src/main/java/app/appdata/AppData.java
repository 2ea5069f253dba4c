/*
 * Keeps three on/off settings in memory and in the private "app_data" preferences. init opens the
 * preferences and loads the stored values, with defaults false, true and true. After that, each
 * JSON passed to onConfigUpdate goes through applyConfig, and all three values are written back
 * together when any of them changed. getInstance returns null until setInstance is called.
 */
package app.appdata;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.registry.ConfigRegistry;
import app.device.util.SharedPrefsCompat;
import app.sdk.AppSdkBase;

import org.json.JSONObject;

/**
 * The partner SDK's settings: read from SharedPreferences at init, updated by the settings the log
 * service sends, and written back when one of them changed.
 */
public class AppData implements ConfigRegistry.Listener {
    private static AppData instance;

    private SharedPreferences prefs;
    private boolean nightModeToggled;
    private boolean featureEnabled = true;
    private boolean enabled = true;

    public AppData(AppSdkBase appSdk) {
    }

    public static AppData getInstance() {
        return instance;
    }

    public static void setInstance(AppData appData) {
        instance = appData;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
        readSettings(prefs);
    }

    @Override
    public void onConfigUpdate(JSONObject config) {
        // applyConfig changes the fields even while prefs is still null; such a change stays in
        // memory only, and a later init reads the stored values over it.
        if (applyConfig(config) && prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            writeSettings(editor);
            SharedPrefsCompat.save(editor);
        }
    }

    protected void writeSettings(SharedPreferences.Editor editor) {
        editor.putBoolean("night_mode_toggled", nightModeToggled);
        editor.putBoolean("feature_enabled", featureEnabled);
        editor.putBoolean("enabled", enabled);
    }

    protected void readSettings(SharedPreferences prefs) {
        nightModeToggled = prefs.getBoolean("night_mode_toggled", false);
        featureEnabled = prefs.getBoolean("feature_enabled", true);
        enabled = prefs.getBoolean("enabled", true);
    }

    /**
     * Takes the settings the config holds; true when one of them changed.
     */
    protected boolean applyConfig(JSONObject config) {
        boolean updated = false;
        // A missing key leaves the setting as it is, and optBoolean reads a non-boolean value as
        // false. Flipping is enough because the value is known to differ: enabled true with
        // {"enabled":false} becomes false and the method returns true.
        if (config.has("night_mode_toggled") && config.optBoolean("night_mode_toggled") != nightModeToggled) {
            nightModeToggled = !nightModeToggled;
            updated = true;
        }
        if (config.has("feature_enabled") && config.optBoolean("feature_enabled") != featureEnabled) {
            featureEnabled = !featureEnabled;
            updated = true;
        }
        if (config.has("enabled") && config.optBoolean("enabled") != enabled) {
            enabled = !enabled;
            updated = true;
        }
        return updated;
    }

    public boolean isNightModeToggled() {
        return nightModeToggled;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
