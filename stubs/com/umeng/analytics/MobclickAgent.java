// Stand-in for the Umeng analytics SDK: records and logs the events and sessions it is given.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class MobclickAgent {
    /** what was reported: "event-id {params}", "onResume Name", "onPause Name" */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public enum EScenarioType {
        E_UM_GAME
    }

    /**
     * This only logs here; the real SDK switches to the given scenario.
     */
    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i("umeng", "scenario " + type);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId + " {}");
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record(eventId + " " + new JSONObject(params));
    }

    private static void record(String entry) {
        events.add(entry);
        Log.i("umeng", entry);
    }
}
