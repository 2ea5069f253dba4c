/*
 * Serializable holder for one fetched config: a hash used to detect changes, the key/value config,
 * an expiry time and an analytics map. It has plain getters and setters and no other logic.
 */
package com.sydedex.remoteconfigs.config;

import java.io.Serializable;
import java.util.Map;

/**
 * 远程配置info类
 *
 */
public class HPRemoteConfig implements Serializable {
  /**
   * The builder sets this to the MD5 of the whole server data object, so two configs compare equal
   * exactly when their data strings match.
   */
  private String remoteConfigDataMd5;
  private Map<String, Object> config;
  private long expireTime;
  private Map<String, Object> analytics;


  public Map<String, Object> getAnalytics() {
    return analytics;
  }

  public Map<String, Object> getConfig() {
    return config;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public String getRemoteConfigDataMd5() {
    return remoteConfigDataMd5;
  }

  public void setAnalytics(Map<String, Object> analytics) {
    this.analytics = analytics;
  }

  public void setConfig(Map<String, Object> config) {
    this.config = config;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public void setRemoteConfigDataMd5(String remoteConfigDataMd5) {
    this.remoteConfigDataMd5 = remoteConfigDataMd5;
  }

  @Override
  public String toString() {
    return "HPRemoteConfigResponseInfo{" +
        "remoteConfigDataMd5='" + remoteConfigDataMd5 + '\'' +
        ",config=" + config + '\'' +
        ",expireTime=" + expireTime + '\'' +
        ",analytics" + analytics +
        '}';
  }
}
