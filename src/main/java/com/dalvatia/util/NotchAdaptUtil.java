/*
 * Detects a screen notch and moves the Unity player view clear of it by wrapping the view in a
 * padded FrameLayout. adapetNotchtool is the entry point: it stores the orientation in shared
 * static state and checks for a notch. From Android P it defers to a posted task that reads the
 * cutout's left inset into safeInsetLeft and then calls _adapetNotchtool; older versions call
 * _adapetNotchtool directly. _adapetNotchtool chooses the padding size and redrawLayout reparents
 * the view. The set*DontNotch methods use the is*NotchScreen vendor probes to change window flags,
 * separately from this path.
 */
package com.dalvatia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 刘海屏安全区域适配工具类
 */
public class NotchAdaptUtil {
    private static String TAG = "hippo_sdk: NotchAdaptUtil";
    /**
     * FLAG_NOTCH_SUPPORT is the value setHuaweiDontNotch passes to the vendor clearHwFlags method.
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00000100;
    public static final int FLAG_NOTCH_PORTRAIT = 0x00000200;
    public static final  int FLAG_NOTCH_HORIZONTAL = 0x00000400;
    public static final int ORIENTATION_HORIZONTAL = 1;
    public static final int ORIENTATION_VERTICAL = 2;
    /**
     * Written by every adapetNotchtool call and read later by redrawLayout, possibly from the
     * posted task, so the last orientation passed wins. ORIENTATION_VERTICAL pads the top edge;
     * any other value pads the left edge.
     */
    private static int currentOrientation = ORIENTATION_HORIZONTAL;
    /**
     * Below P only the listed brands get padding, matched against Build.BRAND in lower case; from
     * P on padding always applies. A nonzero safeInsetLeft takes priority. Otherwise the status
     * bar height is used, and 89 px when the resource lookup gave 0. Example: portrait,
     * safeInsetLeft 0 and a 96 px status bar give 96 px of top padding.
     */
    private static void _adapetNotchtool(Activity activity, UnityPlayer unityPlayer) {
        int statusBarHeight = getStatusBarHeight(activity);
        boolean needAdvancePadding = false;

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
            String manufacturer =Build.BRAND.toLowerCase();

            Log.i(TAG,"生产厂商 = "+manufacturer);
            if(manufacturer.equals("xiaomi") || manufacturer.equals("huawei")  || manufacturer.equals("honor")
                   ||manufacturer.equals("vivo")|| manufacturer.equals("oppo")){
                   needAdvancePadding =true;
            }
        }else{
            needAdvancePadding =true;
        }
        
        if (needAdvancePadding) {
            // Below P, adapetNotchtool never calls getNotchHeight, so safeInsetLeft is normally
            // still 0 there and the status bar height is used.
            if(safeInsetLeft != 0){
                redrawLayout(activity,unityPlayer,safeInsetLeft);
            }else{
                if (statusBarHeight == 0) {
                    statusBarHeight = 89;
                }
                redrawLayout(activity,unityPlayer,statusBarHeight);
            }
        }
    }

    /**
     * Defaults to landscape, so the padding lands on the left edge.
     */
    public static void adapetNotchtool(Activity activity, UnityPlayer unityPlayer) {
        adapetNotchtool(activity, unityPlayer, ORIENTATION_HORIZONTAL);
    }

    public static void adapetNotchtool(Activity activity, UnityPlayer unityPlayer, int orientation) {
        currentOrientation = orientation;

        // The orientation is stored before this check, so it changes even when no notch is found
        // and nothing else happens.
        if (!hasNotchInScreen(activity)) {
            Log.e(TAG, "It is not notch screen.");
            return;
        }
        // From P on, the cutout is read asynchronously, so the layout change happens after this
        // method has returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchHeight(activity, unityPlayer);
        } else {
           _adapetNotchtool(activity,unityPlayer);
        }
    }

    
    /**
     * Written only by getNotchHeight's posted task and read by _adapetNotchtool. It is never
     * reset, so the last value read stays in place across calls.
     */
    private static int safeInsetLeft = 0;
    /**
    * 异步读取刘海的左侧安全距离，然后重新布局
    *
    * @param activity
    * @param unityPlayer
    */
    @TargetApi(Build.VERSION_CODES.P)
    public static void getNotchHeight(Activity activity, UnityPlayer unityPlayer) {
        View decorView = activity.getWindow().getDecorView();
        Log.i(TAG,"try to getNotchHeight ...");
        // Posting queues the read on the UI thread, so the insets are read after the current call,
        // such as onCreate, has finished.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                // With no cutout the task ends here and no padding is applied.
                if(displayCutout != null) {
                    safeInsetLeft = displayCutout.getSafeInsetLeft();
                    Log.d(TAG, "安全区域距离屏幕左边的距离2 SafeInsetLeft: ==" +safeInsetLeft);
                    _adapetNotchtool(activity,unityPlayer);
                }
            }
        });
    }

    /**
     * getStatusBarHeight:获取状态栏高度.
     *
     * @param context
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name. A result of 0 means there
        // is no such resource, and _adapetNotchtool then uses its fixed fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Invokes the vendor HwNotchSizeUtil.hasNotchInScreen statically through reflection. Any
     * failure, including the class not existing on the device, yields false. isHuaweiNotchScreen
     * does the same lookup but logs each kind of failure.
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = notchSizeUtil.getMethod("hasNotchInScreen");
            hasNotch = (boolean) get.invoke(notchSizeUtil);
        } catch (Exception e) {
            hasNotch = false;
        } finally {
            return hasNotch;
        }
    }

    /**
     * 判断是否为刘海屏：9.0以上用系统API，以下按厂商判断
     *
     * @param activity
     * @return
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // 9.0 以上判断凹形屏是否存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow().getDecorView().getRootWindowInsets() != null && activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
            return true;
        }
        // Reached below P, and also from P on when the decor view has no root insets or no cutout
        // yet, as during onCreate. Build.MANUFACTURER, not the Build.BRAND that _adapetNotchtool
        // uses, picks one of four vendor probes ignoring case. Any other maker counts as having no
        // notch.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && !"".equals(manufacturer)) {

            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                return hasNotchHw(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                return hasNotchXiaoMi(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                return hasNotchOPPO(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                return hasNotchVIVO(activity);
            }
        }
        return false;
    }

    /**
     * Android P 开始提供了刘海屏的api
     *
     * @param window
     *            判断是不是刘海屏
     *
     * @return
     */
    public static boolean isNotchScreen(Window window) {
        // Unlike hasNotchInScreen, this has no vendor fallback and returns false whenever the root
        // insets are not yet available.
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null) {
            if (displayCutout.getBoundingRects() != null) {
                return true;
            }
        }
        return false;
    }



    /************************  判断方式  ******************************/

    /**
     * 判断vivo是否有刘海屏
     *
     * @param activity
     * @return
     */
    public static boolean isVivoNotchScreen(Activity activity) {
        // Invokes the static FtFeature.isFeatureSupport with a fixed feature code through the
        // activity's class loader. A missing class or method is logged and yields false.
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 小米判断是否有刘海屏
     *
     * @param activity
     * @return
     */
    public static boolean isXiaomiNotchScreen(Activity activity) {
        // Reads the ro.miui.notch system property through the hidden SystemProperties.getInt with
        // default 0. Only the value 1 counts as a notch, and any reflection failure leaves the
        // result false.
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = "ro.miui.notch";
            valueArgs[1] = 0;
            int hasNotch = (int) get.invoke(SystemProperties, valueArgs);
            if (hasNotch == 1) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

    /**
     * 判断 Oppo 是否由刘海屏
     * @param activity
     * @return
     */
    public static boolean isOppoNotchScreen(Activity activity) {
        // Asks the package manager for the vendor system feature. Unlike hasNotchOPPO, it logs the
        // result and does not catch exceptions.
        boolean hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Log.i(TAG, "isOppoNotchScreen:"  + hasNotch);
        return hasNotch;
    }

    /**
     * Same reflective lookup as hasNotchHw, but each failure kind gets its own log line before
     * false is returned.
     */
    public static boolean isHuaweiNotchScreen(Activity activity){
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = notchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(notchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Same feature check as isOppoNotchScreen, except that exceptions are printed and give false.
     */
    private static boolean hasNotchOPPO(Activity activity) {
        try {
            return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean hasNotchVIVO(Activity activity) {
        try {
            // Uses Class.forName instead of the activity's class loader; otherwise the same probe
            // as isVivoNotchScreen.
            Class ftFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
            return (boolean) isFeatureSupport.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 小米是否为刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        try {
            // Same property read as isXiaomiNotchScreen, resolved through Class.forName.
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            int hasNotch = (int) get.invoke(SystemProperties, "ro.miui.notch", 0);
            if (hasNotch == 1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /************************  判断方式END  ******************************/

    public static void setHuaweiDontNotch(Activity activity) {
        // Returns without changes when the activity has no window.
        if (activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes;
        /**
         * 9.0以下版本，API尚未提供，使用反射获取
         */
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && isHuaweiNotchScreen(activity)) {
            // Wraps the current window attributes in the vendor LayoutParamsEx and calls its
            // clearHwFlags with FLAG_NOTCH_SUPPORT. Every reflection failure is logged and the
            // method returns normally.
            attributes = activity.getWindow().getAttributes();
            try {
                Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(attributes);
                Method method = layoutParamsExCls.getMethod("clearHwFlags", int.class);
                method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
            } catch (ClassNotFoundException e) {
                Log.e(TAG,"hw add notch screen flag api error");
            } catch (NoSuchMethodException e) {
                Log.e(TAG,"hw add notch screen flag api error");
            } catch (IllegalAccessException e) {
                Log.e(TAG,"hw add notch screen flag api error");
            } catch (InstantiationException e) {
                Log.e(TAG,"hw add notch screen flag api error");
            } catch (InvocationTargetException e) {
                Log.e(TAG,"hw add notch screen flag api error");
            } catch (Exception e) {
                Log.e(TAG,"other Exception");
            }
        }
    }

    public static void setVivoDontNotch(Activity activity) {
        // Acts only on LOLLIPOP or later when the vendor feature probe reports a notch, and then
        // delegates to setOppoVivoDontNotch, which applies its own version and notch check before
        // changing the window.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && isVivoNotchScreen(activity)) {
            setOppoVivoDontNotch(activity);
        }
    }

    public static void setOppoDontNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && isOppoNotchScreen(activity)) {
                Log.i(TAG, "try to hide opop or vivo notch.");
                setOppoVivoDontNotch(activity);
        }
    }

    @SuppressLint("ResourceAsColor")
    public static void setOppoVivoDontNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOppoNotchScreen(activity)) {
            Log.i(TAG, "try to setup opop or vivo notch:");
            Window window = activity.getWindow();
            // Lays content out behind the status bar with stable, fullscreen layout flags and lets
            // the window draw the system bar backgrounds.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.R.color.black);
            ApplicationInfo ai = null;
            try {
                ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A failed lookup is printed and then surfaces as IllegalArgumentException to the
            // caller, after the window flags above have already been applied.
            if (ai == null) {
                throw new IllegalArgumentException(" get application info = null, has no meta data! ");
            }
            Bundle bundle = ai.metaData;
            // This writes into the metaData bundle of the ApplicationInfo that was just fetched;
            // an app that declares no meta-data has none.
            if (bundle != null) {
                bundle.putString("android.max_aspect", "1.86");
            }
        }
    }

    public static void setXiaomiDontNotch(Activity activity) {
        // From O on, and only when the MIUI property reports a notch, looks up the Window method
        // named in the string and invokes it with the layout flags. Any exception is printed and
        // ignored.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && isXiaomiNotchScreen(activity)) {
            Method method = null;
            try {
                method = Window.class.getMethod("clearExtraFlags ", int.class);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(activity.getWindow(), View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Moves the Unity view out of its current parent into a new FrameLayout, padded on the top
     * edge for ORIENTATION_VERTICAL and on the left edge otherwise, and makes that container the
     * content view. A repeat call removes the view from the previous container and replaces the
     * content view, so padding does not add up.
     */
    private static  void redrawLayout(Activity activity, UnityPlayer unityPlayer,int padding ){
        Log.i(TAG, "NotchAdaptUtil redraw, orientation:" + currentOrientation + ", size:" + padding);
        ViewGroup parent = (ViewGroup)unityPlayer.getParent();
        // The view must already have a parent and must leave it first, because a view can belong
        // to only one parent and addView throws for a child that still has one.
        parent.removeView(unityPlayer);
        FrameLayout container = new FrameLayout(activity);
        if (currentOrientation == ORIENTATION_VERTICAL) {
            container.setPadding(0, padding, 0, 0);
        } else {
            container.setPadding(padding, 0, 0, 0);
        }
        container.addView(unityPlayer);
        activity.setContentView(container);
        // After reparenting, focus is requested on the Unity view itself rather than left on the
        // new container.
        unityPlayer.requestFocus();
    }


}
