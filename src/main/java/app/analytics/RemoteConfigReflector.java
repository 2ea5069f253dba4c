/*
 * Reads analytics settings from the remote config manager class, which is looked up by name at
 * runtime, so a missing class only produces null. Each reflect method creates an instance, calls
 * its getInstance to obtain the manager and then calls one getter. Any failure, such as the class
 * being absent, is logged as a warning and yields null. HippoAnalytics.loadPresetConfig parses the
 * results, and ACTION_KEY names the broadcast SessionConfigReceiver listens for.
 */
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

    public static Object reflectConstants() {
        try {

            Class<?> clazz = Class.forName(HIPPO_REMOTE_CONFIG_MANAGER_CLASS_NAME);
            // newInstance needs an accessible no-argument constructor; without one the catch
            // returns null before getInstance is tried.
            Object obj = clazz.newInstance();
            Method getInstance = clazz.getMethod("getInstance");

            getInstance.setAccessible(true);
            Object manager = getInstance.invoke(obj);

            Method getter = clazz.getMethod("getAnalyticsConstants");

            getter.setAccessible(true);

            // A null getter result returns null, the same as a failure, so callers cannot tell a
            // missing value from a failed lookup.
            if (getter.invoke(manager) != null) {
                return getter.invoke(manager);
            } else {
                return null;
            }


        } catch (Exception e) {
            HippoLogger.logWarn("HippoConfigAnalyticsSdk: reflectConstants invalid. " + e.getMessage());
        }
        return null;


    }


    public static String reflectFilters() {
        try {
            Class c = Class.forName(HIPPO_REMOTE_CONFIG_MANAGER_CLASS_NAME);
            Object obj = c.newInstance();
            Method getInstance = c.getMethod("getInstance");
            getInstance.setAccessible(true);
            Object manager = getInstance.invoke(obj);


            Method getter = c.getMethod("getAnalyticsFilters");
            getter.setAccessible(true);
            if (getter.invoke(manager) != null) {
                // Non-null results are turned into text with String.valueOf, which
                // JsonUtils.splitToList later splits into the filter list.
                return String.valueOf(getter.invoke(manager));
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
            Method getInstance = c.getMethod("getInstance");
            Object manager = getInstance.invoke(obj);

            Method getter = c.getMethod("getAnalyticsVariates");
            getInstance.setAccessible(true);

            getter.setAccessible(true);

            if (getter.invoke(manager) != null) {
                return String.valueOf(getter.invoke(manager));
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
