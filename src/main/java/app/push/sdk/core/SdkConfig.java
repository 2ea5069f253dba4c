package app.push.sdk.core;

import android.content.Context;

import app.device.model.NameValue;

import java.util.List;

/**
 * What NetworkUtils asks of the SDK for the common request parameters.
 */
public interface SdkConfig {
    Context getContext();

    void addParams(List<NameValue> params, boolean post);

    String getAppName();

    int getVersionCode();

    String getVersionName();

    String getUuid();
}
