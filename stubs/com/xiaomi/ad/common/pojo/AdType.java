// Stand-in for the Xiaomi ad SDK (MiMo): the ad types.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER,
    AD_REWARDED_VIDEO
}
