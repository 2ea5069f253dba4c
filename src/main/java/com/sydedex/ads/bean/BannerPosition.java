/*
 * The vertical edge a banner is placed at when shown.
 */
package com.sydedex.ads.bean;

/**
 * banner显示位置
 */
public enum BannerPosition {
    TOP,
    BOTTOM
}
