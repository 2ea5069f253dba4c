/*
 * Builds the fetch request map from app package, version, first-installed version and time, SDK
 * version, OS name, user id, current seconds and a nonce, plus a sign. The app key is not sent as
 * a field; it only enters the sign. Reading the first-install fields creates the stored install
 * record on first use.
 */
package com.sydedex.remoteconfigs.server;

import android.content.Context;

import com.sydedex.remoteconfigs.constant.ConstantConfig;
import com.sydedex.remoteconfigs.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class HPRemoteConfigRequest {

    public static Map<String ,Object> hpRequest(Context context,String appKey){

        Map<String,Object > map = new HashMap<>();
        map.put("app_pkg_name", AppUtil.getAppPackName(context));
        map.put("app_version",AppUtil.getAppVersion(context));
        map.put("sdk_version",ConstantConfig.HIPPO_SDK_VERSION_NAME); // sdk 传递版本
        map.put("user_installed_av",AppUtil.getFirstAppVersion(context));
        map.put("os_name",HPServerSignUtil.os_name);
        map.put("user_id",HPServerSignUtil.userId(context) );
        map.put("user_installed_at", AppUtil.getAppInstallTimeStamp(context));
        map.put("timestamp",AppUtil.getAppCurrentTimeStamp());
        map.put("nonce",HPServerSignUtil.getNonce());

        // The nonce is read back from the map, so the sign and the body carry the same value; the
        // sign computes its own timestamp.
        String sign = HPServerSignUtil.generateSign(context,appKey, String.valueOf(map.get("nonce")));
        map.put("sign",sign);

        return map;
    }
}
