// Stand-in for the Kuaishou ad SDK: its entry point and ad manager; loads answer on the main thread.
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.IInteractionAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.view.AdContainerDefine;

import java.util.ArrayList;
import java.util.List;

public class KsAdSDK {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static ProductInfo sProductInfo;

    /**
     * The stub ignores this switch; in the Kuaishou SDK it turns on debug logging.
     */
    public static void setDebugLogEnable(boolean enable) {
    }

    /**
     * The stub ignores the context and the container builders and only keeps the product info.
     */
    public static void init(Context context, ProductInfo productInfo, AdContainerDefine.AdContainerTypeBuilder[] builders) {
        sProductInfo = productInfo;
        Log.i("KsAdSDK", "init appId=" + productInfo.appId + ", name=" + productInfo.name);
    }

    public static IAdRequestManager getAdManager() {
        return (scene, listener) -> {
            Log.i("KsAdSDK", "loadInteractionAd posId=" + scene.posId);
            if (sProductInfo == null || TextUtils.isEmpty(sProductInfo.appId)) {
                sMainHandler.post(() -> listener.onInteractionAdLoad(40001, "sdk is not initialised", null));
            } else if (scene.posId <= 0) {
                sMainHandler.post(() -> listener.onInteractionAdLoad(40003, "invalid posId " + scene.posId, null));
            } else {
                List<IInteractionAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(new InteractionAd());
                }
                sMainHandler.post(() -> listener.onInteractionAdLoad(1, "success", ads));
            }
        };
    }

    /** An interaction (video) ad: showing it plays it through and dismisses its page. */
    private static class InteractionAd implements IInteractionAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInteractionAd(Activity activity, boolean portrait) {
            final AdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            // No video plays and no page opens: the three callbacks fire at once in this order,
            // and onAdClicked is never called, unlike the SDK, which plays the ad on its own page.
            sMainHandler.post(() -> {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            });
        }
    }
}
