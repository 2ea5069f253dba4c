/*
 * Connects the Mimo ad SDK to the BaseAds contract. init checks at runtime that the SDK class is
 * present and sets static flags that the ad methods check first, then starts the SDK
 * asynchronously. Banner and reward-video loads poll MimoSdk.isSdkReady and reschedule themselves
 * on sRetryExecutor every 5 seconds until the SDK is ready or init has failed. The two inner
 * listeners receive SDK callbacks, send HippoReport events, record loaded workers in static maps
 * keyed by placement ID for isLoaded and showRewardVideo, pass events to one shared sAdsListener,
 * and schedule a 10-second reload after a failed load. The full-screen video and interstitial
 * methods only log, and the native methods do nothing.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.ClassUtil;
import com.sydedex.ads.utils.DisplayUtil;
import com.sydedex.remoteconfigs.utils.Logger;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 小米广告插件
 */
public class XiaoMiAds extends BaseAds {

    /**
     * Container handed to the banner worker. Each ready loadBanner replaces it and showBanner
     * attaches it to mRootView, so showBanner does nothing until a ready load has created it.
     */
    private LinearLayout mLinearLayout;
    /**
     * Banner worker from the latest ready loadBanner call. The banner listener's onAdLoaded stores
     * this field, not a per-call value, into sLoadedBannerAd.
     */
    private IAdWorker mBannerAdWorker;

    /**
     * Static map keyed by placement ID. It is created lazily by the first successful banner load,
     * and the banner listener's onAdFailed removes entries from it. It stays null until then,
     * which isLoaded allows for.
     */
    private static Map<String, IAdWorker> sLoadedBannerAd;

    /**
     * Reward workers whose load has finished, keyed by placement ID. loadRewardVideo creates the
     * map, onAdLoaded fills it and onVideoStart removes the entry, so a worker counts as loaded
     * only between load completion and playback start.
     */
    private static Map<String, IRewardVideoAdWorker> sLoadedRewardVideoAd;

    /**
     * Set only by init once the SDK class is found. Every ad method except isLoaded and the empty
     * native ones returns early while this is false.
     */
    private static boolean isXiaomiSDKExist = false;
    /**
     * Set only from the SDK init-failure callback and never reset. Once it is true, the not-ready
     * retry tasks in loadBanner and loadRewardVideo stop calling the load again.
     */
    private static boolean isXiaomiSDKInitFailed = false;

    /**
     * One listener shared by every placement and both ad types. loadBanner, a ready
     * loadRewardVideo and showRewardVideo each overwrite it, so callbacks from an earlier request
     * reach the listener of the latest call.
     */
    private static IAdsListener sAdsListener;

    /**
     * 初始化
     * Context context
     * String appId 应用ID
     * String appSecret 应用Secret
     * String appName 应用名称
     */
    @Override
    public void init(Context context, String appId, String appSecret, String appName) {
        //判断是否小米sdk存在
        if (!ClassUtil.classExist("com.miui.zeus.mimo.sdk.MimoSdk")) {
            // Returning here leaves isXiaomiSDKExist false, so later calls do nothing instead of
            // touching SDK classes that are not on the classpath.
            Logger.w("XiaoMiAds init error: xiaomi-sdk is not exist!");
            return;
        }
        isXiaomiSDKExist = true;
        // sContext is static in BaseAds and is used by later loads, reports and retries. The
        // banner retry paths cast it to Activity.
        BaseAds.sContext = context;
        Logger.d("XiaoMiAds set context success!");
        // 关闭小米sdk更新
        MimoSdk.setEnableUpdate(false);
        // Init is asynchronous and may return before either callback runs, which is why the loads
        // check MimoSdk.isSdkReady and retry. The secret is masked as *** in both log messages.
        MimoSdk.init(context, appId, appSecret, appName, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                Logger.i("XiaoMiAds init success："
                        + "appId=" + appId
                        + ", appSeceret=" + "***"
                        + ", appName=" + appName
                );
            }

            @Override
            public void onSdkInitFailed() {
                Log.e("hippo_sdk", "HippoSDK XiaoMiAds init failed："
                        + "appId=" + appId
                        + ", appSeceret=" + "***"
                        + ", appName=" + appName
                );
                // A retry that was already scheduled reads this flag when it fires, so retries
                // stop at the next attempt after the failure.
                isXiaomiSDKInitFailed = true;
            }
        });
    }

    /**
     * 加载全屏视频
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void loadFullScreenVideo(String hippoAdsId, String placementId, IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi loadFullScreenVideo. ");

    }

    /**
     * 加载banner
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void loadBanner(final String hippoAdsId, final String placementId, final int width, final int height, IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadBanner xiaomi sdk is not exist!");
            return;
        }
        super.loadBanner(hippoAdsId, placementId, width, height, adsListener);
        // The shared listener is replaced even when the SDK is not ready yet, and each retry sets
        // it again to the same value.
        sAdsListener = adsListener;
        try {
            // 判断sdk是否准备就绪
            boolean sdkReady = MimoSdk.isSdkReady();
            if (sdkReady) {
                Logger.d("Xiaomi loadBanner. ");
                // A fresh container and worker replace the previous ones on each ready call. The
                // listener keeps only the IDs, while the worker is read from the field later, in
                // onAdLoaded.
                mLinearLayout = new LinearLayout(sContext);
                mBannerAdWorker = AdWorkerFactory.getAdWorker(sContext, mLinearLayout, new MimoSdkBannerListener(hippoAdsId, placementId), AdType.AD_BANNER);
                // The root view is hidden while the ad loads into mLinearLayout. showBanner makes
                // it visible again after it attaches the container.
                mRootView.setVisibility(View.INVISIBLE);
                mBannerAdWorker.loadAndShow(placementId);
            } else {
                Logger.d("Xiaomi loadBanner sdk is ready: false");
                // sdk未就绪，隔一段时间再取
                TimerTask timerTask = new TimerTask() {
                    // The TimerTask is used only as a Runnable. sRetryExecutor runs it once after
                    // 5000 ms.
                    @Override
                    public void run() {
                        // The retry moves to the UI thread because loadBanner creates views. With
                        // a non-Activity context the retry chain ends here with only a warning.
                        if (sContext instanceof Activity) {
                            ((Activity)sContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isXiaomiSDKInitFailed) {
                                        // Each not-ready attempt schedules exactly one more, so
                                        // polling continues every 5 seconds until the SDK is ready
                                        // or init has failed.
                                        loadBanner(hippoAdsId, placementId, width, height, adsListener);
                                    }
                                }
                            });
                        } else {
                            Logger.w("Xiaomi loadBanner error: sContext is not Activity");
                        }

                    }
                };
                sRetryExecutor.schedule(timerTask, 5000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // Any exception from the SDK or view code becomes an error callback with code 10086
            // and the exception's message, which may be null.
            Logger.w("Xiaomi loadBanner error:" + e.getMessage());
            if (adsListener != null) {
                adsListener.hippoAdsError(hippoAdsId, "banner", 10086, e.getMessage());
            }
        }
    }

    /**
     * 加载激励视频
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadRewardVideo xiaomi sdk is not exist!");
            return;
        }
        try {
            // 判断sdk是否准备就绪
            boolean sdkReady = MimoSdk.isSdkReady();
            if (sdkReady) {
                // Unlike loadBanner, the shared listener is set only once the SDK is ready. The
                // retry task keeps the caller's listener and passes it back in.
                sAdsListener = adsListener;
                Logger.d("Xiaomi loadRewardVideo. ");
                // A new worker is created for each load. isLoaded and showRewardVideo can see it
                // only after its listener's onAdLoaded puts it into sLoadedRewardVideoAd.
                IRewardVideoAdWorker rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(sContext, placementId, AdType.AD_REWARDED_VIDEO);
                // The map must exist before load() because onAdLoaded writes to it without a null
                // check.
                if (sLoadedRewardVideoAd == null) {
                    sLoadedRewardVideoAd = new ConcurrentHashMap<>();
                }
                rewardVideoAdWorker.setListener(new MimoSdkRewardVideoListener(hippoAdsId, placementId, rewardVideoAdWorker));
                rewardVideoAdWorker.load();
            } else {
                Logger.d("Xiaomi loadRewardVideo sdk is ready: false");
                // sdk未就绪，隔一段时间再取
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Unlike the banner retry, this task calls loadRewardVideo directly on the
                        // executor thread, with no UI-thread hop and no Activity check.
                        if (!isXiaomiSDKInitFailed) {
                            loadRewardVideo(hippoAdsId, placementId, adsListener);
                        }
                    }
                };
                sRetryExecutor.schedule(timerTask, 5000, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // e.getCause() is passed as the throwable, so for an exception with no cause only the
            // message is logged.
            Log.e("hippo_sdk", "Xiaomi loadRewardVideo error:" + e.getMessage(), e.getCause());
            if (adsListener != null) {
                adsListener.hippoAdsError(hippoAdsId, "rewardVideo", 10086, e.getMessage());
            }
        }

    }

    /**
     * 加载插屏
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void loadInterstitial(String hippoAdsId, String placementId, final IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("loadInterstitial xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi loadInterstitial. ");

    }

    /**
     * 显示全屏视频
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void showFullScreenVideo(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi showFullScreenVideo. ");
    }

    /**
     * 显示banner条
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void showBanner(final Activity activity, String hippoAdsId, String placementId, BannerPosition position, final IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showBanner xiaomi sdk is not exist!");
            return;
        }
        // The root view is cleared before the null check, so calling showBanner before any banner
        // load still removes a banner shown earlier.
        mRootView.removeAllViews();
        if (null == mBannerAdWorker || null == mLinearLayout) {
            return;
        }
        Logger.d("Xiaomi showBanner. ");
        try {
            //获取最终宽高像素
            Point size = DisplayUtil.getScreenMetrics(activity);
            //按宽高比适配
            int newWidth = size.x;
            // The height keeps the requested aspect ratio at full screen width. For example,
            // 640x100 requested on a 1080-px-wide screen gives 100/640*1080 = 168.75, cut to 168
            // by the int cast. If mWidth is 0, the double division yields Infinity or NaN, which
            // the cast turns into Integer.MAX_VALUE or 0.
            int newHeight = (int) (mHeight * 1.0 / (mWidth * 1.0) * newWidth);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth,newHeight);
            Logger.v("height:" + size.y + ", width:" + size.x + ",width / height = " + (newWidth*1.0)/newHeight);

            // Only TOP pins the banner to the top. Any other position, including null, puts it at
            // the bottom.
            if (BannerPosition.TOP.equals(position)) {
                params.gravity = Gravity.TOP;
            } else {
                Logger.v("It is phone height：" + newHeight);
                params.gravity = Gravity.BOTTOM;
            }
            params.setMargins(0, 0, 0, 0);
            // Adding the same container again works after an earlier show because removeAllViews
            // above has already detached it from mRootView.
            mRootView.addView(mLinearLayout, params);
            mRootView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("hippo_sdk", "Xiaomi showBanner error:" + e.getMessage());
        }

    }

    /**
     * 是否加载完广告
     *
     * @param placementId
     * @return
     */
    @Override
    public boolean isLoaded(String placementId) {
        // Reward entries are checked first, then banner entries. An ID present in either map gives
        // true, and a null map counts as nothing loaded.
        if (sLoadedRewardVideoAd != null && sLoadedRewardVideoAd.containsKey(placementId)) {
            return true;
        }
        if (sLoadedBannerAd != null && sLoadedBannerAd.containsKey(placementId)) {
            return true;
        }
        return false;
    }

    /**
     * 显示插屏
     *
     * @param activity
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void showInterstitial(Activity activity, String hippoAdsId, String placementId, IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showInterstitial xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi showInterstitial. ");

    }

    /**
     * 展示视频
     *
     * @param hippoAdsId  hippo广告ID
     * @param placementId 加载的广告ID
     * @param adsListener 广告的回调
     */
    @Override
    public void showRewardVideo(Activity activity, final String hippoAdsId, final String placementId, final IAdsListener adsListener) {
        if (!isXiaomiSDKExist) {
            Logger.w("showRewardVideo xiaomi sdk is not exist!");
            return;
        }
        sAdsListener = adsListener;
        // Only a worker whose load has finished can be shown. Otherwise the call does nothing and
        // sends no callback, although the shared listener has already been replaced.
        if (sLoadedRewardVideoAd != null && sLoadedRewardVideoAd.containsKey(placementId)) {
            Logger.d("Xiaomi showRewardVideo. ");
            try {
                // The worker stays in the map until onVideoStart removes it, so a second call
                // before playback starts finds the same worker.
                sLoadedRewardVideoAd.get(placementId).show();
            } catch (Exception e) {
                Log.e("hippo_sdk", "Xiaomi showRewardVideo error:" + e.getMessage(), e.getCause());
            }
        }
    }

    /**
     * 设置原生广告位置
     *
     * @param hippoAdsId
     * @param left
     * @param top
     * @param adsListener
     */
    @Override
    public void setNativeExpressPosition(String hippoAdsId, int left, int top, IAdsListener adsListener) {

    }

    /**
     * 显示原生广告
     *
     * @param activity
     * @param hippoAdsId
     * @param placementId
     * @param adsListener
     */
    @Override
    public void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener adsListener) {

    }

    /**
     * 隐藏原生广告
     */
    @Override
    public void hideNativeExpressAd() {

    }

    /**
     * 隐藏banner
     */
    @Override
    public void hideBanner() {
        if (!isXiaomiSDKExist) {
            Logger.w("hideBanner xiaomi sdk is not exist!");
            return;
        }
        // Only views are removed. mBannerAdWorker, mLinearLayout and the sLoadedBannerAd entry
        // stay set, so a later showBanner can attach the same container again.
        if (BaseAds.mRootView != null) {
            Logger.d("Xiaomi hideBanner. ");
            BaseAds.mRootView.removeAllViews();
        }

    }


    /**
     * MimoSdkRewardVideoListener
     */
    public class MimoSdkRewardVideoListener implements MimoRewardVideoListener {

        /**
         * These fields hold the IDs and worker of one load, so callbacks report the right IDs even
         * though they all go to the shared sAdsListener.
         */
        private String mHippoAdId;
        private String mPlacementId;
        private IRewardVideoAdWorker mAdWorker;
        public MimoSdkRewardVideoListener(String hippoAdId, String placementId, IRewardVideoAdWorker adWorker) {
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
            mAdWorker = adWorker;
        }

        @Override
        public void onAdLoaded(int size) {
            Logger.d("Xiaomi RewardVideoAds load success");
            Map<String, String> map = new HashMap<>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("status", "success");
            map.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", map);
            // loadRewardVideo created this map before calling load(), and nothing sets it back to
            // null, so the put needs no null check.
            sLoadedRewardVideoAd.put(mPlacementId, mAdWorker);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdFailed(String message) {
            Logger.e("Xiaomi loadRewardVideoAd error: message:" + message + ", adId:" + mPlacementId);
            Map<String, String> map = new HashMap<>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("status", "failed");
            map.put("hippoAdId", mHippoAdId);
            map.put("message", "message:" + message);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", map);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "rewardVideo", 10086, message);
            }
            // 当取不到广告，加入新的计划，隔一段时间再取
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("adType", "rewardVideo");
                    map.put("hippoAdId", mHippoAdId);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", map);
                    // sAdsListener is read when the task runs, not when the failure happened. If
                    // the SDK is not ready then, loadRewardVideo falls back to its own 5-second
                    // polling.
                    XiaoMiAds.this.loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
                }
            };
            // Each failed load schedules one reload after 10000 ms. A reload that fails again
            // schedules another, so attempts repeat every 10 seconds while loads keep failing.
            sRetryExecutor.schedule(timerTask, 10000, TimeUnit.MILLISECONDS);
        }

        /**
         * 激励视频播放
         */
        @Override
        public void onVideoStart() {
            Logger.v("Xiaomi showRewardVideo onVideoStart");
            Map<String, String> map = new HashMap<>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", map);
            if (sLoadedRewardVideoAd != null) {
                // Removing the entry at playback start makes isLoaded false for this placement,
                // unless a banner uses the same ID, and makes showRewardVideo ignore it until a
                // new load finishes.
                sLoadedRewardVideoAd.remove(mPlacementId);
            }
            if (sAdsListener != null) {
                sAdsListener.hippoAdsShown(mHippoAdId, "rewardVideo");
            }

        }

        /**
         * 激励视频停止播放
         */
        @Override
        public void onVideoPause() {
            Logger.v("Xiaomi showRewardVideo onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Logger.v("Xiaomi showRewardVideo onVideoComplete");
            if (sAdsListener != null) {
                // Completion is passed on with an empty string as the third argument.
                sAdsListener.hippoAdsVideoComplete(mHippoAdId, "rewardVideo", "");
            }
        }

        /**
         * 激励视频广告被点击
         */
        @Override
        public void onAdClick() {
            Logger.v("Xiaomi showRewardVideo onAdClick");
            Map<String, String> map = new HashMap<>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", map);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "rewardVideo");
            }
        }

        /**
         * 激励视频广告被关闭
         */
        @Override
        public void onAdDismissed() {
            Logger.v("Xiaomi showRewardVideo onAdDismissed");
            Map<String, String> map = new HashMap<>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", map);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "rewardVideo", "");
            }
            // Closing starts the next load for the same placement right away. It runs on the
            // thread that delivered onAdDismissed, with whatever listener is shared at that
            // moment.
            XiaoMiAds.this.loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
        }

        /**
         * 激励视频广告曝光
         */
        @Override
        public void onAdPresent() {
            Logger.v("Xiaomi showRewardVideo onAdPresent");
        }

        /**
         * 模拟点击成功
         */
        @Override
        public void onStimulateSuccess() {
            Logger.v("Xiaomi showRewardVideo onStimulateSuccess");
        }
    }


    /**
     * MimoSdkBannerListener
     */
    public class MimoSdkBannerListener implements MimoAdListener {

        /**
         * Only the IDs are kept. Unlike the reward listener, the worker is read from the outer
         * mBannerAdWorker field when the load succeeds.
         */
        private String mHippoAdId;
        private String mPlacementId;
        public MimoSdkBannerListener(String hippoAdId, String placementId) {
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        /**
         * 广告加载成功
         *
         * @param size
         */
        @Override
        public void onAdLoaded(int size) {
            Logger.d("Xiaomi BannerAds load success");
            Map<String, String> map = new HashMap<>();
            map.put("adType", "banner");
            map.put("platform", "xiaomi");
            map.put("status", "success");
            map.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", map);
            // The map is created on the first successful banner load, so the null check that
            // follows always passes.
            if (sLoadedBannerAd == null) {
                sLoadedBannerAd = new ConcurrentHashMap<>();
            }
            if (sLoadedBannerAd != null) {
                // Because the worker comes from the outer field, the entry holds the worker from
                // the latest loadBanner call, even when this listener belongs to an earlier one.
                if (mBannerAdWorker != null) {
                    sLoadedBannerAd.put(mPlacementId, mBannerAdWorker);
                }
            }
            if (sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "banner");
            }

        }

        /**
         * 广告加载失败
         *
         * @param message
         */
        @Override
        public void onAdFailed(String message) {
            Logger.e("Xiaomi loadBannerAd failed errCode:" + 10086 + ", message:" + message);
            Map<String, String> map = new HashMap<>();
            map.put("adType", "banner");
            map.put("platform", "xiaomi");
            map.put("status", "failed");
            map.put("hippoAdId", mHippoAdId);
            map.put("message", "errCode:" + 10086 + ", message:" + message);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", map);
            // Removing the entry makes isLoaded false for this placement, and removeAllViews hides
            // any banner on screen. mBannerAdWorker and mLinearLayout stay set, so showBanner
            // still goes ahead.
            if (sLoadedBannerAd != null && sLoadedBannerAd.containsKey(mPlacementId)) {
                sLoadedBannerAd.remove(mPlacementId);
            }
            mRootView.removeAllViews();
            if (sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "banner", 10086, message);
            }
            // 当取不到广告，加入新的计划，隔一段时间再取
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    map.put("adType", "banner");
                    map.put("hippoAdId", mHippoAdId);
                    map.put("platform", "xiaomi");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", map);
                    ((Activity) sContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reload runs on the UI thread. It uses mWidth and mHeight from
                            // BaseAds and the shared listener as read when the task runs, and the
                            // cast above requires sContext to be an Activity.
                            XiaoMiAds.this.loadBanner(mHippoAdId, mPlacementId, mWidth, mHeight, sAdsListener);
                        }
                    });
                }
            };
            // The retry waits 10 seconds, twice the not-ready polling delay inside loadBanner. If
            // the SDK is not ready then, that 5-second polling takes over.
            sRetryExecutor.schedule(timerTask, 10000, TimeUnit.MILLISECONDS);

        }

        /**
         * 横幅广告被点击
         */
        @Override
        public void onAdClick() {
            Logger.v("Xiaomi showBanner onAdClick");
            Map<String, String> map = new HashMap<>();
            map.put("adType", "banner");
            map.put("hippoAdId", mHippoAdId);
            map.put("platform", "xiaomi");
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", map);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "banner");
            }
        }

        /**
         * 横幅广告关闭
         */
        @Override
        public void onAdDismissed() {
            Logger.v("Xiaomi showBanner onAdDismissed");
            if (sAdsListener != null) {
                // Closing a banner only notifies the listener. Unlike the reward listener's
                // onAdDismissed, it neither sends a report event nor starts a reload.
                sAdsListener.hippoAdsClosed(mHippoAdId, "banner", "");
            }
        }

        /**
         * 横幅广告曝光
         */
        @Override
        public void onAdPresent() {
            Logger.v("Xiaomi showBanner onAdPresent");
        }

        /**
         * 模拟点击成功
         */
        @Override
        public void onStimulateSuccess() {
            Logger.v("Xiaomi showBanner onStimulateSuccess");
        }
    }
}
