// Stand-in for the Pangle (bytedance) ad SDK's entry; only what the project's code calls.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
