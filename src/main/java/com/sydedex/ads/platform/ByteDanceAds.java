/*
 * Adapts the ByteDance ad SDK to the BaseAds interface for banner, splash, full-screen video,
 * interstitial, rewarded video and native express ads. init must run first, since it sets the
 * shared context and creates the TTAdNative loader the load methods use. Each load builds an
 * AdSlot for one placement, and its callbacks store the ad in a static map keyed by placementId,
 * send a hp_sdk_ad_* event through HippoReport and call the IAdsListener. Show methods take the ad
 * from its map, attach an interaction listener and display it, and most load failures schedule the
 * same load again after 5 seconds.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.A;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.remoteconfigs.utils.Logger;
import com.sydedex.ads.utils.PhoneScreenSizeUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Per-instance state holds the loader and the views on screen, while loaded ads live in static
 * maps, so an ad loaded through one instance is visible to isLoaded and the show calls of any
 * other.
 */
public class ByteDanceAds extends BaseAds {
    /**
     * Splash load timeout in milliseconds, used when the caller passes zero or a negative value.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Rendered banner views keyed by placementId, filled only on render success; showBanner needs
     * both this entry and the matching sLoadedTTBannerAd entry.
     */
    private Map<String, View> mBannerViews = new ConcurrentHashMap<>();
    /**
     * Listener remembered by showNativeExpressAd so hideNativeExpressAd can report the close and
     * hand it to the reload; a null listener argument leaves the earlier one in place.
     */
    private IAdsListener nativeExpressListener;
    /**
     * Together with nativeExpressPlacementId, the ids of the native express ad last shown;
     * hideNativeExpressAd returns early while either is null.
     */
    private String nativeExpressHippoAdsId;
    private String nativeExpressPlacementId;
    /**
     * Read only by loadAndShowSplashAd, where it picks between the express-sized slot and the
     * plain image slot.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    /**
     * Rendered banner ads keyed by placementId; the map is created in loadBanner before the first
     * request, and an entry is removed on load or render failure.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTBannerAd;
    /**
     * Native express ads keyed by placementId; an entry appears when the SDK returns the ad,
     * before rendering, and is removed on failure or once the ad is shown.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTNativeExpressAd;
    /**
     * Rendered native express views keyed by placementId, written on render success and consumed
     * by showNativeExpressAd.
     */
    private static Map<String, View> sLoadedNativeExpressAdView;

    /**
     * These three maps hold ads ready to show, keyed by placementId; each is created on its first
     * successful load, and an entry is removed when its ad reports onAdShow.
     */
    private static Map<String, TTFullScreenVideoAd> sLoadedTTFullScreenVideoAd;
    private static Map<String, TTRewardVideoAd> sLoadedTTRewardVideoAd;
    private static Map<String, TTInteractionAd> sLoadedTTInteractionAd;

    /**
     * SDK manager built in init and shared statically; it supplies the TTAdNative loader.
     */
    private static TTAdManager sTTAdManager;
    /**
     * Media-extra JSON generated per rewarded placement at load time, so the close and reward
     * callbacks hand the listener the same string that went out with the request.
     */
    private static Map<String, String> sMediaExtraJsons;
    /**
     * Loader created in init; every load method except loadNativeExpressAd returns early while it
     * is null.
     */
    private TTAdNative mTTAdNative;


    /**
     * Must run before any load: it builds the SDK configuration, requests permissions and creates
     * mTTAdNative from the resulting manager. Calling it again replaces both sTTAdManager and this
     * instance's loader.
     */
    @Override
    public void init(Context context, final String appId, String appSecret, String appName) {

        // The shared context set here is read by every event report, by getAppAdOrientation and by
        // the native express positioning code.
        BaseAds.sContext = context;
        //APP_NAME必须为App的真实名字
        sTTAdManager = TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程
                .build());

        //按需申请权限
        sTTAdManager.requestPermissionIfNecessary(context);

        Logger.i("ByteDanceAds init success：appId=" + appId + ", appName=" + appName);

        //获取TTAdNative对象
        mTTAdNative = sTTAdManager.createAdNative(context);
    }

    /**
     * True when any of the five ad maps holds the placementId; the rendered native view map is not
     * consulted. Banner entries are added only after rendering, while the video formats are stored
     * in the ad-load callback, before the cached callback reports success.
     */
    @Override
    public boolean isLoaded(String placementId) {
        if ((sLoadedTTInteractionAd != null && sLoadedTTInteractionAd.containsKey(placementId)) || (sLoadedTTRewardVideoAd != null && sLoadedTTRewardVideoAd.containsKey(placementId)) ||
                (sLoadedTTFullScreenVideoAd != null && sLoadedTTFullScreenVideoAd.containsKey(placementId)) || (sLoadedTTBannerAd != null && sLoadedTTBannerAd.containsKey(placementId)) ||
                (sLoadedTTNativeExpressAd != null && sLoadedTTNativeExpressAd.containsKey(placementId))
        ) {
            return true;
        }
        return false;
    }

    /**
     * Requests one express banner and makes it showable only after it renders: the load callback
     * binds bindBannerAdListener and calls render, and the render-success callback stores the ad
     * and its view. Load errors empty the banner container and call this method again after 5
     * seconds, while an empty result only reports error 10086.
     */
    @Override
    public void loadBanner(final String hippoAdsId, final String placementId, final int width, final int height, final IAdsListener listener) {

        super.loadBanner(hippoAdsId, placementId, width, height, listener);

        // Without init there is no loader; the call logs and returns without invoking the
        // listener.
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadBanner mTTAdNative is null");
            return;
        }

        Logger.d("Bytedance loadBanner. ");

        // The express view and the image are both requested at the caller's width and height, and
        // one ad is asked for since only list.get(0) is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(width, height)
                .build();

        // Created before the request because the render-success callback only stores into an
        // existing map.
        if (sLoadedTTBannerAd == null) {
            sLoadedTTBannerAd= new ConcurrentHashMap<>();
        }

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String message) {
                Logger.e("Bytedance loadBannerAd failed errCode:" + errCode + ", message:" + message);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "banner");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + errCode +", message:" + message);

                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                // Drops any earlier banner for this placement so isLoaded and showBanner stop
                // treating it as available.
                if (sLoadedTTBannerAd != null){
                    sLoadedTTBannerAd.remove(placementId);
                }

                //清空已有的广告
                mRootView.removeAllViews();

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", errCode, message);
                }

                // No cap on retries. A placement that keeps failing retries every 5 seconds for
                // good, and each retry also goes through super.loadBanner again.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Each retry sends its own hp_sdk_ad_retry_toload event before loading,
                        // and the listener hears hippoAdsError again for each attempt that fails.
                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "banner");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventValues);

                        loadBanner(hippoAdsId, placementId, width, height, listener);
                    }
                };
                sRetryExecutor.schedule(task, 5000, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as error 10086 with no retry, unlike onError.
                if (list == null || list.size() <= 0) {
                    Logger.e("Bytedance loadBannerAd failed errCode:10086, message: TTBannerAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086, " TTBannerAd is null!");
                    }
                    return;
                }

                // Only the first ad is used, matching the ad count of 1 in the slot.
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                if (ttNativeExpressAd == null) {
                    Logger.e("Bytedance loadBannerAd onNativeExpressAdLoad failed errCode:10086, message: ttNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086, " ttNativeExpressAd is null!");
                    }
                    return;
                }

                //在banner中显示网盟提供的广告view
                //获取广告view，设置监听，最后渲染
                ttNativeExpressAd.setSlideIntervalTime(30000);
                // The listener is bound before render because the render outcome arrives through
                // onRenderSuccess or onRenderFail on this same listener.
                bindBannerAdListener(ttNativeExpressAd, hippoAdsId, placementId, listener);
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Links one banner ad to reporting: clicks and impressions send hp_sdk_ad_clicked and
     * hp_sdk_ad_show, a render failure undoes the load like onError but without a retry, and
     * render success is the point at which the banner becomes showable and the caller receives
     * hippoAdsLoaded.
     */
    private void bindBannerAdListener(final TTNativeExpressAd ttNativeExpressAd, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.v("Bytedance showBanner onAdClicked");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "banner");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventValues);

                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "banner");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.v("Bytedance showBanner onAdShow");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "banner");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventValues);

                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "banner");
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.e("showBanner onRenderFail fail:" + code + ", " + msg);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "banner");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code +", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                // Same cleanup as a load error: the placement entry goes and the container is
                // emptied, but no retry is scheduled from here.
                if (sLoadedTTBannerAd != null){
                    sLoadedTTBannerAd.remove(placementId);
                }

                //清空已有的广告
                mRootView.removeAllViews();

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.d("Bytedance BannerAds load success");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "banner");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "success");
                eventValues.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                // The map already exists because loadBanner created it before requesting this ad.
                if (sLoadedTTBannerAd!= null && ttNativeExpressAd != null){
                    sLoadedTTBannerAd.put(placementId, ttNativeExpressAd);
                }

                // The rendered view is kept per placement, so showBanner shows the requested one.
                mBannerViews.put(placementId, view);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "banner");
                }
            }
        });
    }

    /**
     * Puts the rendered view of placementId into the shared container mRootView, replacing its
     * previous content. The container, the loaded-ad entry and the view must all be present, or it
     * logs and returns without calling the listener. The entry is kept after showing, so the same
     * banner can be shown again after hideBanner.
     */
    @Override
    public void showBanner(final Activity activity, final String hippoAdsId, String placementId, BannerPosition position, final IAdsListener listener) {
        if (mRootView == null || sLoadedTTBannerAd == null || !sLoadedTTBannerAd.containsKey(placementId) || mBannerViews.get(placementId) == null) {
            Logger.w("Bytedance showBanner mRootView is null?" + (mRootView == null) + ", sLoadedTTBannerAd is null?" + (sLoadedTTBannerAd == null) + ", mBannerView is null?" + (mBannerViews.get(placementId) == null));
            return;
        }

        Logger.d("Bytedance showBanner. ");

        //清空已有的广告
        mRootView.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom is the default and only BannerPosition.TOP moves the banner up, so a null
        // position also lands at the bottom.
        int gravity = Gravity.BOTTOM;
        if (BannerPosition.TOP.equals(position)) {
            gravity = Gravity.TOP;
        }
        params.gravity = gravity;
        params.setMargins(0, 0, 0, 0);

        mRootView.addView(mBannerViews.get(placementId), params);
        // The container is made visible here; hideBanner empties it but does not change its
        // visibility.
        mRootView.setVisibility(View.VISIBLE);

        Logger.d("Bytedance showBanner success");
    }

    /**
     * Only empties the container; the ad and its view stay in sLoadedTTBannerAd and mBannerViews
     * for a later showBanner.
     */
    @Override
    public void hideBanner() {
        if (mRootView != null) {
            Logger.d("Bytedance hideBanner. ");
            mRootView.removeAllViews();
        }
    }

    /**
     * Loads a splash ad and shows it as soon as it arrives by putting its view into the inherited
     * mSplashView container. Errors and timeouts are reported to the listener but, unlike the
     * other formats, are not retried. The splash ends on either a skip or the countdown running
     * out.
     */
    @Override
    public void loadAndShowSplashAd(final String hippoAdsId, final String placementId, int timeout, final IAdsListener listener) {

        super.loadAndShowSplashAd(hippoAdsId, placementId, timeout, listener);

        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadSplashAd mTTAdNative is null");
            return;
        }

        Logger.i("loadSplashAd timeout: " + timeout);
        // Example: a timeout of 0 or -1 becomes 3000 ms, while 5000 is passed to the SDK
        // unchanged.
        if (timeout <= 0) {
            timeout = AD_TIME_OUT;
        }
        //创建一个启动页的请求参数
        AdSlot adSlot = null;
        // On API level 23 and above the express branch sizes the express view to the screen
        // measured by PhoneScreenSizeUtil; the plain branch asks only for a 1080 by 1920 image.
        if (mIsExpress) {
            //获取屏幕宽度
            PhoneScreenSizeUtil phoneScreenSizeUtil = new PhoneScreenSizeUtil();
            float expressViewWidth;
            float expressViewHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                phoneScreenSizeUtil.screenSize(sContext);
                expressViewWidth = phoneScreenSizeUtil.getWidth();
                expressViewHeight = phoneScreenSizeUtil.getHeight();
                Logger.i("expressViewWidth: " + expressViewWidth + " , expressViewHeight: " + expressViewHeight);
                adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .build();
            }
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.e("Bytedance SplashAd load error:code=" + code + ", message:" + msg);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "splashAd");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code +", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "splash", code, msg);
                }
            }

            @Override
            public void onTimeout() {
                Logger.e("Bytedance SplashAd load timeout.");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "splashAd");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "message:timeout");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    // -10001 is the code this class reports for a splash timeout, since the SDK
                    // callback carries no code of its own.
                    listener.hippoAdsError(hippoAdsId, "splash", -10001, "timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad ends here silently, with no event and no listener call.
                if (ttSplashAd == null) {
                    return;
                }

                Logger.d("Bytedance SplashAd load success.");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "splash");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("status", "success");
                eventValues.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                // hippoAdsLoaded is sent before the container check below, so the caller hears
                // loaded even when the ad then cannot be shown.
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "splash");
                }

                Logger.d("Bytedance showSplashAd. ");
                // The container must exist before the ad arrives; otherwise the ad is discarded
                // here.
                if (mSplashView == null) {
                    Logger.e("ByteDance showSplashAd failed. Please load SplashAd first.");
                    return;
                }

                // Emptied first so only this ad's splash view is in the container.
                mSplashView.removeAllViews();
                //把SplashView添加到ViewGroup中
                mSplashView.addView(ttSplashAd.getSplashView());

                // Skip and time-over each end the splash in the same way: both send
                // hp_sdk_ad_closed, call hippoAdsClosed with an empty extra and remove the splash
                // view.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d("Bytedance showSplashAd onAdClicked");

                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "splash");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventValues);

                        if (listener != null) {
                            listener.hippoAdsClicked(hippoAdsId, "splash");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.v("Bytedance showSplashAd onAdShow");

                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "splash");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventValues);

                        if (listener != null) {
                            listener.hippoAdsShown(hippoAdsId, "splash");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.d("Bytedance splashAd skip.");

                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "splash");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventValues);

                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "splash", "");
                        }
                        mSplashView.removeAllViews();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.d("Bytedance splash timeOver.");

                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "splash");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventValues);

                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "splash", "");
                        }
                        mSplashView.removeAllViews();
                    }
                });
            }

        }, timeout);
    }

    /**
     * Requests a full-screen video for the current orientation. The SDK first returns the ad,
     * which is stored at once so isLoaded sees it, then reports the video cached, which is when
     * the success event and hippoAdsLoaded are sent. Errors call this method again after 5
     * seconds.
     */
    @Override
    public void loadFullScreenVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {

        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadFullScreenVideo mTTAdNative is null");
            return;
        }

        Logger.d("Bytedance loadFullScreenVideo. ");
        // The orientation comes from getAppAdOrientation: 2 in landscape, otherwise 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation())
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.e("Bytedance loadFullScreenVideo error:code=" + code + ", message:" + msg);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "fullScreenVideo");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code +", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "fullScreenVideo", code, msg);
                }

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "fullScreenVideo");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventValues);

                        loadFullScreenVideo(hippoAdsId, placementId, listener);
                    }
                };
                sRetryExecutor.schedule(task, 5000, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Logger.v("Bytedance loadFullScreenVideo onFullScreenVideoAdLoad");

                if (sLoadedTTFullScreenVideoAd == null) {
                    sLoadedTTFullScreenVideoAd = new ConcurrentHashMap<>();
                }
                // Replaces any ad already stored for this placement.
                sLoadedTTFullScreenVideoAd.put(placementId, ttFullScreenVideoAd);

            }

            @Override
            public void onFullScreenVideoCached() {
                Logger.d("Bytedance FullScreenVideo load success");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "fullScreenVideo");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "success");
                eventValues.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "fullScreenVideo");
                }
            }
        });
    }

    /**
     * Shows the stored ad for placementId and does nothing when none is stored. The interaction
     * listener is set before showFullScreenVideoAd so the first onAdShow is caught; that callback
     * removes the entry, so the ad is not shown twice and isLoaded turns false, and onAdClose
     * starts the next load for the same placement.
     */
    @Override
    public void showFullScreenVideo(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (sLoadedTTFullScreenVideoAd != null && sLoadedTTFullScreenVideoAd.containsKey(placementId)) {
            Logger.d("Bytedance showFullScreenVideo. ");

            sLoadedTTFullScreenVideoAd.get(placementId).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Logger.v("Bytedance showFullScreenVideo onAdShow");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "fullScreenVideo");
                    eventValues.put("hippoAdId", hippoAdsId);
                    eventValues.put("platform", "bytedance");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventValues);
                    sLoadedTTFullScreenVideoAd.remove(placementId);

                    if (listener != null) {
                        listener.hippoAdsShown(hippoAdsId, "fullScreenVideo");
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Logger.v("Bytedance showFullScreenVideo onAdVideoBarClick");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "fullScreenVideo");
                    eventValues.put("hippoAdId", hippoAdsId);
                    eventValues.put("platform", "bytedance");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventValues);

                    if (listener != null) {
                        listener.hippoAdsClicked(hippoAdsId, "fullScreenVideo");
                    }
                }

                @Override
                public void onAdClose() {
                    Logger.v("Bytedance showFullScreenVideo onAdClose");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "fullScreenVideo");
                    eventValues.put("hippoAdId", hippoAdsId);
                    eventValues.put("platform", "bytedance");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventValues);

                    if (listener != null) {
                        listener.hippoAdsClosed(hippoAdsId, "fullScreenVideo", "");

                    }
                    // Reloading on close keeps one ad ready per placement, and the new load reuses
                    // this listener.
                    loadFullScreenVideo(hippoAdsId, placementId, listener);
                }

                @Override
                public void onVideoComplete() {
                    Logger.v("Bytedance showFullScreenVideo onVideoComplete");

                    if (listener != null) {
                        // Completion carries an empty extra; a skip is only logged and sends
                        // nothing to the listener.
                        listener.hippoAdsVideoComplete(hippoAdsId, "fullScreenVideo", "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    Logger.v("Bytedance showFullScreenVideo onSkippedVideo");
                }
            });
            sLoadedTTFullScreenVideoAd.get(placementId).showFullScreenVideoAd(activity);
        }
    }

    /**
     * Requests an interstitial for the current orientation. Unlike the video formats, the ad is
     * stored and success reported in the same callback, as soon as it arrives. Errors call this
     * method again after 5 seconds.
     */
    @Override
    public void loadInterstitial(final String hippoAdsId, final String placementId, final IAdsListener listener){

        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadInterstitial mTTAdNative is null");
            return;
        }

        Logger.d("Bytedance loadInterstitial. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation())
                .build();

        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.e("Bytedance loadInteractionAd error:code=" + code + ", message:" + msg);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "interstitial");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code +", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "interstitial", code, msg);
                }

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "interstitial");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventValues);

                        loadInterstitial(hippoAdsId, placementId, listener);
                    }
                };
                sRetryExecutor.schedule(task, 5000, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                Logger.d("Bytedance InterstitialAds load success");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "interstitial");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "success");
                eventValues.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (sLoadedTTInteractionAd == null) {
                    sLoadedTTInteractionAd = new ConcurrentHashMap<>();
                }
                // Replaces any interstitial already stored for this placement.
                sLoadedTTInteractionAd.put(placementId, ad);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "interstitial");
                }
            }
        });
    }

    /**
     * Follows the showFullScreenVideo pattern: the listener is set before showInteractionAd,
     * onAdShow drops the entry and onAdDismiss reloads the placement. Nothing happens when no ad
     * is stored.
     */
    @Override
    public void showInterstitial(Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (sLoadedTTInteractionAd != null &&  sLoadedTTInteractionAd.containsKey(placementId)) {
            Logger.d("Bytedance showInterstitial. ");
            sLoadedTTInteractionAd.get(placementId).setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.v("Bytedance showInterstitial onAdClicked");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "interstitial");
                    eventValues.put("hippoAdId", hippoAdsId);
                    eventValues.put("platform", "bytedance");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventValues);


                    if (listener != null) {
                        listener.hippoAdsClicked(hippoAdsId, "interstitial");
                    }
                }

                @Override
                public void onAdDismiss() {
                    Logger.v("Bytedance showInterstitial onAdDismiss");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "interstitial");
                    eventValues.put("hippoAdId", hippoAdsId);
                    eventValues.put("platform", "bytedance");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventValues);

                    if (listener != null) {
                        listener.hippoAdsClosed(hippoAdsId, "interstitial", "");
                    }
                    loadInterstitial(hippoAdsId, placementId, listener);
                }

                @Override
                public void onAdShow() {
                    Logger.v("Bytedance showInterstitial onAdShow");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "interstitial");
                    eventValues.put("hippoAdId", hippoAdsId);
                    eventValues.put("platform", "bytedance");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventValues);
                    sLoadedTTInteractionAd.remove(placementId);

                    if (listener != null) {
                        listener.hippoAdsShown(hippoAdsId, "interstitial");
                    }
                }
            });
            sLoadedTTInteractionAd.get(placementId).showInteractionAd(activity);
        }
    }


    /**
     * Requests one rewarded video. With reward verification on and a user id set, the request also
     * carries that id and a fresh media-extra JSON, kept per placement for the callbacks in
     * showRewardVideo. The ad is stored when it arrives, success is reported once the video is
     * cached, and errors retry after 5 seconds.
     */
    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {

        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadRewardVideo mTTAdNative is null");
            return;
        }

        Logger.d("Bytedance loadRewardVideo. ");

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation());
        Logger.d("Bytedance loadRewardVideo should Verify Rewarded：" + ConstantConfig.shouldVerifyRewarded);
        // With verification on but an empty userId nothing is attached and nothing is stored, so
        // an extra from an earlier load of this placement stays in sMediaExtraJsons.
        if (ConstantConfig.shouldVerifyRewarded && !TextUtils.isEmpty(ConstantConfig.userId)) {
            if (sMediaExtraJsons == null) {
                sMediaExtraJsons = new HashMap<>();
            }


            String userId = ConstantConfig.userId;
            // A new extra is generated on every load, so each request carries a different
            // transCode.
            String mediaExtraJson = getMediaExtraJson(userId);
            // Stored before the request so the callbacks later see the extra the SDK received; a
            // later load of the same placement overwrites it.
            sMediaExtraJsons.put(placementId, mediaExtraJson);

            builder.setUserID(ConstantConfig.userId).setMediaExtra(mediaExtraJson);
            Logger.i("Bytedance loadRewardVideo should Verify Rewarded: userId=" + userId + ", media_extra=" + mediaExtraJson);
        }

        AdSlot adSlot = builder.build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.e("Bytedance loadRewardVideoAd error:code=" + code + ", message:" + msg + ", adId:" + placementId);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "rewardVideo");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code +", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "rewardVideo", code, msg);
                }

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "rewardVideo");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventValues);

                        loadRewardVideo(hippoAdsId, placementId, listener);
                    }
                };
                sRetryExecutor.schedule(task, 5000, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger.v("Bytedance loadRewardVideoAd onRewardVideoAdLoad");

                if (sLoadedTTRewardVideoAd == null) {
                    sLoadedTTRewardVideoAd = new ConcurrentHashMap<>();
                }
                // Stored before caching finishes, so isLoaded is already true from this point.
                sLoadedTTRewardVideoAd.put(placementId, ttRewardVideoAd);
            }

            @Override
            public void onRewardVideoCached() {
                Logger.d("Bytedance RewardVideoAds load success");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "rewardVideo");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "success");
                eventValues.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "rewardVideo");
                }
            }
        });
    }

    /**
     * Shows the stored rewarded ad for placementId and does nothing when none is stored. onAdShow
     * drops the entry, onAdClose reports the close with the placement's stored extra and reloads,
     * and completion comes from exactly one of two callbacks depending on
     * ConstantConfig.shouldVerifyRewarded.
     */
    @Override
    public void showRewardVideo(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (sLoadedTTRewardVideoAd != null && sLoadedTTRewardVideoAd.containsKey(placementId)) {
            Logger.d("Bytedance showRewardVideo. ");

            sLoadedTTRewardVideoAd.get(placementId).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Logger.v("Bytedance showRewardVideo onAdShow");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "rewardVideo");
                    eventValues.put("platform", "bytedance");
                    eventValues.put("hippoAdId", hippoAdsId);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventValues);
                    sLoadedTTRewardVideoAd.remove(placementId);

                    if (listener != null) {
                        listener.hippoAdsShown(hippoAdsId, "rewardVideo");
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    Logger.v("Bytedance showRewardVideo onAdVideoBarClick");

                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "rewardVideo");
                    eventValues.put("platform", "bytedance");
                    eventValues.put("hippoAdId", hippoAdsId);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventValues);
                    if (listener != null) {
                        listener.hippoAdsClicked(hippoAdsId, "rewardVideo");
                    }
                }

                @Override
                public void onAdClose() {
                    Logger.v("Bytedance showRewardVideo onAdClose");
                    Map<String, String> eventValues = new HashMap<>();
                    eventValues.put("adType", "rewardVideo");
                    eventValues.put("platform", "bytedance");
                    eventValues.put("hippoAdId", hippoAdsId);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventValues);

                    if (listener != null) {
                        // The extra passed with the close is the one stored at load time;
                        // getExtraJsonByPlacementId gives an empty string when no extras exist at
                        // all.
                        listener.hippoAdsClosed(hippoAdsId, "rewardVideo", getExtraJsonByPlacementId(placementId));
                    }
                    loadRewardVideo(hippoAdsId, placementId, listener);
                }

                @Override
                public void onVideoComplete() {
                    Logger.v("Bytedance showRewardVideo onVideoComplete");
                    // Without verification the end of playback counts as completion and carries an
                    // empty extra; with verification on, completion waits for onRewardVerify
                    // instead.
                    if (listener != null && !ConstantConfig.shouldVerifyRewarded) {
                        listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo", "");
                    }
                }

                @Override
                public void onVideoError() {
                    Logger.e("Bytedance showRewardVideo onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    Logger.v("Bytedance showRewardVideo onRewardVerify");
                    // Completion is reported only when the SDK verified the reward. rewardAmount
                    // and rewardName are not checked.
                    if (listener != null && ConstantConfig.shouldVerifyRewarded && rewardVerify) {
                        listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo", getExtraJsonByPlacementId(placementId));
                    }
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            sLoadedTTRewardVideoAd.get(placementId).showRewardVideoAd(activity);
        }
    }

    /**
     * Requests one native express ad and renders it through bindNativeExpressAdListener. The slot
     * is sized from the inherited nativeWidth and nativeHeight, not from the width and height
     * arguments, which are only logged, passed to the superclass and reused by the retry. This
     * method does not check mTTAdNative, so init must already have run.
     */
    @Override
    public void loadNativeExpressAd(final String hippoAdsId, final String placementId, final int width, final int height, NativeExpressStyle style, final IAdsListener listener) {
        Logger.i("loadNativeExpressAd hippoAdsId: " + hippoAdsId + " , placementId: " + placementId + " , width: " + width + " , height: " + height + " , style: " + style);

        super.loadNativeExpressAd(hippoAdsId, placementId, width, height, style, listener);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(nativeWidth, nativeHeight)
                .setAdCount(1)
                .setExpressViewAcceptedSize(nativeWidth, nativeHeight)
                .build();

        //调用加载信息流广告方法
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e("Bytedance loadNativeExpressAd failed errCode:" + code + ", message:" + message);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "nativeExpress");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code + ", message:" + message);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);
                // The null check on placementId is needed because a ConcurrentHashMap rejects null
                // keys.
                if (sLoadedTTNativeExpressAd != null && placementId != null){
                    sLoadedTTNativeExpressAd.remove(placementId);
                }
                ((Activity)sContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread of sContext, which the cast requires to be an
                        // Activity; the container may not exist yet if setNativeExpressPosition
                        // has not run.
                        if (mExpressView != null) {
                            mExpressView.removeAllViews();
                        }
                    }
                });
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "nativeExpressAd", code, message);
                }

                // The retry passes the original width, height and style, but the new slot is again
                // sized from nativeWidth and nativeHeight.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Map<String, String> eventValues = new HashMap<>();
                        eventValues.put("adType", "nativeExpress");
                        eventValues.put("hippoAdId", hippoAdsId);
                        eventValues.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventValues);

                        loadNativeExpressAd(hippoAdsId, placementId, width, height, style, listener);
                    }
                };
                sRetryExecutor.schedule(task, 5000, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Every ad in the list goes under the same placementId, so the map ends up holding
                // the last one; the slot asks for a single ad.
                if (ads != null) {
                    for (int i = 0; i < ads.size(); i++) {
                        if (sLoadedTTNativeExpressAd == null) {
                            sLoadedTTNativeExpressAd = new ConcurrentHashMap<>();
                        }

                        sLoadedTTNativeExpressAd.put(placementId, ads.get(i));
                        Logger.i("Bytedance loadNativeExpressAd. placementId:" + placementId + ", list.get(i): " + ads.get(i));
                    }
                }
                // A null or empty list is reported as error 10086 with no retry.
                if (ads == null || ads.size() == 0) {
                    Logger.e("Bytedance loadNativeExpressAd failed errCode:10086, message: TTNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "nativeExpressAd", 10086, " TTNativeExpressAd is null!");
                    }
                    return;
                }

                // The ad rendered is the one just stored under placementId; the else branch
                // reports 10086 when the map was never created.
                if (sLoadedTTNativeExpressAd != null) {
                    TTNativeExpressAd ttNativeExpressAd = sLoadedTTNativeExpressAd.get(placementId);
                    if (ttNativeExpressAd != null) {
                        bindNativeExpressAdListener(ttNativeExpressAd, hippoAdsId, placementId, listener);
                        ttNativeExpressAd.render();
                    }
                } else {
                    Logger.e("Bytedance loadNativeExpressAd onNativeExpressAdLoad failed errCode:10086, message: ttNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "nativeExpressAd", 10086, " ttNativeExpressAd is null!");
                    }
                }

            }
        });
    }

    /**
     * Links a native express ad's clicks, impressions and render outcome to reporting. A render
     * failure removes the placement's ad and empties the express container without a retry; render
     * success stores both the ad and its view, which showNativeExpressAd needs together, and only
     * then sends hippoAdsLoaded.
     */
    private void bindNativeExpressAdListener(final TTNativeExpressAd ttNativeExpressAd, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.v("Bytedance showNativeExpressAd onAdClicked");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "nativeExpress");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventValues);

                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "nativeExpressAd");
                }
            }
            @Override
            public void onAdShow(View view, int type) {
                Logger.i("view: " + view + " , type: " + type);
                Logger.v("Bytedance showNativeExpressAd onAdShow");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "nativeExpress");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventValues);

                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "nativeExpressAd");
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.d("msg:" + msg + " code:" + code);
                Logger.e("showNativeExpressAd onRenderFail fail:" + code + ", " + msg);

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "nativeExpress");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "failed");
                eventValues.put("hippoAdId", hippoAdsId);
                eventValues.put("message", "errCode:" + code +", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                // Guarded like onError because the map rejects a null key.
                if (sLoadedTTNativeExpressAd != null && placementId != null){
                    sLoadedTTNativeExpressAd.remove(placementId);
                }

                if (mExpressView != null) {
                    mExpressView.removeAllViews();
                }
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "nativeExpressAd", code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.i("ad: " + ttNativeExpressAd + "view: " + view + " , width: " + width + " , height: " + height);
                Logger.d("Bytedance NativeExpressAds load success");

                Map<String, String> eventValues = new HashMap<>();
                eventValues.put("adType", "nativeExpress");
                eventValues.put("platform", "bytedance");
                eventValues.put("status", "success");
                eventValues.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventValues);

                if (sLoadedTTNativeExpressAd!= null && ttNativeExpressAd != null){
                    sLoadedTTNativeExpressAd.put(placementId, ttNativeExpressAd);
                }
                // Created lazily here; showNativeExpressAd returns early until this map exists.
                if (sLoadedNativeExpressAdView == null) {
                    sLoadedNativeExpressAdView = new ConcurrentHashMap<>();
                }
                sLoadedNativeExpressAdView.put(placementId, view);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "nativeExpressAd");
                }
            }
        });
    }


    /**
     * Moves the rendered view for placementId into the express container and records that
     * placement as the one on screen. The container from setNativeExpressPosition, the ad entry
     * and the rendered view must all be present, or it logs and returns without calling the
     * listener. The recorded ids and listener are what hideNativeExpressAd uses to report the
     * close and reload.
     */
    @Override
    public void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {

        Logger.i("Bytedance showNativeExpressAd. placementId:" + placementId + ", hippoAdsId: " + hippoAdsId);
        // A null listener keeps the one from an earlier call.
        if (listener != null) {
            nativeExpressListener = listener;
        }

        if (sLoadedNativeExpressAdView == null) {
            Logger.e("showNativeExpressAd failed. Please load nativeExpressAds first.");
            return;
        }

        // placementId is checked first because the maps reject a null key even in get and
        // containsKey.
        if (placementId == null || mExpressView == null || sLoadedTTNativeExpressAd == null || sLoadedNativeExpressAdView.get(placementId) == null || !sLoadedTTNativeExpressAd.containsKey(placementId)) {
            Logger.w("Bytedance showNativeExpressAd mExpressView is null?" + (mExpressView == null) + ", sLoadedTTNativeExpressAd is null?" + (sLoadedTTNativeExpressAd == null) + ", mNativeExpressView is null?" + (sLoadedNativeExpressAdView.get(placementId) == null));
            return;
        }

        Logger.d("Bytedance showNativeExpressAd. ");

        //清空已有的广告
        mExpressView.removeAllViews();
        // The container keeps the position set by setNativeExpressPosition; only its child
        // changes.
        mExpressView.addView(sLoadedNativeExpressAdView.get(placementId));
        mExpressView.setVisibility(View.VISIBLE);

        nativeExpressHippoAdsId = hippoAdsId;
        nativeExpressPlacementId = placementId;
        Logger.d("mExpressView: " + mExpressView);

        // The ad entry and its rendered view are consumed. Other ids keep theirs.
        if (placementId != null) {
            sLoadedTTNativeExpressAd.remove(placementId);
            sLoadedNativeExpressAdView.remove(placementId);
        }

        Logger.d("Bytedance showNativeExpressAd success");
    }


    /**
     * Places the native express container at left and top inside the activity's decor view,
     * creating the container on first use. The values are applied unchanged as layout margins,
     * which Android measures in pixels. If sContext is not an Activity, nothing changes.
     */
    @Override
    public void setNativeExpressPosition(String hippoAdsId, int left, int top, IAdsListener listener) {

        Logger.d("setNativeExpressPosition mExpressView: " + mExpressView + " , mExpressViewGroup: " + mExpressViewGroup);

        Logger.d("BaseAds set nativeExpressPosition sContext is null:" + (sContext == null));
        Context context = sContext;
        if (!(context instanceof Activity)) {
            Logger.e("BaseAds set nativeExpressPosition failed: Context is not Activity");
            return;
        }

        Activity activity = (Activity) context;
        if (mExpressViewGroup == null) {
            // The decor view is the root of the activity window, so the container overlays the
            // whole content.
            mExpressViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (mExpressView == null) {
            // Created invisible; showNativeExpressAd makes it visible once a view is added.
            mExpressView = new A(activity);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mExpressViewGroup.addView(mExpressView, params);
            mExpressView.setVisibility(View.INVISIBLE);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Logger.i("BaseAds set nativeExpressPosition. xPercent: " + left + " , yPercent: " + top);
        // Example: left 40 and top 300 put the container's top-left corner 40 px from the left and
        // 300 px from the top of the decor view in a left-to-right layout.
        params.setMargins(left, top, 0, 0);

        // Removing and re-adding is how the new params take effect; they carry no gravity, so the
        // bottom gravity from the first attachment is dropped.
        mExpressViewGroup.removeView(mExpressView);
        if (mExpressView != null) {
            mExpressViewGroup.addView(mExpressView, params);
        }
    }

    /**
     * Empties the express container and, when a shown ad is recorded, treats the hide as that ad's
     * close: it sends hp_sdk_ad_closed, calls hippoAdsClosed and loads a new ad for the same
     * placement with the stored listener. If an ad for that placement is already loaded, it
     * returns after clearing the view, with no close report and no reload.
     */
    @Override
    public void hideNativeExpressAd() {

        if (mExpressView != null) {
            //清空已有的广告
            mExpressView.removeAllViews();
        }

        // Nothing has been shown yet, so there is no ad to report as closed.
        if (nativeExpressHippoAdsId == null || nativeExpressPlacementId == null) {
            Logger.e("placementId: " + nativeExpressPlacementId);
            return;
        }

        // showNativeExpressAd removed the entry when it showed the ad, so an entry here means a
        // newer ad has already arrived for that placement.
        if (sLoadedTTNativeExpressAd != null && sLoadedTTNativeExpressAd.containsKey(nativeExpressPlacementId)) {
            Logger.i("hide NativeExpressAd sLoadedTTNativeExpressAd: " + sLoadedTTNativeExpressAd);
            return;
        }

        Logger.v("Bytedance showNativeExpressAd onAdClose");

        Map<String, String> eventValues = new HashMap<>();
        eventValues.put("adType", "nativeExpressAd");
        eventValues.put("platform", "bytedance");
        eventValues.put("hippoAdId", nativeExpressHippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventValues);

        if (nativeExpressListener != null) {
            nativeExpressListener.hippoAdsClosed(nativeExpressHippoAdsId, "nativeExpressAd", "");
        }

        Logger.d("Bytedance nativeExpressAds without fills. sLoadedTTNativeExpressAd: " + sLoadedTTNativeExpressAd);
        // The reload uses the base-class sizes and style from the last load.
        loadNativeExpressAd(nativeExpressHippoAdsId, nativeExpressPlacementId, nativeWidth, nativeHeight, nativeStyle, nativeExpressListener);

        Logger.d("Bytedance hideNativeExpress. ");
        Logger.d("Bytedance hideNativeExpress success");
    }

    /**
     * Returns 2 when the shared context's configuration is landscape and 1 in every other case,
     * including a null context, resources or configuration; the value goes to
     * AdSlot.Builder.setOrientation.
     */
    private static int getAppAdOrientation() {
        int imgOrientation = 1;
        Context context = sContext;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    // 根据方向信息设置验证图片的方向
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        imgOrientation = 2;
                    }
                }
            }
        }
        return imgOrientation;
    }

    /**
     * Builds a JSON object with the single key transCode, holding 32 lowercase hex characters, so
     * repeated calls for the same user give different codes.
     */
    private String getMediaExtraJson(String userId) {
        double random = Math.random();
        // The hashed string is the user id, the current time in milliseconds and a random double
        // joined together; for example, user u1 at time 1000 with random 0.25 gives u110000.25.
        String transCode = md5(userId + System.currentTimeMillis() + random);
        HashMap<String, String> params = new HashMap<>();
        params.put ("transCode", transCode);
        JSONObject jsonObject = new JSONObject(params);
        return jsonObject.toString();
    }

    /**
     * Hex-encodes the MD5 digest of the UTF-8 bytes, two lowercase digits per byte, so the result
     * is always 32 characters. Both checked exceptions are rethrown unchecked; MD5 and UTF-8 are
     * required on every Java platform, so these paths are not expected to run.
     */
    private String md5(String data) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    data.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
        for (int i = 0, len = secretBytes.length; i < len; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255; for example, byte -1 becomes
            // 255 and is written ff.
            int b = 0xFF & secretBytes[i];
            // Values below 16 give one hex digit, so a 0 is added first: 10 becomes 0a, not a.
            if (b < 0x10) {
                md5code.append('0');
            }
            md5code.append(Integer.toHexString(b));
        }
        return md5code.toString();
    }

    /**
     * Returns an empty string when no extra has ever been stored; when the map has entries but
     * none for this placement, the lookup gives null.
     */
    private String getExtraJsonByPlacementId(String placementId) {
        return sMediaExtraJsons != null && sMediaExtraJsons.size() > 0? sMediaExtraJsons.get(placementId) : "";
    }

}
