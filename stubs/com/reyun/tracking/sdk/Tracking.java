// Stand-in for the Reyun tracking (recloud) analytics SDK: records and logs what it is given.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracking {
    /** what was reported: "init appKey channel", "exitSdk" */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("init " + appKey + " " + channelId);
    }

    public static void exitSdk() {
        record("exitSdk");
    }

    private static void record(String entry) {
        events.add(entry);
        Log.i("reyun", entry);
    }
}
