// Stand-in for the ByteDance ad SDK (Pangle): the ad loader; answers each load on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_CODE_ID_EMPTY = 40004;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(33, 99, 200));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, Color.rgb(40, 140, 60));
    }

    /**
     * The timeout is ignored and onTimeout never fires here, whereas Pangle calls onTimeout when a
     * splash does not load in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (refused(slot, "splash")) {
            post(() -> listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty"));
            return;
        }
        TTSplashAd ad = new TTSplashAd(adView(slot.codeId, Color.DKGRAY));
        post(() -> listener.onSplashAdLoad(ad));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (refused(slot, "full screen video")) {
            post(() -> listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty"));
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (refused(slot, "interaction")) {
            post(() -> listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty"));
            return;
        }
        TTInteractionAd ad = new TTInteractionAd(adView(slot.codeId, Color.rgb(230, 120, 20)));
        post(() -> listener.onInteractionAdLoad(ad));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (refused(slot, "reward video")) {
            post(() -> listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty"));
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd(!TextUtils.isEmpty(slot.userID));
        post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
        });
    }

    /**
     * Any non-empty code id succeeds at once with placeholder views and no network request, so
     * unlike the real SDK this stub never reports no fill or network errors.
     */
    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int color) {
        if (refused(slot, "express")) {
            post(() -> listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty"));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(adView(slot.codeId, color), slot.expressWidth, slot.expressHeight));
        }
        post(() -> listener.onNativeExpressAdLoad(ads));
    }

    private boolean refused(AdSlot slot, String kind) {
        Log.i("TTAdSdk", "load " + kind + " ad, codeId=" + (slot == null ? null : slot.codeId));
        return slot == null || TextUtils.isEmpty(slot.codeId);
    }

    /** A plain placeholder view for the ad creative: a solid block with the code id on it. */
    private View adView(String codeId, int color) {
        TextView view = new TextView(context);
        view.setText("AD " + codeId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
