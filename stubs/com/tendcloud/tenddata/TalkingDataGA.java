// Stand-in for the TalkingData game analytics service (can't be had here): records and logs what it
// is given.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";
    /** every call this service was given, in order */
    public static final List<String> RECORDED = new ArrayList<>();

    private static String appId;

    static void record(String entry) {
        RECORDED.add(entry);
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
