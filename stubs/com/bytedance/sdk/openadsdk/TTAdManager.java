// Stand-in for the ByteDance ad SDK (Pangle): the ad manager that makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "0.0.0-stand-in";
    }

    /**
     * This does nothing here; the real SDK asks for the permissions it uses.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
