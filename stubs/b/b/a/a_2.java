// Stand-in for the tttracker event reporting SDK (obfuscated b.b.a): records and logs the events it is given.
package b.b.a;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class a_2 {
    /** what was reported: "event-id {params}" */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    private static e sConfig;

    public static void a(boolean encryptAndCompress) {
    }

    public static void a(Context context, e config) {
        sConfig = config;
        Log.i("tttracker", "init appId=" + config.appId + ", channel=" + config.channel);
    }

    public static void a(String eventId, JSONObject params) {
        if (sConfig == null) {
            Log.w("tttracker", "event before init dropped: " + eventId);
            return;
        }
        events.add(eventId + " " + params);
        Log.i("tttracker", "event " + eventId + " " + params);
    }
}
