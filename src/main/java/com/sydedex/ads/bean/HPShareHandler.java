/*
 * Pairs the class name of the page to return to after sharing with the listener told of the
 * result; both are fixed at construction and may be null.
 */
package com.sydedex.ads.bean;

import com.sydedex.ads.listener.IShareListener;

/**
 * 分享回调：回调页面的类名与分享结果监听
 */
public class HPShareHandler {
    private String backClassName; // 分享回调页面
    private IShareListener listener;

    public HPShareHandler(String backClassName, IShareListener listener) {
        this.backClassName = backClassName;
        this.listener = listener;
    }

    public String getBackClassName() {
        return backClassName;
    }

    public IShareListener getListener() {
        return listener;
    }
}
