// Stand-in for the Xiaomi ad SDK (MiMo): the ad callbacks.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdLoaded(int size);

    void onAdFailed(String message);

    void onAdClick();

    void onAdDismissed();

    void onAdPresent();

    void onStimulateSuccess();
}
