/*
 * Platforms content can be shared to; Douyin is the only one.
 */
package com.sydedex.ads.bean;

/**
 * 分享平台
 */
public enum SharePlatform {
    DOUYIN
}
