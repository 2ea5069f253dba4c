/*
 * Base for game platforms; set-up takes the app, share and ad app ids.
 */
package com.sydedex.ads.platform.base;

import android.content.Context;

/**
 * 游戏平台基类
 */
public abstract class BaseGame {

    public abstract void init(Context context, String appId, String shareAppId, String adAppId);
}
