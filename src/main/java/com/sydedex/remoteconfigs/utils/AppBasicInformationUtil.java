/*
 * Serializable record of the app version and install time first seen by the SDK.
 * AppBasicInformationHelper stores it, so later reads return these values even after app updates.
 */
package com.sydedex.remoteconfigs.utils;

import java.io.Serializable;

public class AppBasicInformationUtil implements Serializable{  //app信息,封装初次的安装时间,安装版本

    private String appFirstInstallVersion;
    /**
     * Seconds, since AppUtil stores firstInstallTime divided by 1000.
     */
    private long appFirstInstallTime;

    public long getAppFirstInstallTime() {
        return appFirstInstallTime;
    }

    public String getAppFirstInstallVersion() {
        return appFirstInstallVersion;
    }

    public void setAppFirstInstallTime(long appFirstInstallTime) {
        this.appFirstInstallTime = appFirstInstallTime;
    }

    public void setAppFirstInstallVersion(String appFirstInstallVersion) {
        this.appFirstInstallVersion = appFirstInstallVersion;
    }

}
