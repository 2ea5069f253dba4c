/*
 * Produces the request sign, the nonce and the user id for the fetch request. generateSign builds
 * one source string from the app key, the app fields joined by getParams, the current seconds and
 * the nonce, and returns its upper-case MD5 hex. getParams fills the map held in
 * TheLetterSortUtil.sortMap, joins its entries with "&" through TheLetterSortUtil.join, and then
 * clears that shared map.
 */
package com.sydedex.remoteconfigs.server;

import android.content.Context;

import app.uniqueid.UniqueIdProvider;

import com.sydedex.remoteconfigs.constant.ConstantConfig;
import com.sydedex.remoteconfigs.utils.AppUtil;
import com.sydedex.remoteconfigs.utils.MD5Utils;
import com.sydedex.remoteconfigs.utils.TheLetterSortUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HPServerSignUtil {

    public static final String sdk_version = ConstantConfig.HIPPO_SDK_VERSION_NAME;
    public static final String  os_name = "android";

    /**
     * Source layout: "app_key=" and the key, then the getParams text, then "timestamp=" and
     * seconds, "&nonce=" and the nonce. For example, key K, params P, time 5 and nonce 500042 give
     * app_key=KPtimestamp=5&nonce=500042.
     */
    public static String generateSign(Context context,String app_key,String nonce){

        String resultString;

        Map<String,Object > map = new LinkedHashMap<String, Object>();

        map.put("app_key",app_key);
        map.put("timestamp",AppUtil.getAppCurrentTimeStamp());
        map.put("nonce",nonce);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("app_key" + "=")
                .append(map.get("app_key"))
                .append(getParams(context))
                .append("timestamp" + "=")
                .append(map.get("timestamp"))
                .append("&")
                .append("nonce" + "=")
                .append(nonce);
        String sourceStr  =  stringBuffer.toString();
        resultString = MD5Utils.hexDigest(sourceStr).toUpperCase();

        map.clear();

        return resultString;
    }

    public static String getNonce(){
        // The random part, 0 to 999, is appended as text, not added: seconds 5 with random 42 give
        // "500042", and with random 7 give "50007".
        String  random = String.valueOf(new SecureRandom().nextInt(1000));
        return AppUtil.getAppCurrentTimeStamp() * 1000L + random;
    }

    public static String getParams(Context context){
        Map<String, Object> map = TheLetterSortUtil.sortMap;
        List<Map.Entry<String, Object>> arrayList = new ArrayList<>();

        map.put("app_pkg_name", AppUtil.getAppPackName(context));
        map.put("app_version",AppUtil.getAppVersion(context));
        map.put("sdk_version",ConstantConfig.HIPPO_SDK_VERSION_NAME);
        map.put("os_name",HPServerSignUtil.os_name);
        map.put("user_id",userId(context) );
        map.put("user_installed_at", AppUtil.getAppInstallTimeStamp(context));
        map.put("user_installed_av",AppUtil.getFirstAppVersion(context));

        // Entries are copied into a list so the map can be cleared before returning; join receives
        // them in the map's iteration order.
        for (Map.Entry<String,Object> entry : map.entrySet()) {
            arrayList.add(entry);
        }

        String sort = TheLetterSortUtil.join(arrayList,"&");
        arrayList.clear();
        map.clear();
        return  sort;
    }

    /**
     * Formats a millisecond timestamp in the device's default time zone as year-month-day
     * hours:minutes:seconds.
     */
    public static String timeDate(long timestamp){

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }

    public static final String userId(Context context) {
        return UniqueIdProvider.getUniqueId(context);
    }
}
