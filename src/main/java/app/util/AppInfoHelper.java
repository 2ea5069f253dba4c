/*
 * Reads package details for the running app and keeps a first-seen record of version name and
 * timestamp through AppInfoStore. Both getAppInstallTimeStamp and getAppVersionName create that
 * record when AppInfoStore.read returns null. Whichever runs first decides the stored timestamp:
 * the first-install time or the last-update time. Once a record exists, both return its stored
 * values rather than current package data.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

import app.storage.AppBasicInfo;
import app.storage.AppInfoStore;

public class AppInfoHelper {

    /**
     * Converts milliseconds to seconds, so 12345 ms gives 12; returns 0 when package info is
     * unavailable.
     */
    public static long getLastUpdateTime(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        if (packageInfo != null) {
            return packageInfo.lastUpdateTime / 1000;
        } else {
            return 0;
        }
    }

    /**
     * Tries ActivityThread.currentApplication by reflection, then AppGlobals.getInitialApplication
     * if that throws; returns null if both fail.
     */
    public static Application getCurrentApplication(){
        Application application = null;
        try {
            Class activityThread = Class.forName("android.app.ActivityThread"); //得到ActivityThread的class文件
            Method method = activityThread.getMethod("currentApplication");//使用反射调用其中的currentApplication方法得到Application对象
            application = (Application) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Class<?> appGlobals = Class
                        .forName("android.app.AppGlobals");
                Method method = appGlobals.getMethod("getInitialApplication");
                application = (Application) method.invoke(null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return application;
    }

    /**
     * Returns the stored timestamp. Without a record, it stores the version name and the
     * first-install time in seconds and returns that time. Any exception yields 0.
     */
    public static long getAppInstallTimeStamp(Context context) {
        try {
            AppBasicInfo appBasicInfo = AppInfoStore.read(context);
            if (appBasicInfo == null) {
                appBasicInfo = new AppBasicInfo();
                appBasicInfo.setName(getPackageVersionName(context));
                PackageInfo packageInfo = getAppPackageInfo(context);
                // Stores 0 when package info is unavailable.
                appBasicInfo.setTimestamp(packageInfo != null ? packageInfo.firstInstallTime / 1000 : 0);
                AppInfoStore.write(context, appBasicInfo);
                return appBasicInfo.getTimestamp();
            }
            return appBasicInfo.getTimestamp();
        } catch (Exception ex) {
            HippoLogger.logError("getAppInstallTimeStamp failed.  error: " + ex.getMessage());
        }
        return 0;
    }

    /**
     * Returns null for a null context or when the package manager does not know this package name.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            HippoLogger.logError("getAppPkgInfo failed.  error: " + e.getMessage());
        }
        return null;
    }

    public static  String getPackageVersionName(Context context){
        PackageInfo packageInfo = getAppPackageInfo(context);
        if (packageInfo == null){
            return null;
        }
        return packageInfo.versionName;
    }

    /**
     * A new record made here stores the last-update time, not the first-install time, and
     * exceptions from AppInfoStore are not caught.
     */
    public static String getAppVersionName(Context context){
        AppBasicInfo appBasicInfo = AppInfoStore.read(context);
        if (appBasicInfo == null) {
            appBasicInfo = new AppBasicInfo();
            appBasicInfo.setName(getPackageVersionName(context));
            appBasicInfo.setTimestamp(getLastUpdateTime(context));
            AppInfoStore.write(context, appBasicInfo);
            // Re-reads the package version name, which matches the value just stored.
            return getPackageVersionName(context);
        }
        return appBasicInfo.getName();
    }




}
