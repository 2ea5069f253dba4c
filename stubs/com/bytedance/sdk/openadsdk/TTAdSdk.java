// Stand-in for the ByteDance ad SDK (Pangle): its entry point, which keeps the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId=" + config.appId + ", appName=" + config.appName);
        return sManager;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
