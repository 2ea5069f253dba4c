/*
 * Result of SDK set-up: success, or failure with a code and message.
 */
package com.sydedex.ads.listener;

/**
 * HippoSDK初始化回调
 */
public interface IHippoSDKInitListener {
    void onSuccess();

    void onFailure(int errorCode, String errorMessage);
}
