package game.union.sdk.common;

import android.content.Context;

import app.device.registry.ConfigRegistry;
import app.push.sdk.core.SdkConfig;

/**
 * The partner SDK as the other parts see it: its request parameters, its settings and its set-up.
 */
public interface SdkBase extends SdkConfig, ConfigRegistry.Listener {
    /**
     * Settings also reach implementations through the ConfigRegistry.Listener they extend.
     */
    void initSdk(Context context);

    String getDeviceId();
}
