// Stand-in for the Xiaomi ad SDK (MiMo): a worker that loads an ad into its container and shows it.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void loadAndShow(String placementId);
}
