/*
 * Global switches and the reward-check user id of the ads SDK, held as plain static fields that
 * are read and written directly.
 */
package com.sydedex.ads.api;

/**
 * HippoSDK 全局配置
 */
public class ConstantConfig {
    public static boolean isGetJsonConfigFromLocal = false; // 是否从本地读取JsonConfig
    public static boolean shouldVerifyRewarded = false; // 是否需要校验激励视频奖励
    public static String userId; // 激励视频校验用的userId
}
