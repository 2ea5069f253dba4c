package com.sydedex.remoteconfigs.config;

import android.support.v4.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

import com.sydedex.remoteconfigs.constant.ConstantConfig;
import com.sydedex.remoteconfigs.server.HPRemoteConfigResponseInfo;
import com.sydedex.remoteconfigs.server.HPRemoteConfigServer;
import com.sydedex.remoteconfigs.utils.DataTypeConversionUtil;
import com.sydedex.remoteconfigs.utils.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置管理
 */
@SuppressWarnings("unused")
public class HippoRemoteConfigManager {
  // 请求url 地址
  private static final String url = "https://rc.sdk.remoteconfig.example/api/v1/fetch";
  // 请求参数 appKey
  private static String mAppKey;
  // 本地的默认值
  private static Map<String, Object> defaults = new HashMap<String, Object>();

  // 从服务器获取的config
  private static HPRemoteConfig updatedConfig;
  // 激活的config
  private static HPRemoteConfig config;
  // 全局context 对象
  private static Context mContext;

  /**
   * Volatile so the double-checked lock in getInstance never publishes a half-built object; all
   * state is static anyway.
   */
  private static volatile HippoRemoteConfigManager hippoRemoteConfigManager;

  /**
   * 获取 远程配置管理 单例
   *
   * @return 远程配置管理
   */
  public static HippoRemoteConfigManager getInstance() {
    if (hippoRemoteConfigManager == null) {
      synchronized (HippoRemoteConfigManager.class) {
        if (hippoRemoteConfigManager == null) {
          hippoRemoteConfigManager = new HippoRemoteConfigManager();
        }
      }
    }
    return hippoRemoteConfigManager;
  }

  /**
   * Initialize the SDK
   *
   * @param context default context
   * @param appKey  The unique ID of the app.
   */
  public static void init(Context context, String appKey) {
    Logger.i("hippo_remote_sdk_version_name:" + ConstantConfig.HIPPO_SDK_VERSION_NAME + ", hippo_remote_sdk_version_code:" + ConstantConfig.HIPPO_SDK_VERSION_CODE);
    if (appKey != null && context != null) {
      mContext = context;
      mAppKey = appKey;
      Logger.d("HippoRemoteConfigManager init succeeded.");
    } else {
      Logger.e("HippoRemoteConfigManager init failed. appKey is null");
    }
  }

  /**
   * Open debug log.
   */
  public static void openDebugLog() {
    Logger.isDebug = true;
    Logger.d("HippoRemoteConfigManager openDebugLog succeeded.");
  }

  /**
   * Active remoteConfig.
   * Activates the last fetched config if it differs from the active one.
   */
  public static void active() {

    // The digest is the identity of a config: an equal digest means no swap and no analytics
    // broadcast, even if the object differs.
    if (updatedConfig != null && updatedConfig.getRemoteConfigDataMd5() != null && (config == null || !(updatedConfig.getRemoteConfigDataMd5()).equals(config.getRemoteConfigDataMd5()))) {
      config = updatedConfig;
      Logger.d("HippoRemoteConfigManager active succeeded. Config update successful.");
      // Runs on a new thread, so the broadcast may read config after a later active or fetch has
      // replaced it.
      sendAnalytics();
    }
  }

  private static void sendAnalytics() {
    new Thread() {
      @Override
      public void run() {
        super.run();
        // 告知analytics metaConfig数据有更新
        Intent localIntent = new Intent();
        localIntent.setAction(ConstantConfig.ANALYTICS_ACTION);
        // Each value is cast to Serializable; a null extra is allowed, but a non-serializable map
        // value would throw on this background thread.
        localIntent.putExtra("constants", (Serializable) getAnalyticsConstants());
        localIntent.putExtra("variates", (Serializable) getAnalyticsVariates());
        localIntent.putExtra("filters", (Serializable) getAnalyticsFilters());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
        Logger.d("HippoRemoteConfigManager sendAnalytics succeeded. constants:" + getAnalyticsConstants());
      }
    }.start();
  }

  /**
   * 获取GetAnalytics 常量列表
   *
   * @return GetAnalytics 常量列表
   */
  public static Object getAnalyticsConstants() {
    return config != null && config.getAnalytics() != null ?
        config.getAnalytics().get("constant") : null;
  }

  /**
   * 获取GetAnalytics 变量列表
   *
   * @return GetAnalytics 变量列表
   */
  public static Object getAnalyticsVariates() {

    return config != null && config.getAnalytics() != null ?
        config.getAnalytics().get("variate") : null;
  }
  /**
   * 获取GetAnalytics 筛选列表
   *
   * @return GetAnalytics 筛选列表
   */
  public static Object getAnalyticsFilters() {

    return config != null && config.getAnalytics() != null ?
            config.getAnalytics().get("filter") : null;
  }

  /**
   * Returns the value associted with the given key as an int.
   *
   * @return the int value.
   */
  public static Integer getInt(String key) {
    if (getConfig(key) != null) {
      try {
        return Integer.valueOf(getConfig(key).toString());
      } catch (Exception e) {
        Logger.e("getInt failed. error: " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * Returns the value associted with the given key as a double.
   *
   * @return the double value.
   */
  public static Double getDouble(String key) {
    if (getConfig(key) != null) {
      try {
        return Double.valueOf(getConfig(key).toString());
      } catch (Exception e) {
        Logger.e("getDouble failed. error: " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * Returns the value associted with the given key as a String
   *
   * @return the String value.
   */
  public static String getString(String key) {
    if (getConfig(key) != null) {
      try {
        return getConfig(key).toString();
      } catch (Exception e) {
        Logger.e("getString failed. error: " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * Returns the value associted with the given key as a boolean
   *
   * @return the value associated with the given key as a Boolean.
   */
  public static Boolean getBoolean(String key) {
    if (getConfig(key) != null) {
      try {
        return Boolean.valueOf(getConfig(key).toString());
      } catch (Exception e) {
        Logger.e("getBoolean failed. error: " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * Returns the config value assocated with the given key.
   *
   * @return the config value associated with the given key.
   */
  private static Object getConfig(String key) {

    // Server values win over defaults only when the key maps to a non-null value; a null entry
    // falls through to the default.
    if (config != null && config.getConfig() != null && config.getConfig().get(key) != null) {
      return config.getConfig().get(key);
    } else if (defaults != null && defaults.get(key) != null) {
      return defaults.get(key);
    }
    return null;
  }

  /**
   * Fetch the config  from the server
   *
   * @param configListener notified when the fetched config differs from the active one
   */
  public static void fetchConfig(final HPRemoteConfigListener configListener) {

    // Without init there is no context to read from or key to sign with.
    if (mContext == null || mAppKey == null) {
      Logger.e("HippoRemoteConfig: HippoRemoteConfigManager fetchConfig failed. Please initialize HippoRemoteConfig");
      return;
    }
    // 本地读取
    HPRemoteConfig localConfig = HPConfigSerializableHelper.read(mContext);
    if (localConfig != null) {
      // Assumes an active config always has a digest; a config built without one would throw here.
      if (config == null || !config.getRemoteConfigDataMd5().equals(localConfig.getRemoteConfigDataMd5())) {
        config = localConfig;
        sendAnalytics();
      }
      Logger.i("config: " + localConfig);
    }
    HPRemoteConfigServer remoteConfigServer = new HPRemoteConfigServer();
    remoteConfigServer.fetchConfig(mContext, System.getProperty("hippo.remoteconfig.url", url), mAppKey, new HPRemoteConfigServer.ServerCallback() {
      @Override
      public void onSuccessResponseConfig(long code, HPRemoteConfigResponseInfo remoteConfigResponseInfo) {

        // A null result from the builder is not written, so the stored file keeps the last good
        // config.
        updatedConfig = new HPRemoteConfigBuilder().buildRemoteConfig(remoteConfigResponseInfo);
        Logger.d("HPRemoteConfigServer fetchConfig success. code:" + code + "  config: " + updatedConfig);
        // 数据写入到本地
        if (updatedConfig != null) {
          HPConfigSerializableHelper.write(mContext, updatedConfig);
        }
        // 网络请求获取数据与当前激活的数据不一样 ， 回调respond
        if (updatedConfig != null && updatedConfig.getRemoteConfigDataMd5() != null && (config == null || !(updatedConfig.getRemoteConfigDataMd5()).equals(config.getRemoteConfigDataMd5()))) {
          callConfigListener(configListener);
        }
      }

      @Override
      public void onFailResponseConfig(long code, String message) {
        Logger.e("HPRemoteConfigServer fetchConfig failed.   message: " + message);
      }
    });
  }

  /**
   * 回调接口
   */
  private static void callConfigListener(HPRemoteConfigListener configListener) {
    if (configListener != null) {
      Logger.d("Local config is different from netWork config.");
      configListener.onUpdatedConfig();
    }
  }

  /**
   * Sets a default map for the config
   *
   * @param defaults the default config map
   */

  public static void setDefaults(Map<String, Object> defaults) {
    Logger.i("setDefaults map:" + defaults);
    if (defaults != null) {
      HippoRemoteConfigManager.defaults.putAll(defaults);
    } else {
      // Passing null disables all defaults; later setDefaultsByKey or setDefaultsByJson calls
      // would then throw.
      HippoRemoteConfigManager.defaults = null;
    }
  }

  /**
   * Sets a default config value for the passed key
   *
   * @param key   The string key for the value.
   * @param value the value
   */
  public static void setDefaultsByKey(String key, Object value) {
    Logger.i("setDefaoultsByKey  key:" + key + ", value:" + value);
    // Adds to the existing defaults rather than replacing them; a later call with the same key
    // overwrites the earlier value.
    HippoRemoteConfigManager.defaults.put(key, value);
  }

  /**
   * Sets a default config value for the passed json
   *
   * @param json   The string json key for the value.
   */
  public static void setDefaultsByJson(String json){
    Logger.i("setDefaultByJson  json:" + json);
    try {
      JSONObject  jsonObject = new JSONObject(json);
      // The conversion runs twice; both results are assumed equal for the same JSON object.
      if (DataTypeConversionUtil.jsonObjectToHashMap(jsonObject) != null) {
        HippoRemoteConfigManager.defaults.putAll(DataTypeConversionUtil.jsonObjectToHashMap(jsonObject));
      } else {
        HippoRemoteConfigManager.defaults = null;
      }
    }catch (JSONException e){
     Logger.e("HippoRemoteConfigManager setDefaultsByJson failed. error: " + e.getMessage());
    }
  }
}
