/*
 * Loads and shows KsAdSDK interaction ads for reward video, interstitial and full-screen slots,
 * keeping at most one loaded ad per placement in adsMap. The three load methods share loadAd and
 * the three show methods share showAd. They differ only in the adType string, which labels logs,
 * analytics events and listener calls. A failed load is reported and retried after 5000 ms. A
 * shown ad leaves the map once its video starts, and closing it starts a fresh load. Banner and
 * native express calls do nothing.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.remoteconfigs.utils.Logger;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.ProductInfo;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.IInteractionAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.view.AdContainerDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * @Description 快手广告实现类
 */
public class KuaishouAds extends BaseAds {

    /**
     * Keyed by placement id, not the Hippo ad id, so a new load for the same placement replaces
     * the stored ad.
     */
    private Map<String, IInteractionAd> adsMap = new HashMap<>();

    @Override
    public void init(Context context, String appId, String appSecret, String appName) {
        // Stored in the shared BaseAds field first, because every HippoReport event in this class
        // is sent with sContext.
        BaseAds.sContext = context;

        ProductInfo productInfo = new ProductInfo();
        productInfo.appId = appId;
        productInfo.name = appName;
        KsAdSDK.setDebugLogEnable(true);
        KsAdSDK.init(context, productInfo, new AdContainerDefine.AdContainerTypeBuilder[0]);

        Logger.i("KuaishouAds init success：appId=" + appId + ", appName=" + appName);
    }

    @Override
    public boolean isLoaded(String placementId) {
        // True from a successful load until that ad's video starts playing.
        return adsMap.get(placementId) != null;
    }

    @Override
    public void loadRewardVideo(String id, String placementId, IAdsListener adsListener) {
        loadAd(id, placementId, adsListener, "rewardVideo");
    }

    @Override
    public void showRewardVideo(Activity activity, String id, String placementId, IAdsListener adsListener) {
        showAd(activity, id, placementId, adsListener, "rewardVideo");
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public void loadInterstitial(String id, String placementId, IAdsListener adsListener) {
        loadAd(id, placementId, adsListener, "interstitial");
    }

    @Override
    public void showInterstitial(Activity activity, String id, String placementId, IAdsListener adsListener) {
        showAd(activity, id, placementId, adsListener, "interstitial");
    }

    @Override
    public void showBanner(Activity activity, String id, String placementId, BannerPosition bannerPosition, IAdsListener adsListener) {
    }

    @Override
    public void loadFullScreenVideo(String id, String placementId, IAdsListener adsListener) {
        loadAd(id, placementId, adsListener, "fullScreenVideo");
    }


    @Override
    public void showFullScreenVideo(Activity activity, String id, String placementId, IAdsListener adsListener) {
        showAd(activity, id, placementId, adsListener, "fullScreenVideo");
    }

    @Override
    public void hideNativeExpressAd() {
    }

    @Override
    public void showNativeExpressAd(Activity activity, String id, String placementId, IAdsListener adsListener) {
    }

    @Override
    public void setNativeExpressPosition(String id, int left, int top, IAdsListener adsListener) {
    }


    private void loadAd(final String id, final String placementId, final IAdsListener adsListener, final String adType) {
        // placementId must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before any request is made.
        AdScene scene = new AdScene(Integer.parseInt(placementId));
        // One ad is requested per scene.
        scene.adNum = 1;
        KsAdSDK.getAdManager().loadInteractionAd(scene, new IAdRequestManager.InteractionAdListener() {
            @Override
            public void onInteractionAdLoad(int code, String msg, List<IInteractionAd> adList) {
                // A load counts as successful only when the SDK returns code 1 together with a
                // non-empty list. Only the first ad in the list is kept.
                if (code == 1 && adList != null && adList.size() > 0) {
                    Logger.d(String.format("KuaishouAds load success, adType:%s, hippoAdsId:%s, placementId:%s", adType, id, placementId));
                    IInteractionAd ad = adList.get(0);
                    adsMap.put(placementId, ad);
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("adType", adType);
                    eventMap.put("platform", "kuaishou");
                    eventMap.put("status", "success");
                    eventMap.put("hippoAdId", id);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                    if (adsListener != null) {
                        adsListener.hippoAdsLoaded(id, adType);
                    }
                } else {
                    // Any other result, including code 1 with an empty list, is reported and
                    // retried. Each retry that fails schedules another, and the listener gets
                    // hippoAdsError every time.
                    Logger.e("Bytedance loadInteractionAd error:code=" + code + ", message:" + msg);
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("adType", adType);
                    eventMap.put("platform", "kuaishou");
                    eventMap.put("status", "failed");
                    eventMap.put("hippoAdId", id);
                    eventMap.put("message", "errCode:" + code + ", message:" + msg);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                    if (adsListener != null) {
                        adsListener.hippoAdsError(id, adType, code, msg);
                    }
                    // The retry reuses the same id, placement, listener and adType, so a later
                    // success reaches the same caller.
                    loadAdLater(id, placementId, adsListener, adType);
                }
            }
        });
    }

    /**
     * Runs the retry after a 5000 ms delay on the retry thread, so the reload and its callbacks
     * start off the main thread.
     */
    private void loadAdLater(final String id, final String placementId, final IAdsListener adsListener, final String adType) {
        // Each retry first sends an hp_sdk_ad_retry_toload event, then runs loadAd again with the
        // original arguments.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", adType);
                eventMap.put("hippoAdId", id);
                eventMap.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventMap);
                loadAd(id, placementId, adsListener, adType);
            }
        };
        sRetryExecutor.schedule(timerTask, 5000, TimeUnit.MILLISECONDS);
    }

    /**
     * If no ad is stored for the placement, only a warning is logged and the listener is not
     * called; callers can check isLoaded first.
     */
    private void showAd(final Activity activity, final String id, final String placementId, final IAdsListener adsListener, final String adType){
        IInteractionAd adInfo = adsMap.get(placementId);
        if (adInfo == null) {
            Logger.w(String.format("NO ad is filled, adType:%s, hippoAdsId:%s, placementId:%s", adType, id, placementId));
            return;
        }
        adInfo.setAdInteractionListener(new IInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.v(String.format("KuaishouAds showAd onAdClicked, adType:%s, hippoAdsId:%s, placementId:%s", adType, id, placementId));
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", adType);
                eventMap.put("hippoAdId", id);
                eventMap.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);
                if (adsListener != null) {
                    adsListener.hippoAdsClicked(id, adType);
                }
            }

            @Override
            public void onPageDismiss() {
                Logger.v(String.format("KuaishouAds showAd onPageDismiss, adType:%s, hippoAdsId:%s, placementId:%s", adType, id, placementId));
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", adType);
                eventMap.put("hippoAdId", id);
                eventMap.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);
                if (adsListener != null) {
                    adsListener.hippoAdsClosed(id, adType, "");
                }
                // Closing the ad starts the next load at once, so the placement refills without
                // the caller asking.
                loadAd(id, placementId, adsListener, adType);
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.v(String.format("KuaishouAds showAd onVideoPlayEnd, adType:%s, hippoAdsId:%s, placementId:%s", adType, id, placementId));
                if (adsListener != null) {
                    // Video completion is only forwarded to the listener; no analytics event is
                    // sent for it.
                    adsListener.hippoAdsVideoComplete(id, adType, "");
                }
            }

            @Override
            public void onVideoPlayStart() {
                Logger.v(String.format("KuaishouAds showAd onVideoPlayStart, adType:%s, hippoAdsId:%s, placementId:%s", adType, id, placementId));
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", adType);
                eventMap.put("hippoAdId", id);
                eventMap.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);
                if (adsListener != null) {
                    adsListener.hippoAdsShown(id, adType);
                }
                // Removed once playback starts, so isLoaded turns false. A second showAd for this
                // placement then finds nothing until the reload that starts on dismissal has
                // finished.
                adsMap.remove(placementId);
            }
        });

        // Read from the activity's current configuration; any orientation other than portrait is
        // passed as false.
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        adInfo.showInteractionAd(activity, isPortrait);
    }
}
