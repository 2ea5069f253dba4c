/*
 * Drives MobclickAgent analytics. init configures UMConfigure for a phone device in game scenario
 * mode and sets a static flag. onAppResume and onAppPause forward to MobclickAgent.
 * sendCustomEvent sends only once the flag is set. getTestDeviceInfo reads a device id and MAC
 * address for the init log line.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.remoteconfigs.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

/**
 * @Description 友盟数据接入类
 */
public class UmengAnalytics extends BaseAnalytics {

    private static boolean initSuccess;

    /**
     * Returns a two-element array. Both entries stay null when context is null or when reading the
     * values throws, because the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                // Both values are stored only after both reads succeed, so a failing MAC read
                // leaves the device id null as well.
                result[0] = deviceId;
                result[1] = mac;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        UMConfigure.init(context, appId, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
        initSuccess = true;
        String[] testDeviceInfo = getTestDeviceInfo(context);
        if (testDeviceInfo != null && testDeviceInfo.length > 1) {
            // The ids are written into the log as a small JSON object; a value that could not be
            // read appears as the text null.
            Logger.i("UmengAnalticsImpl init success: appId=" + appId + ", appName=" + appName + ", channel=" + channel
                    + "\nUmeng device_info:\n{\"device_id\":\"" + testDeviceInfo[0] + "\",\"mac\":\"" + testDeviceInfo[1] + "\"}");
        } else {
            Logger.w("UmengAnalticsImpl init success but UmengAnalticsImpl getTestDeviceInfo error: testDeviceInfo is null or testDeviceInfo.length <= 1");
        }
    }

    @Override
    public void onAppCreate(Context context) {
        Logger.d("UmengAnalytics onAppCreate");
    }

    @Override
    public void onAppResume(Context context) {
        // Resume and pause are the only lifecycle hooks that reach MobclickAgent; create and exit
        // only log.
        MobclickAgent.onResume(context);
        Logger.d("UmengAnalytics onAppResume");
    }

    @Override
    public void onAppPause(Context context) {
        MobclickAgent.onPause(context);
        Logger.d("UmengAnalytics onAppPause");
    }

    @Override
    public void onAppExit(Context context) {
        Logger.d("UmengAnalytics onAppExit");
    }

    @Override
    public void sendCustomEvent(Context context, String eventID, Map<String, String> map) {
        if (initSuccess) {
            // Null and empty maps both go out as plain events; otherwise the map is sent as the
            // event's attributes.
            if (map == null || map.size() < 1) {
                //不带参数的事件
                Logger.d("UmengAnalytics sendCustomEvent no param event：" + eventID);
                MobclickAgent.onEvent(context, eventID);
            } else {
                //带参数的事件
                Logger.v("UmengAnalytics sendCustomEvent event：" + eventID);
                MobclickAgent.onEvent(context, eventID, map);
            }
        } else {
            Logger.e("umeng send event error: initSuccess is false!");
        }
    }
}
