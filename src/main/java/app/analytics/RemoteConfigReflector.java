package app.analytics;

import app.util.HippoLogger;

import java.lang.reflect.Method;

/**
 * Hippo远程配置相关反射
 */
public class RemoteConfigReflector {

    /**
     * Hippo远程配置管理类名
     */
    private static final String HIPPO_REMOTE_CONFIG_MANAGER_CLASS_NAME =
            "com.sydedex.remoteconfigs.config.HippoRemoteConfigManager";

    /**
     * Returns null when the remote config library is absent or any reflective step fails; failures
     * are logged as warnings only.
     */
    public static Object reflectConstants() {
        try {

            Class<?> clazz = Class.forName(HIPPO_REMOTE_CONFIG_MANAGER_CLASS_NAME);
            // Needs a public no-arg constructor; the instance is only used as the receiver for
            // getInstance, which works because invoke ignores the target of a static method.
            Object obj = clazz.newInstance();
            Method method1 = clazz.getMethod("getInstance");

            method1.setAccessible(true);
            Object obj1 = method1.invoke(obj);

            Method method2 = clazz.getMethod("getAnalyticsConstants");

            method2.setAccessible(true);

            // The getter is invoked twice; a value that changes between the two calls can still
            // make the result null.
            if (method2.invoke(obj1) != null) {
                return method2.invoke(obj1);
            } else {
                return null;
            }


        } catch (Exception e) {
            HippoLogger.logWarn("HippoConfigAnalyticsSdk: reflectConstants invalid. " + e.getMessage());
        }
        return null;


    }


    /**
     * Result is String.valueOf of the remote value, later split by JsonUtils.splitToList.
     */
    public static String reflectFilters() {
        try {
            Class c = Class.forName(HIPPO_REMOTE_CONFIG_MANAGER_CLASS_NAME);
            Object obj = c.newInstance();
            Method method1 = c.getMethod("getInstance");
            method1.setAccessible(true);
            Object obj1 = method1.invoke(obj);


            Method method2 = c.getMethod("getAnalyticsFilters");
            method2.setAccessible(true);
            if (method2.invoke(obj1) != null) {
                return String.valueOf(method2.invoke(obj1));
            } else {
                return null;
            }

        } catch (Exception e) {
            HippoLogger.logWarn("HippoConfigAnalyticsSdk: reflectFilters invalid. " + e.getMessage());
        }

        return null;
    }


    public static String reflectVariates() {
        try {
            Class c = Class.forName(HIPPO_REMOTE_CONFIG_MANAGER_CLASS_NAME);

            Object obj = c.newInstance();
            Method method1 = c.getMethod("getInstance");
            Object obj1 = method1.invoke(obj);

            Method method2 = c.getMethod("getAnalyticsVariates");
            method1.setAccessible(true);

            method2.setAccessible(true);

            if (method2.invoke(obj1) != null) {
                return String.valueOf(method2.invoke(obj1));
            } else {
                return null;
            }

        } catch (Exception e) {
            HippoLogger.logWarn("HippoConfigAnalyticsSdk: reflectVariates invalid. " + e.getMessage());
        }
        return null;

    }


    // 监听的Action的关键字
    final static String ACTION_KEY = "analyticsAction";


}
