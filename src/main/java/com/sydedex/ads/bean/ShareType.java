/*
 * Kind of content being shared: a video or a picture.
 */
package com.sydedex.ads.bean;

/**
 * 分享类型
 */
public enum ShareType {
    VIDEO,
    PICTURE
}
