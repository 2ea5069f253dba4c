/*
 * Holds one entry of the ad platform list that AdsModel reads from the "platform" array of the
 * android config. Each field is filled from the key of the same name, and enable comes from
 * optBoolean, so it is false when the key is missing.
 */
package com.sydedex.ads.bean;

public class AdPlatformInfo {
    /**
     * When AdsModel parses a JSON object, each string field gets optString's empty string for a
     * missing key.
     */
    private String platformType; // 平台类型
    private String appId;
    private String secret;
    private String appName;
    private boolean enable; // 是否可用

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "AdPlatformInfo{" +
                "platformType='" + platformType + '\'' +
                ", appId='" + appId + '\'' +
                ", secret='" + secret + '\'' +
                ", appName='" + appName + '\'' +
                ", enable=" + enable +
                '}';
    }
}
