/*
 * Reads app facts from the PackageManager and keeps a first-install record on disk. Every package
 * lookup goes through getAppPkgInfo, which returns null for a null context or an unknown package;
 * each getter turns that into null or 0. getAppInstallTimeStamp and getFirstAppVersion share one
 * stored record. Whichever runs first without a record writes the current version and install
 * time, and afterwards both return the stored values.
 */
package com.sydedex.remoteconfigs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {   //app基本属性帮助类

    public static String getAppName(Context context) {

        PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        if (null == packageInfo) {
            return null;
        }
        int labelRes = packageInfo.applicationInfo.labelRes;
        return context.getResources().getString(labelRes);
    }
    public static String getAppPackName(Context context) {

        PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        if (null != packageInfo) {
            return packageInfo.packageName;
        }
        Logger.e("getAppPackName failed.  error: packageInfo == null");
        return null;
    }
    public static PackageInfo getAppPkgInfo(Context context) {
        if (null == context) {
            return null;
        }
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("getAppPkgInfo failed.  error: " + e.getMessage());
        }
        return packageInfo;
    }

    public static String getAppVersion(Context context) {

        PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        if (null == packageInfo) {
            return null;
        }
        return packageInfo.versionName;
    }

    public static int getAppVersionCode(Context context) {

        PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        if (null == packageInfo) {
            return 0;
        }
        // Also 0 when the package info cannot be read.
        return packageInfo.versionCode;
    }


    public static long getAppInstallTime(Context context){
        // Example: a firstInstallTime of 1500 ms gives 1; when there is no package info the result
        // is 0.
        long time = 0;
        PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        if (null != packageInfo) {
            time = packageInfo.firstInstallTime / 1000;
        }

        return time;
    }

    public static long getAppCurrentTimeStamp(){

        // Seconds since the epoch, truncated: 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }

    public static long getAppInstallTimeStamp(Context context){

        long time = 0;
        try {
            AppBasicInformationUtil appBasicInformationUtil = AppBasicInformationHelper.read(context);

            // With no stored record, this writes the present version and install time, then
            // returns the live install time, which matches what was just stored.
            if(appBasicInformationUtil == null){
                 AppBasicInformationUtil newInformation  = new AppBasicInformationUtil();
                newInformation.setAppFirstInstallVersion(getAppVersion(context));
                newInformation.setAppFirstInstallTime(getAppInstallTime(context));
                AppBasicInformationHelper.write(context,newInformation);
                time = getAppInstallTime(context);
            }else {
                time = appBasicInformationUtil.getAppFirstInstallTime();
            }
        }catch (Exception e) {
            // On failure the result stays 0.
            Logger.e("getAppInstallTimeStamp failed.  error: " + e.getMessage());
        }
        return time;
    }

    /**
     * Same create-on-first-read pattern as getAppInstallTimeStamp, but without a try block; read
     * and write catch their own errors.
     */
    public static String getFirstAppVersion(Context context){
        AppBasicInformationUtil  appBasicInformationUtil = AppBasicInformationHelper.read(context);
        String version;
        if(appBasicInformationUtil == null){
            AppBasicInformationUtil  newInformation = new AppBasicInformationUtil();
            newInformation.setAppFirstInstallVersion(getAppVersion(context));
            newInformation.setAppFirstInstallTime(getAppInstallTime(context));

            AppBasicInformationHelper.write(context,newInformation);

            version = getAppVersion(context);

        }else {
            version = appBasicInformationUtil.getAppFirstInstallVersion();
        }

        return version;
    }

}
