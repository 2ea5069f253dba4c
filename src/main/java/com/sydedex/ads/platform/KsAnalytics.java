/*
 * Starts the TurboAgent reporting SDK and tells it when the app first becomes active. init builds
 * a TurboConfig from app id, name and channel with debug enabled. Custom events and the other
 * hooks are not forwarded.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.remoteconfigs.utils.Logger;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

/**
 * @Description 快手数据上报类
 */
public class KsAnalytics extends BaseAnalytics {

    /**
     * 判断是否为App进程中第一次执行onResume，如果是那么进行onAppActive的调用。
     */
    private int resumeCount = 0;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        TurboAgent.init(
                TurboConfig.TurboConfigBuilder.create(context)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(channel)
                        .setEnableDebug(true)
                        .build());
        Logger.i("KsAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onAppResume(Context context) {
        // Only the first resume seen by this instance triggers onAppActive. The counter keeps
        // rising on later resumes, but only its zero value matters. A separate KsAnalytics object
        // would call onAppActive again.
        if (resumeCount == 0) {
            TurboAgent.onAppActive();
            Logger.d("KsAnalytics onAppResume, call onAppActive.");
        }
        resumeCount++;
    }

    @Override
    public void onAppPause(Context context) {

    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void sendCustomEvent(Context context, String eventID, Map<String, String> map) {
    }
}
