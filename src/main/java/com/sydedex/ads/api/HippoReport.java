/*
 * Fans analytics calls out to each platform in sAnalytics in list order: custom events, app resume
 * and app pause are forwarded one by one. With an empty list every call does nothing.
 */
package com.sydedex.ads.api;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类 描 述: 把事件与生命周期分发到已初始化的统计平台
 */
public class HippoReport {
    // 广告回调可能在其它线程上报，所以用线程安全的列表
    public static List<BaseAnalytics> sAnalytics = new CopyOnWriteArrayList<>();

    public static void sendCustomEvent(Context context, String eventID) {
        // Passes a new empty map, so platforms get a parameter map rather than null for events
        // without parameters.
        sendCustomEvent(context, eventID, new HashMap<String, String>());
    }

    public static void sendCustomEvent(Context context, String eventID, Map<String, String> map) {
        for (BaseAnalytics analytics : sAnalytics) {
            analytics.sendCustomEvent(context, eventID, map);
        }
    }

    public static void onAppResume(Context context) {
        for (BaseAnalytics analytics : sAnalytics) {
            analytics.onAppResume(context);
        }
    }

    public static void onAppPause(Context context) {
        for (BaseAnalytics analytics : sAnalytics) {
            analytics.onAppPause(context);
        }
    }
}
