package game.union.sdk.common.applog;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the device ids across starts and builds the header of log requests.
 */
public abstract class AppLogCoreBase {
    /**
     * Kept in the private "applog_stats" preferences file, so stored ids outlive the process.
     */
    private final SharedPreferences prefs;

    protected AppLogCoreBase(Context context) {
        this.prefs = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
    }

    protected abstract String[] getParamKeys();

    /**
     * Null when the key was never stored.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; a read right after still sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The parameters that the param keys name, in their order.
     */
    public JSONObject buildHeader(JSONObject params) throws JSONException {
        JSONObject header = new JSONObject();
        for (String key : getParamKeys()) {
            Object value = params.opt(key);
            // opt gives null for a missing key, so keys the params lack are left out, not written
            // as null.
            if (value != null) {
                header.put(key, value);
            }
        }
        return header;
    }
}
