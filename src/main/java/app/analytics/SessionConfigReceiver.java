/*
 * Applies remote-config updates delivered by local broadcast to the shared preset state in
 * HippoAnalytics. Each extra that is present replaces the matching preset, and absent extras leave
 * the previous value. It then repeats the tail of loadPresetConfig: report the update or default
 * the constants to an empty map, add install parameters, and rebuild sessionParams.
 */
package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.HippoLogger;
import app.util.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionConfigReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //get the different extras
        Serializable constants = intent.getSerializableExtra("constants");

        if (constants != null) {
            try {
                // The assignment happens only after parsing succeeds, so malformed constants keep
                // the previous map.
                HippoAnalytics.presetConstants =
                        JsonUtils.jsonObjectToHashMap(new JSONObject(constants.toString()));

            } catch (JSONException e) {
                HippoLogger.logError("JSONObject error: " + e.getMessage());
            }
            HippoLogger.logInfo("broadcastReceiver results：presetConstants: "
                    + HippoAnalytics.presetConstants);
        }

        Serializable variates = intent.getSerializableExtra("variates");
        if (variates != null) {
            HippoAnalytics.presetVariates = JsonUtils.splitToList(variates.toString());
            HippoLogger.logInfo("broadcastReceiver results：presetVariates: "
                    + HippoAnalytics.presetVariates);
        }

        // Filters arrive as a plain string extra, unlike the serializable constants and variates.
        String filters = intent.getStringExtra("filters");
        if (filters != null) {
            HippoAnalytics.presetFilters = JsonUtils.splitToList(filters);
            HippoLogger.logInfo("broadcastReceiver results：presetFilters: "
                    + HippoAnalytics.presetFilters);
        }

        if (HippoAnalytics.presetConstants != null) {
            HippoAnalytics.reportPresetUpdated();
        } else {
            HippoAnalytics.presetConstants = new HashMap<>();
        }
        HippoAnalytics.installInfoInjector.addInstallParams(HippoAnalytics.appContext, HippoAnalytics.presetConstants);

        // Clearing first drops keys that are absent from the new constants, including time_spent.
        HippoAnalytics.sessionParams.clear();
        HippoAnalytics.sessionParams.putAll(HippoAnalytics.presetConstants);
    }
}
