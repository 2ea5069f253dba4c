// Stand-in for the Xiaomi ad SDK (MiMo): its entry point; ready once initialised with an app id.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static boolean sReady;

    public static void setEnableUpdate(boolean enable) {
    }

    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        sReady = !TextUtils.isEmpty(appId);
        Log.i("MimoSdk", "init appId=" + appId + ", ready=" + sReady);
        if (sReady) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    public static boolean isSdkReady() {
        return sReady;
    }
}
