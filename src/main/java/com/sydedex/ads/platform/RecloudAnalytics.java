/*
 * Starts the Tracking SDK in init and ends it in onAppExit. The other lifecycle hooks only log,
 * and custom events are not forwarded.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.remoteconfigs.utils.Logger;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

/**
 * @Description 热云数据接入类
 */
public class RecloudAnalytics extends BaseAnalytics {

    private static boolean initSuccess;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        // Null and empty both count as missing, and the log line below shows the substituted
        // channel.
        if (channel == null || "".equals(channel)) {
            // 默认渠道指定为“_default_”
            channel = "_default_";
        }
        Tracking.initWithKeyAndChannelId(context, appId, channel);
        initSuccess = true;
        Logger.i("RecloudAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void onAppCreate(Context context) {
        Logger.d("RecloudAnalytics onAppCreate");
    }

    @Override
    public void onAppResume(Context context) {
        Logger.d("RecloudAnalytics onAppResume");
    }

    @Override
    public void onAppPause(Context context) {
        Logger.d("RecloudAnalytics onAppPause");
    }

    @Override
    public void onAppExit(Context context) {
        Logger.d("RecloudAnalytics onAppExit");
        // exitSdk is the only SDK call outside init, so tracking is ended only when onAppExit is
        // invoked.
        Tracking.exitSdk();
    }

    @Override
    public void sendCustomEvent(Context context, String eventID, Map<String, String> map) {
    }
}
