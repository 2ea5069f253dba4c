/*
 * Gathers device and connection details and sends HTTP calls through the SDK's NetworkClient.
 * request sends a GET, first appending common query parameters that fillCommonParams builds from
 * the static SdkConfig, an id map, the connection type and Build fields. postBody posts raw bytes
 * with the shared OkHttp client and returns the body text. getNetworkType classifies the active
 * connection, and getNetworkName turns it into the label sent as "ac". Configuration lives in
 * static fields set by setSdkConfig and setStatsListener; until setSdkConfig runs, appendParams
 * returns URLs unchanged and fillCommonParams adds nothing.
 */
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
    /**
     * Each of the two flags is set after its delay has run once, so later calls to
     * getCookieManager skip that delay.
     */
    private static volatile boolean cookieWaited = false;
    private static final Object cookieLock = new Object();
    private static volatile boolean cookieSettingsWaited = false;
    private static final Object cookieSettingsLock = new Object();
    private static String cachedString = null;

    private static volatile boolean useGetFlag = true;

    private static SdkConfig sdkConfig = null;
    private static StatsListener statsListener = null;
    private static ExtraParamsProvider extraParamsProvider = null;

    public static CookieManager getCookieManager() {
        // 首次获取前等待1.5秒
        synchronized (cookieLock) {
            // Callers that arrive while the first sleep runs block on cookieLock until it ends.
            // The flag is set even if the sleep is interrupted, so the delay happens only once.
            if (!cookieWaited) {
                try {
                    Thread.sleep(1500L);
                } catch (Exception e) {
                }
                cookieWaited = true;
            }
        }

        // Threads named "ActionReaper" skip the second delay. The first caller on any other thread
        // waits another 1.5 s, so that first call can block for about 3 s in total.
        if (!"ActionReaper".equals(Thread.currentThread().getName())) {
            synchronized (cookieSettingsLock) {
                if (!cookieSettingsWaited) {
                    try {
                        Thread.sleep(1500L);
                    } catch (Exception e) {
                    }
                    cookieSettingsWaited = true;
                }
            }
        }
        // Acceptance is switched on for the process-wide CookieManager instance, which affects
        // every user of it.
        CookieManager cookieManager = CookieManager.getInstance();
        if (!cookieManager.acceptCookie())
            cookieManager.setAcceptCookie(true);
        return cookieManager;
    }

    /**
     * Shorthand for a GET with common parameters and no extra header.
     */
    public static String request(int unused, String url)
            throws IOException, JSONException {
        return request(unused, url, true, true);
    }

    public static String request(int unused, String url, boolean useGet, boolean addCommonParams)
            throws IOException, JSONException {
        return request(unused, url, useGet, addCommonParams, null);
    }

    public static String request(int unused, String url, boolean useGet, boolean addCommonParams, NameValue header)
            throws IOException, JSONException {
        url = identity(url);

        if (url == null)
            return null;
        // Common parameters are added with ssmix on and post off, so the "ssmix" pair is included
        // in the query.
        if (addCommonParams) {
            url = appendParams(url, true, false);
        }

        boolean asGet = (useGetFlag) && (useGet);

        if (Logger.isDebugEnabled()) {
            Logger.verbose("NetworkUtils","GET " + asGet + " " + url);
        }
        return NetworkClient.getInstance().get(url, header);
    }

    public static String postBody(String url, byte[] body, CompressType compressType, String contentType)
            throws IOException {
        // A null URL returns null without a network call, and a null body is sent as an empty one.
        if (url == null)
            return null;
        if (body == null)
            body = new byte[0];

        // The body is sent as given; a gzip body (already compressed by the caller) is marked
        // with Content-Encoding. Null only when the answer has no body.
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (CompressType.GZIP == compressType)
            requestBuilder.header("Content-Encoding", "gzip");
        requestBuilder.header("Content-Type", contentType);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        // execute() runs the call synchronously on the calling thread, so this cannot be used from
        // Android's main thread. Network failures surface as IOException.
        ResponseBody responseBody = NetworkClient.getInstance().getHttpClient().newCall(request).execute().body();
        if (responseBody != null) {
            return responseBody.string();
        }
        return null;
    }

    public static String appendParams(String url, boolean ssmix, boolean post) {
        if ((StringUtils.isEmpty(url)) || (sdkConfig == null))
            return url;
        StringBuilder urlBuilder = new StringBuilder(url);
        appendQuery(urlBuilder, ssmix, post);
        return urlBuilder.toString();
    }

    public static String getMacAddress(Context context) {
        try {
            // On SDK 23 and later the interface scan is tried first, and a non-empty result from
            // it is returned. Otherwise, or when the scan finds nothing, WifiInfo's address is
            // used.
            if (Build.VERSION.SDK_INT >= 23) {
                String mac = getWlanMac(context);
                if (!StringUtils.isEmpty(mac))
                    return mac;
            }
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null)
                return wifiInfo.getMacAddress();
        } catch (Throwable e) {
        }
        // Any failure, such as a null system service or a denied permission, ends here with null.
        return null;
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isAvailable()) {
                    int type = networkInfo.getType();
                    if (ConnectivityManager.TYPE_WIFI == type)
                        return NetworkType.WIFI;
                    // Unlisted subtypes, and any exception, fall back to MOBILE.
                    if (type == ConnectivityManager.TYPE_MOBILE) {
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                        switch (telephonyManager.getNetworkType()) {
                            // These older cellular subtypes and UNKNOWN return the generic MOBILE.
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
                    // An available connection that is neither Wi-Fi nor mobile, such as Ethernet,
                    // is also reported as MOBILE.
                    return NetworkType.MOBILE;
                }
                // An active network that is not available counts as NONE, as does having no active
                // network at all below.
                return NetworkType.NONE;
            }
        } catch (Throwable e) {
            return NetworkType.MOBILE;
        }
        return NetworkType.NONE;
    }

    private static String identity(String url) {
        return url;
    }

    private static void appendQuery(StringBuilder url, boolean ssmix, boolean post) {
        if ((sdkConfig == null) || (url == null)) {
            return;
        }
        // A URL that already contains '?' gets '&' instead: "/p" becomes "/p?" and "/p?a=1"
        // becomes "/p?a=1&", each then followed by the formatted parameters.
        url.append(url.indexOf("?") < 0 ? "?" : "&");

        List<NameValue> params = new ArrayList<NameValue>();
        fillCommonParams(params, ssmix, post);

        url.append(QueryFormatter.format(params, "UTF-8"));
    }
    /**
     * A success event is reported only when name is non-empty, duration is positive and a listener
     * is set; otherwise the call is dropped.
     */
    public static void recordDuration(String name, long duration) {
        if ((!StringUtils.isEmpty(name)) && (duration > 0L) &&
                (statsListener != null))
            statsListener.onEvent(true, name, duration, null);
    }

    /**
     * A failure event needs a name, a throwable and a listener. duration is passed on without any
     * range check, so 0 is allowed.
     */
    public static void recordError(String name, Throwable throwable, long duration)
    {
        if (((StringUtils.isEmpty(name)) || (throwable == null)) ||
                (statsListener == null)) {
            return;
        }
        statsListener.onEvent(false, name, duration, throwable);
    }
    /**
     * Appends pairs to params in a fixed order: iid, device_id, ac, the two utm pairs, whatever
     * SdkConfig.addParams adds, then app and OS details, uuid and openudid. Optional values that
     * are missing or empty are left out rather than sent blank.
     */
    public static void fillCommonParams(List<NameValue> params, boolean ssmix, boolean post) {
        if ((params == null) || (sdkConfig == null)) {
            return;
        }

        Map<String, String> ids = new HashMap<String, String>();
        // The id map is filled by extraParamsProvider in the main process and by the stats
        // listener in any other process. If that source is null or throws, the map stays empty or
        // partial and the matching pairs are skipped.
        try {
            if (ProcessUtils.isMainProcess(sdkConfig.getContext())) {
                if (extraParamsProvider != null) {
                    extraParamsProvider.provideParams(sdkConfig.getContext(), ids);
                }
                if (Logger.isDebugEnabled()) {
                    Logger.debug("PushService", "idmap = " + StringUtils.mapToString(ids));
                }
            } else if (statsListener != null) {
                statsListener.collectParams(ids);
            }
        } catch (Exception e) {
        }
        // Three keys are read from the map: install_id (sent as iid), device_id and openudid.
        String installId = ids.get("install_id");
        if (!StringUtils.isEmpty(installId)) {
            params.add(new NameValue("iid", installId));
        }
        String deviceId = ids.get("device_id");
        if (!StringUtils.isEmpty(deviceId)) {
            params.add(new NameValue("device_id", deviceId));
        }

        Context context = sdkConfig.getContext();
        if (context != null) {
            // With no connection the label is "", so no ac pair is added.
            String networkName = getNetworkName(context);
            if (!StringUtils.isEmpty(networkName)) {
                params.add(new NameValue("ac", networkName));
            }
        }

        params.add(new NameValue("utm_campaign", "open"));
        params.add(new NameValue("utm_medium", "sdk"));
        // SdkConfig adds its own pairs here and is told whether the request is a POST.
        sdkConfig.addParams(params, post);

        String appName = sdkConfig.getAppName();
        if (appName != null) {
            params.add(new NameValue("app_name", appName));
        }

        params.add(new NameValue("version_code", String.valueOf(sdkConfig.getVersionCode())));
        params.add(new NameValue("version_name", sdkConfig.getVersionName()));
        params.add(new NameValue("device_platform", "android"));
        if (ssmix) {
            params.add(new NameValue("ssmix", "a"));
        }
        params.add(new NameValue("device_type", Build.MODEL));

        params.add(new NameValue("os_api", String.valueOf(Build.VERSION.SDK_INT)));

        try {
            String osVersion = Build.VERSION.RELEASE;
            // Release strings longer than 10 characters are cut to their first 10; for example
            // "4.4.4_r1-abcdefg" is sent as "4.4.4_r1-a".
            if ((osVersion != null) && (osVersion.length() > 10))
                osVersion = osVersion.substring(0, 10);
            params.add(new NameValue("os_version", osVersion));
        }
        catch (Exception e)
        {
        }
        String uuid = sdkConfig.getUuid();
        // A usable configured uuid wins. Otherwise the telephony device id is tried; a
        // SecurityException or other failure leaves the unusable configured value in place, so no
        // uuid pair is sent.
        if (!isEmptyId(uuid)) {
            params.add(new NameValue("uuid", uuid));
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)sdkConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null)
                    uuid = telephonyManager.getDeviceId();
                else
                    uuid = "";
            } catch (Exception e) {
            }
            if (!isEmptyId(uuid))
                params.add(new NameValue("uuid", uuid));
        }
        String openUdid = ids.get("openudid");
        if (!StringUtils.isEmpty(openUdid))
            params.add(new NameValue("openudid", openUdid));
    }


    public static void setSdkConfig(SdkConfig config) {
        sdkConfig = config;
    }
    /**
     * NONE maps to "", which fillCommonParams treats as absent. A null argument makes the switch
     * throw, which is caught here and also gives "".
     */
    private static String networkTypeName(NetworkType networkType) {
        String name = "";
        try {
            switch (networkType) {
                case WIFI:
                    name = "wifi";
                    break;
                case MOBILE_2G:
                    name = "2g";
                    break;
                case MOBILE_3G:
                    name = "3g";
                    break;
                case MOBILE_4G:
                    name = "4g";
                    break;
                case MOBILE:
                    name = "mobile";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return name;
    }
    public static void setStatsListener(StatsListener listener)
    {
        statsListener = listener;
    }
    /**
     * Returns true only when an active network exists and reports itself available. Any failure,
     * including a null context, returns false.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        boolean available = false;
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            available = (networkInfo != null) && (networkInfo.isAvailable());
        } catch (Exception e) {
        }
        return available;
    }

    /**
     * Applies the same test as isNetworkAvailable and also requires the active network to be of
     * Wi-Fi type.
     */
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = (networkInfo != null) && (networkInfo.isAvailable()) && (ConnectivityManager.TYPE_WIFI == networkInfo.getType());
        } catch (Exception e) {
        }
        return connected;
    }

    public static void setUseGetFlag(boolean useGet)
    {
        useGetFlag = useGet;
    }

    public static String getNetworkName(Context context) {
        return networkTypeName(getNetworkType(context));
    }

    /**
     * Null, empty, "unknown" in any letter case, and strings made only of '0' characters all count
     * as no id. For example, "UNKNOWN" counts as empty but "10" does not.
     */
    private static boolean isEmptyId(String id) {
        if (StringUtils.isEmpty(id))
            return true;
        if (id.equalsIgnoreCase("unknown")) {
            return true;
        }
        boolean allZeros = true;
        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) != '0') {
                allZeros = false;
                break;
            }
        }
        return allZeros;
    }

    private static String getWlanMac(Context context) {
        try {
            // Every interface with a hardware address is formatted, but only the one named wlan0
            // is returned. With no wlan0, or on SocketException, the result is null.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                byte[] address = networkInterface.getHardwareAddress();
                if ((address != null) && (address.length != 0)) {
                    StringBuilder mac = new StringBuilder();
                    for (byte octet : address) {
                        // Formatter prints a Byte argument to %X as unsigned, so each octet
                        // becomes two uppercase hex digits; for example, -1 gives "FF:". The last
                        // colon is removed below.
                        mac.append(String.format("%02X:", octet));
                    }
                    if (mac.length() > 0) {
                        mac.deleteCharAt(mac.length() - 1);
                    }

                    if (networkInterface.getName().equals("wlan0"))
                        return mac.toString();
                }
            }
        }
        catch (SocketException e) {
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

    /**
     * getValue returns the explicit numeric code; for example, MOBILE_4G gives 5.
     */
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

    /**
     * onEvent gets success true from recordDuration, and false plus the throwable from
     * recordError. collectParams fills the id map in processes other than the main one.
     */
    public static abstract interface StatsListener {
        public abstract void onEvent(boolean success, String name, long duration, Throwable throwable);

        public abstract void collectParams(Map<String, String> params);
    }

    /**
     * Called only in the main process, to fill the id map with install_id, device_id and openudid
     * entries.
     */
    public static abstract interface ExtraParamsProvider {
        public abstract void provideParams(Context context, Map<String, String> params);
    }
}
