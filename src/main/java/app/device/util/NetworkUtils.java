package app.device.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import app.push.sdk.core.SdkConfig;
import app.device.model.NameValue;
import app.push.sdk.core.net.NetworkClient;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NetworkUtils
{
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static volatile boolean cookieWaited = false;
    private static final Object cookieLock = new Object();
    private static volatile boolean cookieSettingsWaited = false;
    private static final Object cookieSettingsLock = new Object();
    private static String cachedString = null;

    private static volatile boolean useGetFlag = true;

    private static SdkConfig sdkConfig = null;
    private static StatsListener statsListener = null;
    private static ExtraParamsProvider extraParamsProvider = null;

    /**
     * Only the first caller on each lock sleeps 1.5 s. A thread named "ActionReaper" skips the
     * second wait, so the first caller on other threads can wait 3 s in total.
     */
    public static CookieManager getCookieManager() {
        // 首次获取前等待1.5秒
        synchronized (cookieLock) {
            if (!cookieWaited) {
                try {
                    Thread.sleep(1500L);
                } catch (Exception localException) {
                }
                cookieWaited = true;
            }
        }

        if (!"ActionReaper".equals(Thread.currentThread().getName())) {
            synchronized (cookieSettingsLock) {
                if (!cookieSettingsWaited) {
                    try {
                        Thread.sleep(1500L);
                    } catch (Exception localException1) {
                    }
                    cookieSettingsWaited = true;
                }
            }
        }
        CookieManager localCookieManager = CookieManager.getInstance();
        if (!localCookieManager.acceptCookie())
            localCookieManager.setAcceptCookie(true);
        return localCookieManager;
    }

    public static String request(int paramInt, String paramString)
            throws IOException, JSONException {
        return request(paramInt, paramString, true, true);
    }

    public static String request(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2)
            throws IOException, JSONException {
        return request(paramInt, paramString, paramBoolean1, paramBoolean2, null);
    }

    public static String request(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2, NameValue paramNameValue)
            throws IOException, JSONException {
        paramString = identity(paramString);

        if (paramString == null)
            return null;
        if (paramBoolean2) {
            paramString = appendParams(paramString, true, false);
        }

        // This value is only logged. The request is always sent with get.
        boolean bool = (useGetFlag) && (paramBoolean1);

        if (Logger.isDebugEnabled()) {
            Logger.verbose("NetworkUtils","GET " + bool + " " + paramString);
        }
        return NetworkClient.getInstance().get(paramString, paramNameValue);
    }

    public static String postBody(String paramString, byte[] paramArrayOfByte, CompressType paramCompressType, String paramString1)
            throws IOException {
        if (paramString == null)
            return null;
        if (paramArrayOfByte == null)
            paramArrayOfByte = new byte[0];

        // The body is sent as given; a gzip body (already compressed by the caller) is marked
        // with Content-Encoding. Null only when the answer has no body.
        RequestBody localRequestBody = RequestBody.create(JSON_MEDIA_TYPE, paramArrayOfByte);
        Request.Builder localRequestBuilder = new Request.Builder();
        localRequestBuilder.url(paramString);
        if (CompressType.GZIP == paramCompressType)
            localRequestBuilder.header("Content-Encoding", "gzip");
        localRequestBuilder.header("Content-Type", paramString1);
        localRequestBuilder.post(localRequestBody);
        Request localRequest = localRequestBuilder.build();
        ResponseBody localResponseBody = NetworkClient.getInstance().getHttpClient().newCall(localRequest).execute().body();
        if (localResponseBody != null) {
            return localResponseBody.string();
        }
        return null;
    }

    public static String appendParams(String paramString, boolean paramBoolean1, boolean paramBoolean2) {
        if ((StringUtils.isEmpty(paramString)) || (sdkConfig == null))
            return paramString;
        StringBuilder localStringBuilder = new StringBuilder(paramString);
        appendQuery(localStringBuilder, paramBoolean1, paramBoolean2);
        paramString = localStringBuilder.toString();
        return paramString;
    }

    public static String getMacAddress(Context paramContext) {
        try {
            // From API 23 the MAC is read from the wlan0 interface first. WifiManager is only the
            // fallback.
            if (Build.VERSION.SDK_INT >= 23) {
                String str = getWlanMac(paramContext);
                if (!StringUtils.isEmpty(str))
                    return str;
            }
            WifiManager localWifiManager = (WifiManager)paramContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
            if (localWifiInfo != null)
                return localWifiInfo.getMacAddress();
        } catch (Throwable localThrowable) {
        }
        return null;
    }

    public static NetworkType getNetworkType(Context paramContext) {
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                if (localNetworkInfo.isAvailable()) {
                    int i = localNetworkInfo.getType();
                    if (ConnectivityManager.TYPE_WIFI == i)
                        return NetworkType.WIFI;
                    // Type 1 is WIFI and type 0 is MOBILE. Unlisted subtypes, and any exception,
                    // fall back to MOBILE.
                    if (i == ConnectivityManager.TYPE_MOBILE) {
                        TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE);
                        switch (localTelephonyManager.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                return NetworkType.MOBILE;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return NetworkType.MOBILE_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return NetworkType.MOBILE_4G;
                        }
                        return NetworkType.MOBILE;
                    }
                    return NetworkType.MOBILE;
                }
                return NetworkType.NONE;
            }
        } catch (Throwable localThrowable) {
            return NetworkType.MOBILE;
        }
        return NetworkType.NONE;
    }

    private static String identity(String paramString) {
        return paramString;
    }

    private static void appendQuery(StringBuilder paramStringBuilder, boolean paramBoolean1, boolean paramBoolean2) {
        if ((sdkConfig == null) || (paramStringBuilder == null)) {
            return;
        }
        String str = paramStringBuilder.toString();
        int i = str.indexOf('?');
        // Uses "&" if the URL already has a query, otherwise "?".
        paramStringBuilder.append(i < 0 ? "?" : "&");

        List localList = new ArrayList();
        fillCommonParams(localList, paramBoolean1, paramBoolean2);

        paramStringBuilder.append(QueryFormatter.format(localList, "UTF-8"));
    }
    public static void recordDuration(String paramString, long paramLong) {
        if ((!StringUtils.isEmpty(paramString)) && (paramLong > 0L) &&
                (statsListener != null))
            statsListener.onEvent(true, paramString, paramLong, null);
    }

    public static void recordError(String paramString, Throwable paramThrowable, long paramLong)
    {
        if (((StringUtils.isEmpty(paramString)) || (paramThrowable == null)) ||
                (statsListener == null)) {
            return;
        }
        statsListener.onEvent(false, paramString, paramLong, paramThrowable);
    }
    public static void fillCommonParams(List<NameValue> paramList, boolean paramBoolean1, boolean paramBoolean2) {
        if ((paramList == null) || (sdkConfig == null)) {
            return;
        }

        Map localMap = new HashMap();
        try {
            // Ids come from the provider in the main process and from statsListener in other
            // processes. Failures are ignored, so iid and device_id may be absent.
            if (ProcessUtils.isMainProcess(sdkConfig.getContext())) {
                if (extraParamsProvider != null) {
                    extraParamsProvider.provideParams(sdkConfig.getContext(), localMap);
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug("PushService", "idmap = " + StringUtils.mapToString(localMap));
                }
            } else if (statsListener != null) {
                statsListener.collectParams(localMap);
            }
        } catch (Exception localException) {
        }
        String str1 = (String)localMap.get("install_id");
        if (!StringUtils.isEmpty(str1)) {
            paramList.add(new NameValue("iid", str1));
        }
        String str2 = (String)localMap.get("device_id");
        if (!StringUtils.isEmpty(str2)) {
            paramList.add(new NameValue("device_id", str2));
        }

        Context localContext = sdkConfig.getContext();
        if (localContext != null) {
            String str3 = getNetworkName(localContext);
            if (!StringUtils.isEmpty(str3)) {
                paramList.add(new NameValue("ac", str3));
            }
        }

        paramList.add(new NameValue("utm_campaign", "open"));
        paramList.add(new NameValue("utm_medium", "sdk"));
        sdkConfig.addParams(paramList, paramBoolean2);

        String str4 = sdkConfig.getAppName();
        if (str4 != null) {
            paramList.add(new NameValue("app_name", str4));
        }

        paramList.add(new NameValue("version_code", String.valueOf(sdkConfig.getVersionCode())));
        paramList.add(new NameValue("version_name", sdkConfig.getVersionName()));
        paramList.add(new NameValue("device_platform", "android"));
        if (paramBoolean1) {
            paramList.add(new NameValue("ssmix", "a"));
        }
        paramList.add(new NameValue("device_type", Build.MODEL));

        paramList.add(new NameValue("os_api", String.valueOf(Build.VERSION.SDK_INT)));

        try {
            String str5 = Build.VERSION.RELEASE;
            // The OS version is truncated to 10 characters, for example "4.4.4-custom-x" becomes
            // "4.4.4-cust".
            if ((str5 != null) && (str5.length() > 10))
                str5 = str5.substring(0, 10);
            paramList.add(new NameValue("os_version", str5));
        }
        catch (Exception localException1)
        {
        }
        // If the configured uuid counts as empty, the TelephonyManager device id is tried next.
        // uuid is added only when one of them passes isEmptyId.
        String str5 = sdkConfig.getUuid();
        if (!isEmptyId(str5)) {
            paramList.add(new NameValue("uuid", str5));
        } else {
            try {
                TelephonyManager localTelephonyManager = (TelephonyManager)sdkConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (localTelephonyManager != null)
                    str5 = localTelephonyManager.getDeviceId();
                else
                    str5 = "";
            } catch (Exception localException2) {
            }
            if (!isEmptyId(str5))
                paramList.add(new NameValue("uuid", str5));
        }
        String str6 = (String)localMap.get("openudid");
        if (!StringUtils.isEmpty(str6))
            paramList.add(new NameValue("openudid", str6));
    }


    public static void setSdkConfig(SdkConfig paramSdkConfig) {
        sdkConfig = paramSdkConfig;
    }
    private static String networkTypeName(NetworkType paramNetworkType) {
        // A null type throws inside the switch, and the exception is swallowed, so the result is
        // "". NONE also maps to "", which fillCommonParams then skips.
        String str = "";
        try {
            switch (paramNetworkType) {
                case WIFI:
                    str = "wifi";
                    break;
                case MOBILE_2G:
                    str = "2g";
                    break;
                case MOBILE_3G:
                    str = "3g";
                    break;
                case MOBILE_4G:
                    str = "4g";
                    break;
                case MOBILE:
                    str = "mobile";
                    break;
                default:
                    break;
            }
        } catch (Exception localException) {
        }
        return str;
    }
    public static void setStatsListener(StatsListener paramStatsListener)
    {
        statsListener = paramStatsListener;
    }
    public static boolean isNetworkAvailable(Context paramContext)
    {
        boolean bool = false;
        try
        {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            bool = (localNetworkInfo != null) && (localNetworkInfo.isAvailable());
        } catch (Exception localException) {
        }
        return bool;
    }

    public static boolean isWifiConnected(Context paramContext) {
        boolean bool = false;
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            bool = (localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (ConnectivityManager.TYPE_WIFI == localNetworkInfo.getType());
        } catch (Exception localException) {
        }
        return bool;
    }

    public static void setUseGetFlag(boolean paramBoolean)
    {
        useGetFlag = paramBoolean;
    }

    public static String getNetworkName(Context paramContext) {
        return networkTypeName(getNetworkType(paramContext));
    }

    /**
     * Treats null, "", "unknown" in any case, and all-zero strings such as "000000" as absent.
     */
    private static boolean isEmptyId(String paramString) {
        if (StringUtils.isEmpty(paramString))
            return true;
        if (paramString.equalsIgnoreCase("unknown")) {
            return true;
        }
        boolean bool = true;
        for (int i = 0; i < paramString.length(); i++) {
            if (paramString.charAt(i) != '0') {
                bool = false;
                break;
            }
        }
        return bool;
    }

    private static String getWlanMac(Context paramContext) {
        try {
            Enumeration localEnumeration = NetworkInterface.getNetworkInterfaces();

            while (localEnumeration.hasMoreElements()) {
                NetworkInterface localNetworkInterface = (NetworkInterface)localEnumeration.nextElement();
                byte[] arrayOfByte = localNetworkInterface.getHardwareAddress();
                if ((arrayOfByte != null) && (arrayOfByte.length != 0)) {
                    StringBuilder localStringBuilder = new StringBuilder();
                    int i = arrayOfByte.length;
                    for (int j = 0; j < i; j++) {
                        // Each byte is formatted as two hex digits followed by a colon, and the
                        // final colon is then removed, for example "AA:BB:CC:DD:EE:FF".
                        localStringBuilder.append(String.format("%02X:", new Object[] { Byte.valueOf(arrayOfByte[j]) }));
                    }
                    if (localStringBuilder.length() > 0) {
                        localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
                    }

                    String str = localStringBuilder.toString();
                    if (localNetworkInterface.getName().equals("wlan0"))
                        return str;
                }
            }
        }
        catch (SocketException localSocketException) {
        }
        return null;
    }

    public static enum CompressType {
        NONE(0), 
        GZIP(1), 
        DEFLATER(2);

        final int value;
        private CompressType(int value) {
            this.value = value;
        }
    }

    public static enum NetworkType {
        NONE(0), 
        MOBILE(1), 
        MOBILE_2G(2), 
        MOBILE_3G(3), 
        WIFI(4), 
        MOBILE_4G(5);

        final int value;
        private NetworkType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public static abstract interface StatsListener {
        public abstract void onEvent(boolean paramBoolean, String paramString, long paramLong, Throwable paramThrowable);

        public abstract void collectParams(Map<String, String> paramMap);
    }

    public static abstract interface ExtraParamsProvider {
        public abstract void provideParams(Context paramContext, Map<String, String> paramMap);
    }
}
