/*
 * Data holder for one game platform entry: its platform type, the app ids used for the game,
 * sharing and ads, and whether it is enabled.
 */
package com.sydedex.ads.bean;

/**
 * Holds one entry of the "games" array.
 */
public class GameInfo {
    private String platformtype; // 平台类型
    private String appId;
    private String shareAppId;
    private String adAppId;
    /**
     * Defaults to false, so an entry whose enable value is never set counts as disabled; the
     * string fields likewise stay null until set.
     */
    private boolean enable; // 是否可用

    public String getAdAppId() {
        return adAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatformtype() {
        return platformtype;
    }

    public String getShareAppId() {
        return shareAppId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;
    }

    public void setShareAppId(String shareAppId) {
        this.shareAppId = shareAppId;
    }
}
