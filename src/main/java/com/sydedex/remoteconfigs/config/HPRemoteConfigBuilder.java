/*
 * Turns a server response into an HPRemoteConfig. It hashes the whole response data string, then
 * copies the config map, the expiry and the analytics map. It returns null when the data is null
 * or a required key is missing.
 */
package com.sydedex.remoteconfigs.config;

import com.sydedex.remoteconfigs.server.HPRemoteConfigResponseInfo;
import com.sydedex.remoteconfigs.utils.DataTypeConversionUtil;
import com.sydedex.remoteconfigs.utils.Logger;
import com.sydedex.remoteconfigs.utils.MD5Utils;

import org.json.JSONObject;

public final class HPRemoteConfigBuilder {


  /**
   * 创建HPRemoteConfig 对象
   * @param hpRemoteConfigResponseInfo 服务器返回的数据
   */
  public HPRemoteConfig buildRemoteConfig(HPRemoteConfigResponseInfo hpRemoteConfigResponseInfo){
    JSONObject jsonObject = hpRemoteConfigResponseInfo.getData();

    HPRemoteConfig hpRemoteConfig = new HPRemoteConfig();
    if(jsonObject != null){
      try{
        // org.json throws for a missing key rather than returning null, so a missing "config",
        // "data" or "analytics" ends in the catch below and yields null.
        JSONObject jsonConfig = jsonObject.getJSONObject("config");
        if(jsonConfig != null){
          hpRemoteConfig.setRemoteConfigDataMd5(MD5Utils.hexDigest(jsonObject.toString()));
          hpRemoteConfig.setConfig(DataTypeConversionUtil.jsonObjectToHashMap(jsonConfig.getJSONObject("data")));
          // Only expire_at is optional: a missing or non-numeric value becomes 0 instead of
          // failing the whole build.
          try {
            hpRemoteConfig.setExpireTime(jsonConfig.getLong("expire_at"));
          }catch (Exception e){
            hpRemoteConfig.setExpireTime(0);
            Logger.w("HPRemoteConfigBuilder jsonConfig.getLong(\"expire_at\") failed. error: "+ e.getMessage());
          }
          hpRemoteConfig.setAnalytics(DataTypeConversionUtil.jsonObjectToHashMap(jsonObject.getJSONObject("analytics")));
        }
        return hpRemoteConfig;
      }catch (Exception e){
        Logger.e("HPRemoteConfigBuilder buildRemoteConfig failed.  error: " + e.getMessage());
        return null;
      }
    }

    return null;
  }


}
