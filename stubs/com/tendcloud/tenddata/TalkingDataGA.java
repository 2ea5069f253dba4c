// Stand-in for the TalkingData game analytics service (can't be had here): records and logs what it
// is given.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";
    /** what was reported: "init APP_ID CHANNEL", "setAccount ID", "onResume Name", "onPause Name" */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private static String appId;

    static void record(String entry) {
        events.add(entry);
        Log.i(TAG, entry);
    }

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        record("init " + appId + " " + channelId);
    }

    public static String getAppId(Context context) {
        return appId;
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }
}
