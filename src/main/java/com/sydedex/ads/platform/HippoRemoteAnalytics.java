/*
 * Forwards custom events to the HippoAnalytics singleton once init has run. init passes the app
 * id, secret and channel to it and sets a static flag. sendCustomEvent checks that flag and
 * chooses the plain or parameterised sendEvent. The lifecycle hooks do nothing.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import app.analytics.HippoAnalytics;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.remoteconfigs.utils.Logger;

import java.util.Map;

public class HippoRemoteAnalytics extends BaseAnalytics {

    /**
     * Static, so one init on any instance lets every instance send. It is set once the SDK init
     * call returns, with no result checked.
     */
    private static boolean initSuccess;

    HippoAnalytics hippoAnalytics = HippoAnalytics.getInstance();

    @Override
    public void init(Context context, String appId, String appSecret, String channel) {
        hippoAnalytics.init(context, appId, appSecret, channel);
        initSuccess = true;
        Logger.i("HippoRemoteAnalytics init success: appId=" + appId + ", channel=" + channel);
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
            // A null map and an empty map are treated alike: both go out as an event with no
            // parameters.
            if (map == null || map.size() < 1) {
                //不带参数的事件
                Logger.d("HippoRemoteAnalytics sendCustomEvent no param event：" + eventID);
                hippoAnalytics.sendEvent(eventID);
            } else {
                //带参数的事件
                Logger.d("HippoRemoteAnalytics sendCustomEvent event：" + eventID);
                hippoAnalytics.sendEvent(eventID, map);
            }
        } else {
            Logger.e("HippoRemoteAnalytics send event failed. error: initSuccess false.");
        }
    }
}
