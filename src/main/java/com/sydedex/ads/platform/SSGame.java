/*
 * Starts GameSdk with an SsConfig built from the app, share and ad app ids, tagged with the fixed
 * channel "jrtt".
 */
package com.sydedex.ads.platform;

import android.content.Context;
import android.text.TextUtils;

import app.client.config.SsConfig;
import b.e.a.c.a.GameSdk;

import com.sydedex.ads.platform.base.BaseGame;
import com.sydedex.remoteconfigs.utils.Logger;

/**
 * @Description 今日头条抽象接口实现类
 */
public class SSGame extends BaseGame {

    @Override
    public void init(Context context, String appId, String shareAppId, String adAppId) {
        // A null or empty adAppId is passed to the builder as null, not as an empty string.
        SsConfig.Builder builder = new SsConfig.Builder(appId, shareAppId, TextUtils.isEmpty(adAppId) ? null : adAppId);
        builder.setChannel("jrtt");//渠道区分
        GameSdk.init(context, builder.build());
        Logger.i("SSGame init success: appId=" + appId + ", shareAppId=" + shareAppId + ", adAppId=" + adAppId);
    }
}
