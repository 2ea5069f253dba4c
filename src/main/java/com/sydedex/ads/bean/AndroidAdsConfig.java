/*
 * Data holder for the Android section of the ads config, with one list per kind of entry. Each
 * field stays null until its setter runs, so callers must null-check a list before iterating it.
 */
package com.sydedex.ads.bean;

import java.util.List;

/**
 * The parsed systems.android section of the config: ad slots, analytics platforms, ad platforms
 * and games.
 */
public class AndroidAdsConfig {
    private List<AdsInfo> ads;
    private List<AnalyticPlatformInfo> analytics;
    private List<AdPlatformInfo> platform;
    private List<GameInfo> games;

    public List<AdsInfo> getAds() {
        return ads;
    }

    public List<AnalyticPlatformInfo> getAnalytics() {
        return analytics;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public List<AdPlatformInfo> getPlatform() {
        return platform;
    }

    public void setAds(List<AdsInfo> ads) {
        this.ads = ads;
    }

    public void setAnalytics(List<AnalyticPlatformInfo> analytics) {
        this.analytics = analytics;
    }

    public void setGames(List<GameInfo> games) {
        this.games = games;
    }

    public void setPlatform(List<AdPlatformInfo> platform) {
        this.platform = platform;
    }
}
