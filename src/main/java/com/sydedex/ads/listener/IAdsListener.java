/*
 * Callbacks for each stage of an ad's life, each tagged with the SDK's ad id and the ad type;
 * close and video-complete also carry an extra string, and errors carry a code and message.
 */
package com.sydedex.ads.listener;

/**
 * 广告回调
 */
public interface IAdsListener {
    void hippoAdsLoaded(String hippoAdsId, String adType);

    void hippoAdsError(String hippoAdsId, String adType, int errCode, String errMessage);

    void hippoAdsShown(String hippoAdsId, String adType);

    void hippoAdsClicked(String hippoAdsId, String adType);

    void hippoAdsClosed(String hippoAdsId, String adType, String extra);

    void hippoAdsVideoComplete(String hippoAdsId, String adType, String extra);
}
