/*
 * Holds one entry of the "analytics" array of the android config. AdsModel builds it with each
 * field taken from the key of the same name, and enable is false when that key is missing.
 */
package com.sydedex.ads.bean;

public class AnalyticPlatformInfo {
    private String platformType;
    private String appId;
    private String appName;
    /**
     * Read from the key "appSecret"; AdPlatformInfo reads its secret from the key "secret"
     * instead.
     */
    private String appSecret;
    private boolean enable; // 是否可用
    /**
     * Read from the "channel" key with optString, so a missing key gives an empty string.
     */
    private String channel;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatformType() {
        return platformType;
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

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }


    @Override
    public String toString() {
        // Prints every field except appSecret.
        return "AnalyticPlatformInfo{" +
                "platformType='" + platformType + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", enable=" + enable +
                ", channel='" + channel + '\'' +
                '}';
    }
}
