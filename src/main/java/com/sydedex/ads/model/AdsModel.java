/*
 * Turns a remote-config JSON string into an AndroidAdsConfig and fetches that string from the
 * network or a local file. getJsonConfig is the entry point: it runs four parsers over the same
 * string, and each goes through getAndroidConfig to reach root.systems.android, then reads one
 * array from it (platform, ads, analytics or games). Each parser catches Exception, logs the
 * failure and returns a list instead of throwing. getJsonConfigFromNetwork hands the raw string to
 * a listener and falls back to getJsonConfigFromLocal when the request fails.
 */
package com.sydedex.ads.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.remoteconfigs.utils.AppUtil;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.remoteconfigs.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置数据模型
 */
public class AdsModel {
    /**
     * Public global that every getAndroidConfig call overwrites with the root "version" value, or
     * "1.0" when it is missing. It therefore reflects the last string parsed, not any particular
     * AndroidAdsConfig.
     */
    public static String HippoSDKConfigVersion = "1.0";

    /**
     * Parses the "ads" array under systems.android. A non-object slot or unit is skipped, and a
     * slot without an "adUnits" array gets no units.
     */
    private static List<AdsInfo> getAdsInfo(String jsonConfig) {
        List<AdsInfo> ads = new ArrayList<>();
        try {
            JSONObject json = getAndroidConfig(jsonConfig);
            JSONArray array = json.optJSONArray("ads");
            // A missing "ads" key and an empty array both log a warning and return the empty list.
            if(array == null || array.length() < 1) {
                Logger.w("json config ads is empty");
                return ads;
            }

            for (int i = 0 ; i < array.length(); i++) {
                AdsInfo ad = new AdsInfo();
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                String adUnitId = o.optString("adUnitId");
                String adType = o.optString("adType");
                JSONArray arr = o.optJSONArray("adUnits");
                // optBoolean returns false for a missing key; besides real booleans it accepts the
                // strings "true" and "false".
                boolean enable = o.optBoolean("enable");
                List<AdsInfo.AdBean> adBeans = new ArrayList<>();
                for (int j = 0 ; arr != null && j < arr.length(); j++) {
                    AdsInfo.AdBean adBean = new AdsInfo.AdBean();
                    JSONObject obj = arr.optJSONObject(j);
                    if (obj == null) {
                        continue;
                    }
                    String platformType = obj.optString("platformType");
                    String platformAdUnitId = obj.optString("platformAdUnitId");
                    boolean unitEnable = obj.optBoolean("enable");
                    // optInt gives 0 for a missing or non-numeric value and parses numeric
                    // strings, so "30" becomes 30.
                    int height = obj.optInt("height");
                    int timeout = obj.optInt("timeout");
                    adBean.setHeight(height);
                    adBean.setTimeout(timeout);
                    adBean.setEnable(unitEnable);
                    adBean.setPlatformAdUnitId(platformAdUnitId);
                    adBean.setPlatformType(platformType);
                    adBeans.add(adBean);
                }
                ad.setAdUnits(adBeans);
                ad.setAdType(adType);
                ad.setAdUnitId(adUnitId);
                ad.setEnable(enable);
                ads.add(ad);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse Ads json failed:" + e.getMessage());
            e.printStackTrace();
        }
        return ads;
    }

    /**
     * Parses the "platform" array into AdPlatformInfo entries in array order. If getAndroidConfig
     * throws, the error is logged and the still-empty list is returned.
     */
    private static List<AdPlatformInfo> getAdsPlatformsInfo(String jsonConfig) {
        List<AdPlatformInfo> platforms = new ArrayList<>();
        try {
            JSONObject json = getAndroidConfig(jsonConfig);

            JSONArray array = json.optJSONArray("platform");
            if(array == null || array.length() < 1) {
                Logger.w("json config platform is empty");
                return platforms;
            }

            for (int i = 0 ; i < array.length(); i++) {
                AdPlatformInfo platform = new AdPlatformInfo();
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    String platformType = o.optString("platformType");
                    String appId = o.optString("appId");
                    String secret = o.optString("secret");
                    String appName = o.optString("appName");
                    boolean enable = o.optBoolean("enable");
                    platform.setPlatformType(platformType);
                    platform.setAppId(appId);
                    platform.setSecret(secret);
                    platform.setAppName(appName);
                    platform.setEnable(enable);
                }

                platforms.add(platform);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse Ads platform json failed:" + e.getMessage());
            e.printStackTrace();
        }
        return platforms;
    }

    /**
     * Parses the "analytics" array. A non-object element is skipped.
     */
    private static List<AnalyticPlatformInfo> getAnalyticsInfo(String jsonConfig) {
        List<AnalyticPlatformInfo> platforms = new ArrayList<>();

        try {
            JSONObject json = getAndroidConfig(jsonConfig);

            JSONArray array = json.optJSONArray("analytics");
            if(array == null || array.length() < 1) {
                Logger.w("json config analytics is empty");
                return platforms;
            }
            for (int i = 0 ; i < array.length(); i++) {
                AnalyticPlatformInfo platform = new AnalyticPlatformInfo();
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                String platformType = o.optString("platformType");
                String appId = o.optString("appId");
                String appName = o.optString("appName");
                String appSecret = o.optString("appSecret");
                String channel = o.optString("channel");
                boolean enable = o.optBoolean("enable");
                platform.setAppId(appId);
                platform.setAppName(appName);
                platform.setAppSecret(appSecret);
                platform.setPlatformType(platformType);
                platform.setChannel(channel);
                platform.setEnable(enable);

                platforms.add(platform);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse Analytic json failed:" + e.getMessage());
            e.printStackTrace();
        }

        return platforms;
    }

    /**
     * Parses the whole string again on every call, so one getJsonConfig call parses it four times.
     * Malformed text throws JSONException, a missing "systems" object throws NullPointerException
     * on the return line, and a missing "android" object returns null, which then fails at the
     * caller's first optJSONArray. Each caller catches Exception.
     */
    private static JSONObject getAndroidConfig(String jsonConfig) throws JSONException {
        JSONObject root = new JSONObject(jsonConfig);
        JSONObject systems = root.optJSONObject("systems");
        // The version is stored before "android" is looked up, so a config that lacks "systems"
        // still updates it before the exception.
        AdsModel.HippoSDKConfigVersion = root.optString("version", "1.0");
        return systems.optJSONObject("android");
    }

    /**
     * Parses the "games" array, skipping non-object elements; on failure it logs only the
     * exception message.
     */
    private static List<GameInfo> getGameInfo(String jsonConfig) {
        List<GameInfo> games = new ArrayList<>();
        try {
            JSONObject json = getAndroidConfig(jsonConfig);

            JSONArray array = json.optJSONArray("games");
            if(array == null || array.length() < 1) {
                Logger.w("json config games is empty");
                return games;
            }

            for (int i = 0 ; i < array.length(); i++) {
                GameInfo game = new GameInfo();
                JSONObject o = array.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                String platformType = o.optString("platformType");
                String appId = o.optString("appId");
                String shareAppId = o.optString("shareAppId");
                String adAppId = o.optString("adAppId");
                boolean enable = o.optBoolean("enable");
                game.setPlatformtype(platformType);
                game.setAppId(appId);
                game.setShareAppId(shareAppId);
                game.setAdAppId(adAppId);
                game.setEnable(enable);
                games.add(game);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "getGameInfo error:" + e.getMessage());
        }
        return games;
    }

    /**
     * 返回广告配置集合, 若为null，则后台的json不存在
     */
    public static AndroidAdsConfig getJsonConfig(String jsonConfig) {
        // 配置中含有平台密钥，不写入日志
        Logger.i("hippo-sdk config received");
        // TextUtils.isEmpty covers both null and "", the only inputs that give null. Any other
        // string, even malformed JSON, gives a config whose four lists may all be empty.
        if(TextUtils.isEmpty(jsonConfig)) {
            Log.e("hippo_sdk", "HippoAdSdk init failed: no get json config!");
            return null;
        }
        // A missing array empties only its own list, while a failure in getAndroidConfig empties
        // all four.
        List<AdPlatformInfo> platforms = getAdsPlatformsInfo(jsonConfig);
        List<AdsInfo> ads = getAdsInfo(jsonConfig);
        List<AnalyticPlatformInfo> analytics = getAnalyticsInfo(jsonConfig);
        List<GameInfo> games = getGameInfo(jsonConfig);
        AndroidAdsConfig adsConfig = new AndroidAdsConfig();
        adsConfig.setAds(ads);
        adsConfig.setAnalytics(analytics);
        adsConfig.setPlatform(platforms);
        adsConfig.setGames(games);
        return adsConfig;
    }

    /**
     * Delegates to JsonUtil with the fixed name "hippo-ads-config.json"; getJsonConfigFromNetwork
     * also uses it as its fallback.
     */
    public static String getJsonConfigFromLocal(Context context) {
        Log.v("hippo_sdk", "hippo_json_config get form local !");
        return JsonUtil.getJsonFromFile("hippo-ads-config.json", context);
    }

    /**
     * Posts app and SDK identity to the config service and passes the raw response string to the
     * listener; parsing is left to getJsonConfig. Each IRequestListener callback forwards to
     * exactly one listener method.
     */
    public static void getJsonConfigFromNetwork(final Context context, final IRequestJsonConfigListener listener) {
        PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        Map<String, Object> data = new HashMap<>();
        data.put("type", "ad");
        data.put("pkg_name", packageInfo.packageName);
        // sdk_ver_code and sdk_ver_name are fixed values here, not read from the package.
        data.put("ver_code", packageInfo.versionCode);
        data.put("ver_name", packageInfo.versionName);
        data.put("sdk_ver_code", 25);
        data.put("sdk_ver_name", "1.2.5");
        data.put("os", "android");
        // The system property hippo.ads.config.url overrides the endpoint; without it the built-in
        // default URL is used.
        HippoRequest.sendPostRequest(System.getProperty("hippo.ads.config.url", "https://sdk-config.example/api/v2/getConfig"), data, new IRequestListener() {
            @Override
            public void onSuccess(String responseString) {
                Log.v("hippo_sdk", "hippo_json_config get form network !");
                // The body is passed on unchecked, so an empty or non-JSON body still reaches
                // onSuccess.
                listener.onSuccess(responseString);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.e("AdsModel getJsonConfigFromNetwork failure, will getJsonConfigFromLocal ! " + "errorCode:" + errorCode +", errorMessage:" + errorMsg);
                // Network comes first, then the local file. The caller's onFailure fires only when
                // the local config is null or empty, and it then carries the network error code
                // and message.
                String localConfig = AdsModel.getJsonConfigFromLocal(context);
                if (!TextUtils.isEmpty(localConfig)) {
                    listener.onSuccess(localConfig);
                } else {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }
}
