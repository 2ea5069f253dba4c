/*
 * States of SDK set-up, from not started through in progress to success or failure.
 */
package com.sydedex.ads.bean;

/**
 * HippoSDK初始化状态
 */
public enum InitSdkStatus {
    UNINIT,
    INITIALIZING,
    SUCCESS,
    FAILURE
}
