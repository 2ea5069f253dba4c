/*
 * Base for analytics platforms: set-up with app id, name and channel, app lifecycle hooks, and
 * custom events with string parameters. HippoReport forwards resume, pause and events to each
 * instance it holds.
 */
package com.sydedex.ads.platform.base;

import android.content.Context;

import java.util.Map;

/**
 * 统计平台基类
 */
public abstract class BaseAnalytics {

    public abstract void init(Context context, String appId, String appName, String channel);

    public abstract void onAppCreate(Context context);

    public abstract void onAppResume(Context context);

    public abstract void onAppPause(Context context);

    public abstract void onAppExit(Context context);

    public abstract void sendCustomEvent(Context context, String eventID, Map<String, String> map);
}
