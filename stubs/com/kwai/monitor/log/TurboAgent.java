// Stand-in for the Kuaishou monitor (Turbo) analytics SDK: records and logs what it is given.
package com.kwai.monitor.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    /** what was reported: "init appId", "onAppActive" */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void init(TurboConfig config) {
        record("init " + config.appId);
        Log.i("turbo", "init appName=" + config.appName + ", channel=" + config.channel);
    }

    public static void onAppActive() {
        record("onAppActive");
    }

    private static void record(String entry) {
        events.add(entry);
        Log.i("turbo", entry);
    }
}
