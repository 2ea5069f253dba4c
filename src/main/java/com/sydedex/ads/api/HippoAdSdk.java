/*
 * Static entry point that loads a JSON configuration, creates the analytics, ad-mediation and game
 * platform objects it lists, and then routes every ad, event, share and screen-recording call to
 * them. init fetches the config from the network or from local storage and passes it to
 * initPlatformInfo. initPlatformInfo stores the four lists and, on the UI thread, starts
 * analytics, then ads, then games, before it marks the SDK ready. Each ad call finds the AdsInfo
 * whose unit id matches the caller's id. It then walks that entry's AdBean list in config order
 * and dispatches to the BaseAds instance stored under the bean's platform type. All state is
 * static and shared across callers, so ad calls made before init completes only log and send their
 * report events.
 */
package com.sydedex.ads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import sdk.share.client.OpenApiClient;
import app.analytics.HippoAnalytics;

import com.bytedance.sdk.account.open.aweme.impl.OpenApiFactory;
import com.everyplay.Everyplay.Everyplay;
import com.everyplay.Everyplay.IEveryplayListener;
import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.InitSdkStatus;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.listener.IRecordListener;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.model.AdsModel;
import com.sydedex.ads.platform.ByteDanceAds;
import com.sydedex.ads.platform.DouYinShare;
import com.sydedex.ads.platform.HippoRemoteAnalytics;
import com.sydedex.ads.platform.KsAnalytics;
import com.sydedex.ads.platform.KuaishouAds;
import com.sydedex.ads.platform.RecloudAnalytics;
import com.sydedex.ads.platform.SSGame;
import com.sydedex.ads.platform.TTAnalytics;
import com.sydedex.ads.platform.UmengAnalytics;
import com.sydedex.ads.platform.XiaoMiAds;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.remoteconfigs.utils.Logger;
import com.sydedex.ads.utils.PhoneScreenSizeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类 描 述: HippoSDK 初始化类
 */
public class HippoAdSdk {
    /**
     * Set by init and used afterwards by every report event and by the banner, native and position
     * methods. Those methods post work to the UI thread only when this is an Activity. It is null
     * until init is first called.
     */
    private static Context sContext;

    /**
     * Moves from UNINIT to INITIALIZING when init starts, then to SUCCESS or FAILURE.
     * checkSDKInited reads it to decide whether to answer at once or to queue the listener.
     */
    private static InitSdkStatus sInitSdkStatus = InitSdkStatus.UNINIT;
    /**
     * Holds a single listener. init, setHippoSDKInitListener and checkSDKInited all overwrite it,
     * so only the most recently set listener receives the outcome.
     */
    private static IHippoSDKInitListener sInitListener = null;

    /**
     * Per-hippo-id ad entries from the config. They are null until a parse succeeds and are
     * replaced on every later parse. Each ad method searches this list linearly by getAdUnitId.
     */
    private static List<AdsInfo> sAds;
    private static List<AnalyticPlatformInfo> sAnalytics;
    private static List<AdPlatformInfo> sAdPlatforms;
    private static List<GameInfo> sGames;

    /**
     * Read again at each load or show call rather than captured at init. Setting it after init
     * therefore still applies to later ad calls.
     */
    private static IAdsListener sAdsListener;// 初始化第三方平台Ads时需要传递
    /**
     * Maps a platform type key to its live BaseAds instance. The keys are the same literals that
     * AdBean.getPlatformType returns. A bean whose platform was disabled or unrecognised in config
     * has no entry, which is why every dispatch checks for null first.
     */
    private static Map<String, BaseAds> sAdPlatformInstances;

    /**
     * Created on the first share to the DOUYIN platform and reused by later shares.
     */
    private static DouYinShare sDouYinShare;

    /**
     * Platform type of the last native-express ad dispatched by showNativeExpressAd, or null
     * before any. hideNativeExpressAd sends its hide call only to this platform.
     */
    private static String sShownNativeExpressPlatform;
    /**
     * Platform type of the last banner dispatched by showBannerAds. hideBanner uses it to reach
     * the platform that holds the visible banner.
     */
    private static String sShownBannerPlatform;

    /**
     * 初始化HippoSDK
     *
     * @param context 上下文（请使用Activity）
     */
    public static void init(final Context context, IHippoSDKInitListener listener) {
        // Status is set before the asynchronous fetch. A checkSDKInited call made while the fetch
        // runs therefore queues its listener instead of getting an answer.
        sInitSdkStatus = InitSdkStatus.INITIALIZING;
        sContext = context;
        // Callbacks below use this static field, not the parameter. A later
        // setHippoSDKInitListener or checkSDKInited call redirects the result to the newer
        // listener.
        sInitListener = listener;

        // False by default. Only setJsonConfigFromLocal, called before init, switches init to the
        // local path.
        if (!ConstantConfig.isGetJsonConfigFromLocal) {
            Logger.i("hippo_sdk_version_name:1.2.5, hippo_sdk_version_code:25");

            // The result arrives through this callback. initPlatformInfo then posts the platform
            // setup to the UI thread, so onSuccess can fire well after init has returned.
            AdsModel.getJsonConfigFromNetwork(context, new IRequestJsonConfigListener() {
                @Override
                public void onSuccess(String data) {
                    initPlatformInfo(context, data, listener);
                }

                @Override
                public void onFailure(int errCode, String errMessage) {
                    // No platform objects are created on this path. sAds keeps its previous value
                    // (null on a first run), so later ad calls only log and return.
                    sInitSdkStatus = InitSdkStatus.FAILURE;
                    Log.e("hippo_sdk", "Hippo config parse failed, errCode:" + errCode + ", errMessage:" + errMessage);
                    if (sInitListener != null) {
                        sInitListener.onFailure(errCode, errMessage);
                    }
                }
            });
        } else {
            Logger.d("HippoAdSdk init getJsonConfigFromLocal:isGetJsonConfigFromLocal is true!");
            // Reading the local config happens inside init itself. Platform setup is still posted
            // to the UI thread by initPlatformInfo, exactly as on the network path.
            String data = AdsModel.getJsonConfigFromLocal(context);
            initPlatformInfo(context, data, listener);
        }
    }

    /**
     * 广告统计平台初始化（在广告中介平台初始化之前调用）
     *
     * @param context 上下文（请使用Activity）
     */
    private static void initAnalyticsPlatform(Context context) {
        // Called first in the UI-thread sequence. Each analytics instance is added to
        // HippoReport.sAnalytics here before initAdsPlatform sends its platform-init events
        // through HippoReport. A null list only logs; no failure is reported to the init listener.
        if (sAnalytics == null) {
            Log.e("hippo_sdk", "HippoAdSdk initAnalyticsPlatform sAnalytics is null");
            return;
        }

        for (int i = 0; i < sAnalytics.size(); i++) {
            AnalyticPlatformInfo platformInfo = sAnalytics.get(i);
            // Null or disabled entries are skipped. A platformType that matches none of the
            // branches below is ignored silently.
            if (platformInfo != null && platformInfo.isEnable()) {
                String channel = platformInfo.getChannel();

                // Each branch adds the new instance to HippoReport.sAnalytics before calling its
                // init. For this type only, a null or empty channel falls back to "jrtt"; the
                // other branches pass the channel as given, possibly null.
                if ("tttracker".equals(platformInfo.getPlatformType())) {
                    TTAnalytics platform = new TTAnalytics();
                    HippoReport.sAnalytics.add(platform);
                    platform.init(context, platformInfo.getAppId(), platformInfo.getAppName(), TextUtils.isEmpty(channel) ? "jrtt" : channel);
                } else if ("umeng".equals(platformInfo.getPlatformType())) {
                    UmengAnalytics platform = new UmengAnalytics();
                    HippoReport.sAnalytics.add(platform);
                    platform.init(context, platformInfo.getAppId(), platformInfo.getAppName(), channel);
                } else if ("hippoanalytics".equals(platformInfo.getPlatformType())) {
                    // Takes effect only if openDebugLog ran before this point, since
                    // Logger.isDebug is read once, here.
                    if (Logger.isDebug) { // 开启统计SDK调试日志
                        HippoAnalytics.enableDebugLog();
                    }
                    HippoRemoteAnalytics platform = new HippoRemoteAnalytics();
                    HippoReport.sAnalytics.add(platform);
                    // This branch passes the app secret in the third argument where the other
                    // branches pass the app name.
                    platform.init(context, platformInfo.getAppId(), platformInfo.getAppSecret(), channel);
                } else if ("kuaishou".equals(platformInfo.getPlatformType())) {
                    KsAnalytics platform = new KsAnalytics();
                    HippoReport.sAnalytics.add(platform);
                    platform.init(context, platformInfo.getAppId(), platformInfo.getAppName(), channel);
                } else if ("recloud".equals(platformInfo.getPlatformType())) {
                    RecloudAnalytics platform = new RecloudAnalytics();
                    HippoReport.sAnalytics.add(platform);
                    platform.init(context, platformInfo.getAppId(), platformInfo.getAppName(), channel);
                }
            }
        }
    }

    /**
     * 广告中介平台初始化
     *
     * @param context 上下文（请使用Activity）
     */
    private static void initAdsPlatform(Context context) {
        // A missing platform list produces an "hp_sdk_int" event with status "failed" and creates
        // no instances. initPlatformInfo still marks the SDK SUCCESS afterwards, so ad calls then
        // find no instance and do nothing.
        if (sAdPlatforms == null) {
            Log.e("hippo_sdk", "HippoAdSdk initAdsPlatform sAdPlatforms is null");
            sendAdsInitResult(context, "failed", "AdPlatforms config is null");
            return;
        }

        // The map is created once and kept. A repeated init puts instances under the same keys,
        // replacing earlier ones.
        if (sAdPlatformInstances == null) {
            sAdPlatformInstances = new ConcurrentHashMap<>();
        }

        for (int i = 0; i < sAdPlatforms.size(); i++) {
            AdPlatformInfo platformInfo = sAdPlatforms.get(i);
            if (platformInfo == null || !platformInfo.isEnable()) {
                continue;
            }

            // Each recognised type creates its instance, stores it under the same literal key, and
            // calls init with the configured ids. It then sends an "hp_sdk_ad_platform_init"
            // event. That event's status is "success" as soon as init returns, whatever the
            // platform reports later.
            if ("bytedance".equals(platformInfo.getPlatformType())) {
                ByteDanceAds byteDance = new ByteDanceAds();
                sAdPlatformInstances.put("bytedance", byteDance);
                byteDance.init(context, platformInfo.getAppId(), platformInfo.getSecret(), platformInfo.getAppName());

                Map<String, String> params = new HashMap<>();
                params.put("platform", "bytedance");
                params.put("status", "success");
                HippoReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", params);
            } else if ("xiaomi".equals(platformInfo.getPlatformType())) {
                XiaoMiAds xiaomi = new XiaoMiAds();
                sAdPlatformInstances.put("xiaomi", xiaomi);
                xiaomi.init(context, platformInfo.getAppId(), platformInfo.getSecret(), platformInfo.getAppName());

                Map<String, String> params = new HashMap<>();
                params.put("platform", "xiaomi");
                params.put("status", "success");
                HippoReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", params);
            } else if ("kuaishou".equals(platformInfo.getPlatformType())) {
                KuaishouAds ks = new KuaishouAds();
                sAdPlatformInstances.put("kuaishou", ks);
                ks.init(context, platformInfo.getAppId(), platformInfo.getSecret(), platformInfo.getAppName());

                Map<String, String> params = new HashMap<>();
                params.put("platform", "kuaishou");
                params.put("status", "success");
                HippoReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", params);
            }
        }
        // Sent once after the loop, even when no entry was enabled or recognised. For example, an
        // empty list yields an empty map and still a "success" event.
        sendAdsInitResult(context, "success", null);
    }

    /**
     * 游戏平台初始化
     *
     * @param context 上下文（请使用Activity）
     */
    private static void initGamePlatform(Context context) {
        // Runs last in the UI-thread sequence. A null list only logs and does not affect the init
        // result.
        if (sGames == null) {
            Log.e("hippo_sdk", "HippoAdSdk initGamePlatform sGames is null");
            return;
        }

        for (int i = 0; i < sGames.size(); i++) {
            GameInfo gameInfo = sGames.get(i);
            // Only entries whose type is "ssgame" are considered, and only enabled ones get an
            // SSGame initialised with the app, share and ad app ids. Other types are ignored.
            if (gameInfo != null && "ssgame".equals(gameInfo.getPlatformtype())) {
                if (gameInfo.isEnable()) {
                    SSGame ssGame = new SSGame();
                    ssGame.init(context, gameInfo.getAppId(), gameInfo.getShareAppId(), gameInfo.getAdAppId());
                }
            }
        }
    }

    /**
     * Turns the raw JSON into an AndroidAdsConfig through AdsModel and stores its parts. A null
     * result, from missing or unparseable data, ends init with FAILURE and error code 500.
     */
    private static void initPlatformInfo(Context context, String jsonData, IHippoSDKInitListener listener) {
        AndroidAdsConfig config = AdsModel.getJsonConfig(jsonData);

        if (config == null) {
            Log.e("hippo_sdk", "jsonConfig is null !");
            sInitSdkStatus = InitSdkStatus.FAILURE;
            if (sInitListener != null) {
                sInitListener.onFailure(500, "jsonConfig is null");
            }
        } else {
            Logger.i("hippo_sdk_jsonConfig_version:" + AdsModel.HippoSDKConfigVersion);
            Logger.d("Hippo config parse sucess!");

            // All four lists are replaced together, even when the config returns nulls for some.
            // Each init method and each ad call guards its own null list.
            sAds = config.getAds();
            sAnalytics = config.getAnalytics();
            sAdPlatforms = config.getPlatform();
            sGames = config.getGames();

            // runOnUiThread needs an Activity. With any other Context, init fails with code 500,
            // but the lists above are already assigned. Ad calls then match ids and find no
            // platform instances, so they dispatch nothing.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: analytics must be registered before the ad platforms emit
                        // their init events. Status becomes SUCCESS only after all three steps
                        // return, and immediately before onSuccess, so checkSDKInited inside
                        // onSuccess answers directly.
                        initAnalyticsPlatform(context);
                        initAdsPlatform(context);
                        initGamePlatform(context);
                        sInitSdkStatus = InitSdkStatus.SUCCESS;
                        if (sInitListener != null) {
                            sInitListener.onSuccess();
                        }
                    }
                });
            } else {
                Log.e("hippo_sdk", "HippoAdSdk init failed: Context is not Activity");
                sInitSdkStatus = InitSdkStatus.FAILURE;
                if (sInitListener != null) {
                    sInitListener.onFailure(500, "Context is not Activity");
                }
            }
        }
    }

    /**
     * 发送广告初始化结果
     *
     * @param context 上下文（请使用Activity）
     * @param status  状态(success or failed)
     * @param message 状态信息
     */
    private static void sendAdsInitResult(Context context, String status, String message) {
        // The "message" key is added only for non-empty text. For example, the success call passes
        // null, so its map holds just "status".
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        if (!TextUtils.isEmpty(message))
            params.put("message", message);
        HippoReport.sendCustomEvent(context, "hp_sdk_int", params);
    }

    /**
     * 设置是否从本地读取JsonConfig, 不设置默默认从网络请求json config
     */
    public static void setJsonConfigFromLocal() {
        // init reads this flag once, so it must be called before init to have any effect.
        ConstantConfig.isGetJsonConfigFromLocal = true;
    }

    /**
     * 打开日志, 发布版本请关闭日志
     */
    public static void openDebugLog() {
        // Logger.isDebug is also read while analytics platforms start, so call this before init
        // for those debug logs to appear.
        Logger.isDebug = true;
    }

    /**
     * 设置IAdsListener监听
     */
    public static void setAdsListener(IAdsListener listener) {
        // Every later load and show call passes the current value straight to the platform
        // instance.
        sAdsListener = listener;
    }

    /**
     * 设置监听HippoSDK初始化状态
     */
    public static void setHippoSDKInitListener(IHippoSDKInitListener listener) {
        // Replaces any listener given to init. The pending init result goes to this one instead.
        sInitListener = listener;
    }

    /**
     * 返回或监听HippoSDK初始化状态
     */
    public static void checkSDKInited(IHippoSDKInitListener listener) {
        // A null listener is ignored. SUCCESS answers at once. FAILURE answers with 500 and
        // "unknown" rather than the original error. UNINIT or INITIALIZING stores the listener for
        // the pending result, replacing any earlier one; if init is never called it is never
        // invoked.
        if (listener != null) {
            if (sInitSdkStatus.equals(InitSdkStatus.SUCCESS)) {
                listener.onSuccess();
            } else if (sInitSdkStatus.equals(InitSdkStatus.FAILURE)) {
                listener.onFailure(500, "unknown");
            } else {
                setHippoSDKInitListener(listener);
            }
        }
    }

    /**
     * 检查广告是否已加载
     *
     * @param AdsId 广告位id
     * @return true: have ad cached and can show ad !!!!
     */
    public static boolean isLoaded(String AdsId) {
        // Searches every AdsInfo whose id matches, without checking enable flags. Within each,
        // beans are walked in order, and the first platform instance reporting a cached ad for its
        // platform unit id gives true. Example: beans [A not loaded, B loaded] give true from B.
        // Each path sends one "hp_sdk_ad_check" event carrying the answer.
        boolean isLoaded = false;

        // Before init, or with an empty id, the answer is false. The log text mentions sAds even
        // when only the id was empty.
        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk isLoaded sAds is null!");
            sendIsLoadResult(AdsId, "false");
            return isLoaded;
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                if (AdsId.equals(adsInfo.getAdUnitId())) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        // Beans whose platform has no instance, because it was disabled or unknown
                        // in config, are skipped rather than treated as not loaded.
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            isLoaded = sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId());
                            if (isLoaded) {
                                sendIsLoadResult(AdsId, "true");
                                Logger.v("HippoAdSdk isLoaded: " + isLoaded);
                                return isLoaded;
                            }
                        }
                    }
                }
            }
        }

        // Reached when no matching bean reported a cached ad, including when no AdsInfo had this
        // id.
        sendIsLoadResult(AdsId, "false");

        return isLoaded;
    }

    /**
     * 发送提前加载结果
     *
     * @param adId     广告ID（内部JSON中定义的）
     * @param isLoaded true or false
     */
    private static void sendIsLoadResult(String adId, String isLoaded) {
        // Uses the stored sContext, which is null if called before init.
        Map<String, String> params = new HashMap<>();
        params.put("hippoAdId", adId);
        params.put("isLoaded", isLoaded);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_check", params);
    }

    /**
     * 加载并显示开屏广告
     *
     * @param AdsId 广告位id
     */
    public static void loadAndShowSplashAd(String AdsId) {
        // The "toload" event is sent before any lookup, so it counts requests even when config is
        // missing or nothing gets dispatched.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "splash");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadSplashAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                // The first enabled bean whose platform has an instance gets the
                                // splash request with its configured timeout. The return stops
                                // later beans from also loading. If none qualifies, this method
                                // sends nothing to the ads listener.
                                sAdPlatformInstances.get(adBean.getPlatformType()).loadAndShowSplashAd(AdsId, adBean.getPlatformAdUnitId(), adBean.getTimeout(), sAdsListener);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提前加载banner广告（按屏幕宽度与配置高度）
     *
     * @param AdsId 广告位id
     */
    public static void loadBannerAds(final String AdsId) {
        // Works out a size and then calls the three-argument overload on the UI thread. It returns
        // right after posting for the first enabled bean. Whether that bean's platform has an
        // instance is checked only inside the posted runnable, where a missing one skips the load.
        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadBannerAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        final AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            // With a non-Activity sContext nothing is posted, and the loop moves
                            // on to the next bean, which meets the same test.
                            if (sContext instanceof Activity) {
                                ((Activity) sContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                            PhoneScreenSizeUtil screenSizeUtil = new PhoneScreenSizeUtil();

                                            // Below Android M the width stays at 640. From M
                                            // onward it is the screen width measured by
                                            // PhoneScreenSizeUtil from sContext.
                                            int width = 640;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                screenSizeUtil.screenSize(sContext);
                                                // 生成width
                                                width = screenSizeUtil.getWidth();
                                            }

                                            // Defaults to 57 unless the bean sets a positive
                                            // height. Example: height 0 gives 57, height 90 gives
                                            // 90.
                                            int height = 57;
                                            if (adBean.getHeight() > 0) {
                                                height = adBean.getHeight();
                                            }
                                            Logger.i("width: " + width + "  height: " + height);
                                            // The overload repeats the same lookup, sends its own
                                            // "toload" event and posts again to the UI thread. It
                                            // therefore dispatches to the same first enabled bean
                                            // that supplied this height.
                                            loadBannerAds(AdsId, width, height);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提前加载banner广告
     *
     * @param AdsId 广告位id
     */
    public static void loadBannerAds(final String AdsId, final int width, final int height) {
        // Sends a "toload" event, then posts the load to the UI thread for the first enabled bean,
        // using the caller's size. Banner loading is not retried on later beans.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadBannerAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        final AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            // A non-Activity sContext skips posting, and the next bean faces the
                            // same test, so nothing loads.
                            if (sContext instanceof Activity) {
                                ((Activity) sContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked on the UI thread when the runnable runs. A
                                        // missing instance means the load is skipped without any
                                        // callback.
                                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                            sAdPlatformInstances.get(adBean.getPlatformType()).loadBanner(AdsId, adBean.getPlatformAdUnitId(), width, height, sAdsListener);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提前加载原生模板广告
     *
     * @param AdsId 广告位id
     */
    public static void loadNativeExpressAd(final String AdsId, final int width, final int height, final NativeExpressStyle style) {
        // Follows the banner pattern: one "toload" event, then a UI-thread load on the first
        // enabled bean's platform. The caller's width, height and style are passed through
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "nativeExpress");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadNativeExpressAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        final AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sContext instanceof Activity) {
                                ((Activity) sContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                            sAdPlatformInstances.get(adBean.getPlatformType()).loadNativeExpressAd(AdsId, adBean.getPlatformAdUnitId(), width, height, style, sAdsListener);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置原生模板广告显示位置
     *
     * @param AdsId    广告位id
     * @param xPercent 显示宽度百分比
     * @param yPercent 显示高度百分比
     */
    public static void setNativeExpressPosition(final String AdsId, final int xPercent, final int yPercent) {
        // Sends no report event. It routes the percentages unchanged to the first enabled bean's
        // platform on the UI thread, whether or not that platform is the one currently showing the
        // native ad.
        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk setNativeExpressPosition sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        final AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sContext instanceof Activity) {
                                ((Activity) sContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                            sAdPlatformInstances.get(adBean.getPlatformType()).setNativeExpressPosition(AdsId, xPercent, yPercent, sAdsListener);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提前加载插屏广告
     *
     * @param AdsId 广告位id
     */
    public static void loadInterstitialAds(String AdsId) {
        // Unlike splash and banner, this loop has no early return. Every enabled bean with a
        // platform instance, in every enabled AdsInfo with this id, starts a load. Example: two
        // enabled beans on two platforms both load, and showInterstitialAds later uses the first
        // that reports ready.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadInterstitialAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                sAdPlatformInstances.get(adBean.getPlatformType()).loadInterstitial(AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提前加载全屏视频广告
     *
     * @param AdsId 广告位id
     */
    public static void loadFullScreenVideoAds(String AdsId) {
        // Loads on every enabled bean with an instance, just like interstitials.
        // showFullScreenVideoAds then chooses the first platform in config order that has a cached
        // ad.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadFullScreenVideoAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                sAdPlatformInstances.get(adBean.getPlatformType()).loadFullScreenVideo(AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 提前加载激励视频广告
     *
     * @param AdsId 广告位id
     */
    public static void loadRewardVideoAds(String AdsId) {
        // Preloads on every enabled bean's platform. showRewardVideoAds later picks the first in
        // list order that reports a cached ad for its platform unit id.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "rewardVideo");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadRewardVideoAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                sAdPlatformInstances.get(adBean.getPlatformType()).loadRewardVideo(AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示原生模板广告
     *
     * @param AdsId    广告位id
     * @param activity 显示广告的Activity
     */
    public static void showNativeExpressAd(String AdsId, Activity activity) {
        // Sends a "toshow" event. Matching ignores the AdsInfo enable flag, and no isLoaded check
        // is made. The first enabled bean with an instance is shown in the given activity.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "nativeExpress");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showNativeExpressAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId())) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                // Recorded before dispatch so that hideNativeExpressAd targets
                                // this platform. It stays set until the next successful dispatch.
                                sShownNativeExpressPlatform = adBean.getPlatformType();
                                sAdPlatformInstances.get(adBean.getPlatformType()).showNativeExpressAd(activity, AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                                return;
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 显示banner广告
     *
     * @param AdsId 广告位id
     */
    public static void showBannerAds(Activity activity, String AdsId, BannerPosition bannerPosition) {
        // Follows the same selection as native express: id match without the entry flag, first
        // enabled bean with an instance, and the bannerPosition passed through.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "banner");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showBannerAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId())) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (adBean.isEnable()) {
                            if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                // Remembered so that hideBanner reaches the platform showing this
                                // banner. It is only overwritten by a later showBannerAds
                                // dispatch.
                                sShownBannerPlatform = adBean.getPlatformType();
                                sAdPlatformInstances.get(adBean.getPlatformType()).showBanner(activity, AdsId, adBean.getPlatformAdUnitId(), bannerPosition, sAdsListener);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示插屏广告
     *
     * @param AdsId 广告位id
     */
    public static void showInterstitialAds(String AdsId, Activity activity) {
        // Bean enable flags are not checked here. The first bean whose platform reports a cached
        // ad for its unit id is shown, so fallback follows config order. If none is ready, nothing
        // is shown and this method sends no callback.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "interstitial");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showInterstitialAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId())) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null && sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId())) {
                            sAdPlatformInstances.get(adBean.getPlatformType()).showInterstitial(activity, AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                            return;
                        }
                    }

                }
            }
        }
    }

    /**
     * 显示全屏视频广告
     *
     * @param AdsId 广告位id
     */
    public static void showFullScreenVideoAds(String AdsId, Activity activity) {
        // Chooses like showInterstitialAds: the first bean in list order whose platform instance
        // exists and reports a cached ad is shown. Disabled beans can still be chosen, and with
        // none ready nothing happens beyond the "toshow" event.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "fullScreenVideo");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showFullScreenVideoAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId())) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            if (sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId())) {
                                sAdPlatformInstances.get(adBean.getPlatformType()).showFullScreenVideo(activity, AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示激励视频广告
     *
     * @param AdsId 广告位id
     */
    public static void showRewardVideoAds(String AdsId, Activity activity) {
        // Same choice rule as the other full-screen formats. Only a bean whose platform already
        // reports a cached reward video is shown, and the first such bean ends the search.
        Map<String, String> params = new HashMap<>();
        params.put("adType", "rewardVideo");
        params.put("hippoAdId", AdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", params);

        if (sAds == null || TextUtils.isEmpty(AdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showRewardVideoAds sAds is null!");
        } else {
            for (int i = 0; i < sAds.size(); i++) {
                AdsInfo adsInfo = sAds.get(i);
                //根据广告id选择相应的广告
                if (AdsId.equals(adsInfo.getAdUnitId())) {
                    List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                    for (int j = 0; j < adUnits.size(); j++) {
                        AdsInfo.AdBean adBean = adUnits.get(j);
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            if (sAdPlatformInstances.get(adBean.getPlatformType()).isLoaded(adBean.getPlatformAdUnitId())) {
                                Logger.d("HippoAdSdk showRewardVideoAds");
                                sAdPlatformInstances.get(adBean.getPlatformType()).showRewardVideo(activity, AdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 隐藏banner广告
     */
    public static void hideBanner() {
        // Acts only if a banner was dispatched earlier and its platform still has an instance. The
        // recorded platform is not cleared, so a second call sends hideBanner to the same platform
        // again.
        if (sAdPlatformInstances != null &&
                sShownBannerPlatform != null && sAdPlatformInstances.get(sShownBannerPlatform) != null) {
            sAdPlatformInstances.get(sShownBannerPlatform).hideBanner();
        }
    }

    /**
     * 隐藏模板广告广告
     */
    public static void hideNativeExpressAd() {
        // Reaches only the platform recorded by showNativeExpressAd. Before any show this is a
        // no-op.
        if (sAdPlatformInstances != null &&
                sShownNativeExpressPlatform != null && sAdPlatformInstances.get(sShownNativeExpressPlatform) != null) {
            sAdPlatformInstances.get(sShownNativeExpressPlatform).hideNativeExpressAd();
        }
    }

    /**
     * HippoSDK Report:onAppResume
     */
    public static void onAppResume(Context context) {
        // Passes the resume lifecycle signal to HippoReport, which handles it for the analytics
        // layer.
        HippoReport.onAppResume(context);
        Logger.d("HippoAdSdk onAppResume");
    }

    /**
     * HippoSDK Report:onAppPause
     */
    public static void onAppPause(Context context) {
        // Passes the pause lifecycle signal to HippoReport. Pair it with onAppResume.
        HippoReport.onAppPause(context);
        Logger.d("HippoAdSdk onAppPause");
    }

    /**
     * 发送自定义的事件
     *
     * @param eventID 事件ID
     */
    public static void sendCustomEvent(String eventID) {
        // Sends the event with no parameters through HippoReport, using the stored sContext.
        Logger.d("Send Umeng Event:" + eventID);
        HippoReport.sendCustomEvent(sContext, eventID);
    }

    /**
     * 发送自定义的事件
     *
     * @param eventID 事件ID
     * @param jsonMap 事件Map（Json类型）
     */
    public static void sendCustomEvent(String eventID, String jsonMap) {
        Logger.d("Send Umeng Event:" + eventID + ", jsonMap:" + jsonMap);
        // JsonUtil turns the JSON object string into a String-to-String map before the event is
        // sent with it.
        Map<String, String> map = JsonUtil.getMapFromJson(jsonMap);
        HippoReport.sendCustomEvent(sContext, eventID, map);
    }


    /**
     * 发起分享
     */
    public static void share(final Activity activity, SharePlatform sharePlatform, ShareType shareType, ShareContentInfo shareContentInfo, HPShareHandler shareHandler) {
        // Only the DOUYIN platform is handled; any other value returns without a callback. An
        // exception thrown while sharing is caught and, when a handler with a listener exists,
        // reported through hippoShareFailed.
        try {
            if (SharePlatform.DOUYIN.equals(sharePlatform)) {
                // Created lazily so no share client exists until the first share call.
                if (sDouYinShare == null) {
                    sDouYinShare = new DouYinShare();
                }
                sDouYinShare.share(activity, shareType, shareContentInfo, shareHandler);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "share error :" + e.getMessage());
            if (shareHandler != null && shareHandler.getListener() != null) {
                shareHandler.getListener().hippoShareFailed();
            }
        }
    }


    /**
     * 检查分享平台是否可用
     */
    public static boolean isSupported(Context context, SharePlatform sharePlatform) {
        boolean isSupported = false;
        if (SharePlatform.DOUYIN.equals(sharePlatform)) {
            // A new client is made on each call. The result is true only when the client reports
            // both support and an installed app, and it is false for every other platform.
            OpenApiClient douyinApi = OpenApiFactory.create(context);
            if (douyinApi.isSupported()) {
                isSupported = douyinApi.isClientInstalled();
            }
        }
        return isSupported;
    }

    /**
     * 录制SDK 初始化
     */
    public static void initRecorder(Activity activity, final IRecordListener listener) {
        Logger.d("Hippo Recorder initRecorder");

        // The anonymous listener logs each recorder callback and forwards it unchanged when the
        // caller's listener is non-null, so passing null is allowed.
        Everyplay.initEveryplay(new IEveryplayListener() {
            @Override
            public void onEveryplayReadyForRecording(int resultCode) {
                Logger.d("initRecorder: onEveryplayReadyForRecording resultCode:" + resultCode);
                if (listener != null) {
                    listener.onEveryplayReadyForRecording(resultCode);
                }
            }

            @Override
            public void onEveryplayRecordingStarted() {
                Logger.d("initRecorder: onEveryplayRecordingStarted");
                if (listener != null) {
                    listener.onEveryplayRecordingStarted();
                }
            }

            @Override
            public void onEveryplayRecordingStopped() {
                Logger.d("initRecorder: onEveryplayRecordingStopped");
                if (listener != null) {
                    listener.onEveryplayRecordingStopped();
                }
            }

            @Override
            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode) {
                Logger.d("initRecorder: onEveryplayThumbnailReadyAtTextureId i=" + textureId + ", i1=" + portraitMode);
                if (listener != null) {
                    listener.onEveryplayThumbnailReadyAtTextureId(textureId, portraitMode);
                }
            }

            @Override
            public void onEveryplayShown() {
                Logger.d("initRecorder: onEveryplayShown");
                if (listener != null) {
                    listener.onEveryplayShown();
                }
            }

            @Override
            public void onEveryplayHidden() {
                Logger.d("initRecorder: onEveryplayHidden");
                if (listener != null) {
                    listener.onEveryplayHidden();
                }
            }

            @Override
            public void onFileReady(String filePath) {
                Logger.d("initRecorder: onFileReady filePath:" + filePath);
                if (listener != null) {
                    listener.onFileReady(filePath);
                }
            }
        }, activity);
    }

    /**
     * 是否支持录制
     */
    public static boolean isRecordingSupported() {
        // Answered directly by the recording library with no extra logic.
        return Everyplay.isRecordingSupported();
    }

    /**
     * 录制
     */
    public static void startRecorder() {
        Logger.d("HippoAdSdk startRecorder");
        // Recording is expected after initRecorder reports readiness through
        // onEveryplayReadyForRecording.
        Everyplay.startRecording();
    }

    /**
     * 停止录制
     */
    public static void stopRecorder() {
        Logger.d("HippoAdSdk stopRecorder");
        // The finished file's path reaches the caller through the onFileReady callback set up in
        // initRecorder.
        Everyplay.stopRecording();

        Everyplay.getFilePath();
    }

    /**
     * 设置需要校验激励视频奖励
     */
    public static void setShouldVerifyRewarded() {
        // Sets a process-wide flag in ConstantConfig. Nothing here resets it, so it stays on once
        // called.
        ConstantConfig.shouldVerifyRewarded = true;
    }

    /**
     * 设置userId
     */
    public static void setUserId(String userId) {
        // Stored statically in ConstantConfig and overwritten by each call.
        ConstantConfig.userId = userId;
    }
}
