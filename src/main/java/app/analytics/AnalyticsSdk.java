/*
 * Contract for an analytics backend: initialise it once with app credentials and a channel, then
 * send named events with string properties.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 *  统计SDK 基础接口
 *  <br/>
 */
public interface AnalyticsSdk {

    void init(Application application, Context context, String appKey, String appSecret, String channel);

    void sendEvent(String event, Map<String, String> properties);
}
