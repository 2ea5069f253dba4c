/*
 * Base for share platforms: set-up with a client key, secret and channel, then sharing a file of a
 * given type from an activity, with the result reported through the handler's listener.
 */
package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;

import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;

/**
 * 分享平台基类
 */
public abstract class BaseShare {

    public abstract void init(Context context, String clientKey, String clientSecret, String channel);

    public abstract void share(Activity activity, ShareType shareType, ShareContentInfo contentInfo, HPShareHandler shareHandler);
}
