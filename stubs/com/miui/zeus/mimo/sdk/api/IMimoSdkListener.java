// Stand-in for the Xiaomi ad SDK (MiMo): the SDK init callback.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
