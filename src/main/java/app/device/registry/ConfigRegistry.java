/*
 * Keeps a static list of settings listeners, skipping null and duplicates; dispatch calls each one
 * with the same JSON in registration order.
 */
package app.device.registry;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each settings JSON the log service sends to every registered part.
 */
public class ConfigRegistry {
    private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public interface Listener {
        void onConfigUpdate(JSONObject config);
    }

    public static void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void dispatch(JSONObject config) {
        // Runs on the caller's thread; an exception from one listener leaves the later ones
        // uncalled.
        for (Listener listener : listeners) {
            listener.onConfigUpdate(config);
        }
    }
}
