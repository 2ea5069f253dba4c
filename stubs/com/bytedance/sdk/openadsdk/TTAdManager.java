// Stand-in for the Pangle (bytedance) ad SDK's ad manager; only what the project's code calls.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    public String getSDKVersion() {
        return "stub-1.0";
    }
}
