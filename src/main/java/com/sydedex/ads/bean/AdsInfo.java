/*
 * Models one ad slot from the "ads" array: the slot's own id, type and enable flag, plus its
 * per-platform units as AdBean objects. AdsModel builds one AdsInfo per JSON object in that array,
 * and one AdBean per object in the slot's "adUnits" array, in array order.
 */
package com.sydedex.ads.bean;

import java.util.List;

public class AdsInfo {
    private String adUnitId; // 广告位ID
    private String adType; // 广告类型
    /**
     * AdsModel always sets this to a new list, which is empty when the slot has no "adUnits"
     * array; the getter returns that same list object.
     */
    private List<AdBean> adUnits;
    /**
     * False when the slot's JSON lacks "enable", since AdsModel reads it with optBoolean.
     */
    private boolean enable;

    /**
     * One platform-specific unit of a slot; AdsModel fills height and timeout with optInt, so a
     * missing or non-numeric value becomes 0.
     */
    public static class AdBean {
        private String platformType; // 平台类型
        private String platformAdUnitId; // 各平台广告位ID
        private boolean enable; // 是否可用
        private int height; // 广告界面的高度
        private int timeout; // 超时

        public int getHeight() {
            return height;
        }

        public String getPlatformAdUnitId() {
            return platformAdUnitId;
        }

        public String getPlatformType() {
            return platformType;
        }

        public int getTimeout() {
            return timeout;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPlatformAdUnitId(String platformAdUnitId) {
            this.platformAdUnitId = platformAdUnitId;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public String toString() {
            return "AdBean{" +
                    "platformType='" + platformType + '\'' +
                    ", platformAdUnitId='" + platformAdUnitId + '\'' +
                    ", enable=" + enable + '\'' +
                    ", height='" + height + '\'' +
                    ", timeout=" + timeout +
                    '}';
        }
    }

    public String getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<AdBean> getAdUnits() {
        return adUnits;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnits(List<AdBean> adUnits) {
        this.adUnits = adUnits;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        // adUnits is printed through List.toString, which calls toString on each AdBean.
        return "AdsInfo{" +
                "adUnitId='" + adUnitId + '\'' +
                ", adType='" + adType + '\'' +
                ", adUnits=" + adUnits +
                ", enable=" + enable +
                '}';
    }
}
