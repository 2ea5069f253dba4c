/*
 * Holds the last config passed to onConfigUpdate and returns it from getConfig, null before any
 * update; the field is volatile, so a write on one thread is seen by readers on others.
 */
package game.union.sdk.common.core;

import android.content.Context;

import app.device.registry.ConfigRegistry;

import org.json.JSONObject;

/**
 * Keeps the latest settings the log service sent.
 */
public class CoreBase implements ConfigRegistry.Listener {
    private volatile JSONObject config;

    protected CoreBase(Context context) {
    }

    @Override
    public void onConfigUpdate(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }
}
