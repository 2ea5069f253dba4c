/*
 * Sets up an analytics SDK at startup and forwards custom events to it as JSON. init builds the
 * config from app id and channel, makes the setup calls and sets a static flag. sendCustomEvent
 * sends only once that flag is set and otherwise logs an error. Lifecycle hooks do nothing.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import b.b.a.a_2;
import b.b.a.e;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.remoteconfigs.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 头条数据接入类
 */
public class TTAnalytics extends BaseAnalytics {

    /**
     * Static, so it is shared by every instance and stays true for the rest of the process once
     * any init finishes.
     */
    private static boolean initSuccess;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        e ttConfig = new e(appId, channel);
        ttConfig.a(0);
        ttConfig.a(true);
        a_2.a(false);
        a_2.a(context, ttConfig);
        initSuccess = true;
        Logger.i("TTAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onAppResume(Context context) {

    }

    @Override
    public void onAppPause(Context context) {

    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void sendCustomEvent(Context context, String eventID, Map<String, String> map) {
        if (initSuccess) {
            Logger.d("TTAnalytics sendCustomEvent");
            // The map's entries become members of a JSONObject that is sent with the event id.
            a_2.a(eventID, new JSONObject(map));
        } else {
            Logger.e("ttAnalytics send event error:initSuccess is false!");
        }
    }
}
