/*
 * Tells whether a share succeeded or failed, with no further detail.
 */
package com.sydedex.ads.listener;

/**
 * 分享结果回调
 */
public interface IShareListener {
    void hippoShareSuccess();

    void hippoShareFailed();
}
