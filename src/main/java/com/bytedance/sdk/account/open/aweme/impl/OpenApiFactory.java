package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;

import sdk.auth.api.AuthBridge;
import sdk.auth.impl.BridgeFactory;
import sdk.auth.impl.ClientKey;
import sdk.share.client.OpenApiClient;
import sdk.share.request.ApiClient;

/**
 * Keeps the Douyin client key of the partner SDK and builds the Douyin client on it.
 */
public class OpenApiFactory {
    /**
     * One static key serves every client made after init, and a later init replaces it.
     */
    private static ClientKey clientKey;

    public static void init(ClientKey key) {
        clientKey = key;
    }

    /**
     * The Douyin client built on the kept client key; throws IllegalStateException without one.
     */
    public static OpenApiClient create(Context context) {
        // init must run first, since clientKey.key is read directly.
        AuthBridge bridge = BridgeFactory.createBridge(context, clientKey);
        return new OpenApiClientImpl(context, clientKey.key, new ApiClient(context, clientKey), bridge);
    }
}
