package com.bytedance.sdk.account.open.aweme.impl;

import sdk.auth.impl.ClientKey;

/**
 * Keeps the Douyin client key of the partner SDK.
 */
public class a_2 {
    private static ClientKey clientKey;

    public static void a(ClientKey key) {
        clientKey = key;
    }

    // a(Context), the OpenApiClient built on ApiClient and BridgeFactory, comes with issue 5.
}
