/*
 * Implements OpenApiClient by splitting the work between two helpers. Share requests, and answers
 * carrying the aweme type extra, go through apiClient to the package in DOUYIN_PACKAGE. Sign-in
 * requests, the install and support checks, and all other answers go through bridge.
 * sendAuthRequest fills the request's identity fields and copies it into params.extras before
 * handing it to the bridge, and format turns an AuthResp into a JSON string.
 */
package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.auth.api.AuthBridge;
import sdk.auth.api.SdkConstants;
import sdk.auth.impl.AuthController;
import sdk.share.callback.ApiEventHandler;
import sdk.share.client.OpenApiClient;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthRequest;
import sdk.share.message.AuthResp;
import sdk.share.request.ApiClient;
import sdk.share.request.ShareRequest;

/**
 * Shares through the Douyin app (ApiClient) and signs in through the web controller (AuthBridge).
 */
class OpenApiClientImpl implements OpenApiClient {

    static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    static final String AUTH_ACTIVITY = "openauthorize.AwemeAuthorizedActivity";
    static final String SHARE_ACTIVITY = "share.SystemShareActivity";
    /**
     * Default entry activity, used for auth requests that lack one and for every share request.
     */
    static final String ENTRY_ACTIVITY = "com.ss.union.game.sdk.bdopen.BdEntryActivity";

    private final Context context;
    private final String clientKey;
    private final ApiClient apiClient;
    private final AuthBridge bridge;

    OpenApiClientImpl(Context context, String clientKey, ApiClient apiClient, AuthBridge bridge) {
        this.context = context;
        this.clientKey = clientKey;
        this.apiClient = apiClient;
        this.bridge = bridge;
    }

    @Override
    public boolean isClientInstalled() {
        return bridge.isAppInstalled(DOUYIN_PACKAGE);
    }

    /**
     * The request goes in the params' extras, which the web controller reads back.
     */
    @Override
    public boolean sendAuthRequest(AuthRequest authRequest, AuthParams params) {
        // Set on every call, so any value the caller put in clientKey or callerPackage is
        // replaced.
        authRequest.clientKey = clientKey;
        authRequest.callerPackage = context.getPackageName();
        if (TextUtils.isEmpty(authRequest.entry)) {
            authRequest.entry = ENTRY_ACTIVITY;
        }
        if (TextUtils.isEmpty(authRequest.activityName)) {
            authRequest.activityName = AuthController.class.getName();
        }
        // A new Bundle replaces any extras already in params. toBundle has to run after the fields
        // above are set so that the bundle carries them.
        params.extras = new Bundle();
        authRequest.toBundle(params.extras);
        return bridge.startAuth(AuthController.class.getSimpleName(), authRequest, params);
    }

    @Override
    public boolean sendShareRequest(ShareRequest shareRequest) {
        return apiClient.sendRequest(ENTRY_ACTIVITY, DOUYIN_PACKAGE, SHARE_ACTIVITY, shareRequest);
    }

    @Override
    public boolean isSupported() {
        // parseInt throws NumberFormatException when SdkConstants.version is not a whole number.
        return bridge.isAuthSupported(DOUYIN_PACKAGE, AUTH_ACTIVITY, Integer.parseInt(SdkConstants.version));
    }

    /**
     * Answers under the aweme keys (the Douyin app's) go to the ApiClient, all others to the bridge.
     */
    @Override
    public boolean handleIntent(Intent intent, ApiEventHandler handler) {
        // A null intent also goes to the bridge.
        if (intent != null && intent.hasExtra("_aweme_open_sdk_params_type")) {
            return apiClient.handleResponseIntent(intent, handler);
        }
        return bridge.handleResponse(intent, handler);
    }

    @Override
    public String format(AuthResp authResp) {
        try {
            // org.json's put drops a key whose value is null, so a null errorMsg, for example,
            // leaves error_msg out.
            return new JSONObject()
                    .put("error_code", authResp.errorCode)
                    .put("error_msg", authResp.errorMsg)
                    .put("code", authResp.result)
                    .put("state", authResp.state)
                    .put("granted_permissions", authResp.grantedPermissions)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
