/*
 * Wraps the Aliyun mobile analytics service behind AnalyticsSdk as a lazily created singleton.
 * init must run first: it fetches the service, turns on debug output when HippoLogger is enabled,
 * sets the channel and starts the SDK with the app key and secret. sendEvent then builds a custom
 * hit from the event name and optional properties and sends it through the default tracker. Before
 * init it only logs an error.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import app.util.HippoLogger;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

/**
 * 阿里云统计服务
 */
public class AliyunAnalyticsSdk implements AnalyticsSdk {

    /**
     * 阿里云统计SDK实例
     */
    private static volatile AliyunAnalyticsSdk instance;
    /**
     * Stays null until init runs; sendEvent uses that null to detect an uninitialised SDK and
     * logs instead of sending.
     */
    private static MANService analyticsService;

    /**
     * @return 实例化阿里云统计SDK
     */
    public static AliyunAnalyticsSdk getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check skip the lock
        // once the instance exists. The second check stops two threads that both saw null from
        // creating two instances.
        if (instance == null) {
            synchronized (AliyunAnalyticsSdk.class) {
                if (instance == null) {
                    instance = new AliyunAnalyticsSdk();
                }
            }
        }
        return instance;
    }
    @Override
    public void init(Application application, Context context, String appKey, String appSecret, String channel) {

        analyticsService = MANServiceProvider.getService();

        // 设置开启日志
        if (HippoLogger.enabled) {
            analyticsService.getMANAnalytics().turnOnDebug();
        }
        // A null channel falls back to "default", so the SDK always gets a channel name.
        if (channel != null) {
            analyticsService.getMANAnalytics().setChannel(channel);
        } else {
            analyticsService.getMANAnalytics().setChannel("default");
        }

        //数加sdk初始化
        analyticsService.getMANAnalytics().init(application, context, appKey, appSecret);

    }

    /**
     * 发送自定义事件到阿里云
     *
     * @param event      事件名
     * @param properties 事件参数
     */
    @Override
    public void sendEvent(String event, Map<String, String> properties) {
        // Events sent before init are dropped with an error log, not queued.
        if (analyticsService != null) {
            MANHitBuilders.MANCustomHitBuilder eventHit = new MANHitBuilders.MANCustomHitBuilder(event);
            // Empty maps are not attached, so the hit then carries only the event name.
            if (properties != null && properties.size() > 0) {
                eventHit.setProperties(properties);
            }
            MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(eventHit.build());
            HippoLogger.logDebug("HippoConfigAnalyticsSdk sendEvent succeeded."
                    + "  event: " + event + "   params："
                    + properties);
        } else {
            HippoLogger.logError("HippoConfigAnalyticsSdk sendEvent failed."
                    + "Please initialize the " + "HippoConfigAnalyticsSdk first.");
        }
    }
}
