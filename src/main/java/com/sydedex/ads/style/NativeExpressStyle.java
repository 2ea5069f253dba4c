package com.sydedex.ads.style;

/**
 * 原生模板广告样式
 */
public class NativeExpressStyle {
}
