package com.sydedex.remoteconfigs.constant;

public class ConstantConfig {

    /**
     * The version name is sent as sdk_version in both the request body and the signed parameters.
     */
    public static final int HIPPO_SDK_VERSION_CODE = 5; //配置 sdk 版本号code;
    public static final String HIPPO_SDK_VERSION_NAME = "1.1.5"; //配置 sdk 版本号name

    public static final String ANALYTICS_ACTION = "analyticsAction";
}
