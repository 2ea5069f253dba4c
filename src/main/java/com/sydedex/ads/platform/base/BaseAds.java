/*
 * Base for ad platforms: subclasses load and show each ad type, while the concrete load methods
 * here only record sizes and style and create the FrameLayout containers that ads are placed in.
 * Containers are added over an activity's decor view. The banner container and sContext are static
 * and shared by all platforms, while splash and native containers belong to each instance.
 * sContext is not set here; it must hold an Activity when a container is needed, or none is made.
 */
package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.style.NativeExpressStyle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 广告平台基类：各平台实现加载与显示，基类持有上下文、广告容器与尺寸
 */
public abstract class BaseAds {
    /**
     * addContainer uses this one context both to build containers and to find the window they go
     * on.
     */
    protected static Context sContext;
    protected static ViewGroup mRootView; // banner容器，各平台共用
    protected ViewGroup mSplashView; // 开屏容器
    protected ViewGroup mExpressView; // 原生模板容器
    protected ViewGroup mExpressViewGroup; // 原生模板容器所在的View
    protected int mWidth; // banner宽
    protected int mHeight; // banner高
    protected int nativeWidth; // 原生模板宽
    protected int nativeHeight; // 原生模板高
    protected NativeExpressStyle nativeStyle; // 原生模板样式
    /**
     * One thread for all platforms: scheduled retries run one after another, so a slow task delays
     * the others.
     */
    protected static final ScheduledExecutorService sRetryExecutor = Executors.newSingleThreadScheduledExecutor(); // 各平台的加载重试共用一个线程

    public abstract void init(Context context, String appId, String appSecret, String appName);

    public abstract boolean isLoaded(String placementId);

    /**
     * 记录banner尺寸，并在当前Activity窗口中建立banner容器（换了Activity时重建）
     */
    public void loadBanner(String hippoAdsId, String placementId, int width, int height, IAdsListener listener) {
        mWidth = width;
        mHeight = height;
        // Rebuilt when there is none or when sContext is now a different object, so a new instance
        // of the same activity also gets a fresh container. If sContext is not an Activity,
        // addContainer returns null and the next call tries again.
        if (mRootView == null || mRootView.getContext() != sContext) {
            mRootView = addContainer();
        }
    }

    public abstract void showBanner(Activity activity, String hippoAdsId, String placementId, BannerPosition position, IAdsListener listener);

    public abstract void hideBanner();

    /**
     * 在Activity窗口中建立开屏容器
     */
    public void loadAndShowSplashAd(String hippoAdsId, String placementId, int timeout, IAdsListener listener) {
        // Created once per instance and not rebuilt, so unlike the banner it stays on the window
        // it was first added to even after sContext changes.
        if (mSplashView == null) {
            mSplashView = addContainer();
        }
    }

    public abstract void loadInterstitial(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showInterstitial(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void loadFullScreenVideo(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showFullScreenVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void loadRewardVideo(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showRewardVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    /**
     * 记录原生模板的尺寸与样式（隐藏后重新加载时使用）
     */
    public void loadNativeExpressAd(String hippoAdsId, String placementId, int width, int height, NativeExpressStyle style, IAdsListener listener) {
        nativeWidth = width;
        nativeHeight = height;
        nativeStyle = style;
    }

    public abstract void setNativeExpressPosition(String hippoAdsId, int left, int top, IAdsListener listener);

    public abstract void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void hideNativeExpressAd();

    /**
     * 在Activity的DecorView上加一个铺满窗口的容器；上下文不是Activity时返回null
     */
    private static ViewGroup addContainer() {
        // An Application or other non-Activity context has no window to attach to, so callers keep
        // their container null.
        if (!(sContext instanceof Activity)) {
            return null;
        }
        FrameLayout container = new FrameLayout(sContext);
        ViewGroup decorView = (ViewGroup) ((Activity) sContext).getWindow().getDecorView();
        // Added as the last child of the decor view, so it is drawn above the activity's own
        // content.
        decorView.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }
}
